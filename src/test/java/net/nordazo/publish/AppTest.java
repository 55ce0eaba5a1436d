package net.nordazo.publish;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.time.Duration;

import net.nordazo.common.net.RetrofitApi;
import net.nordazo.common.utils.SpUtils;
import net.nordazo.publish.bean.VIPInfo;
import net.nordazo.stubs.server.BackendServer;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

/**
 * Runs each test against a fresh backend stand-in, which the JVM proxy setting points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;
    private int port;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer();
        port = server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Runs the main looper until no request of the app is in flight and nothing is left to run.
     */
    protected static void settle() throws Exception {
        // Stops after five rounds in a row with no running call, or after 500 rounds. A busy round
        // resets the count, so a call ending in round 3 lets the loop leave after round 8.
        for (int quiet = 0, i = 0; quiet < 5 && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            boolean busy = client() != null && client().dispatcher().runningCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            // idleFor only moves the looper's clock; the real sleep gives OkHttp's own threads
            // time to finish calls.
            Thread.sleep(10);
        }
        // Runs whatever the last finished call posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static OkHttpClient client() throws Exception {
        // A null static field means no request was made yet, which settle counts as idle.
        Field field = RetrofitApi.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        Retrofit retrofit = (Retrofit) field.get(null);
        return retrofit == null ? null : (OkHttpClient) retrofit.callFactory();
    }

    /**
     * Sends the app's requests to a closed port, or back to the stand-in, dropping kept connections.
     */
    protected void network(boolean up) throws Exception {
        System.setProperty("http.proxyPort", up ? String.valueOf(port) : "9");
        if (client() != null) {
            // Pooled keep-alive connections would otherwise keep reaching the previous port.
            client().connectionPool().evictAll();
        }
    }

    /**
     * Stores the member of the stand-in with this phone as the signed-in user, as the app does.
     */
    protected VIPInfo signIn(String phone) {
        VIPInfo info = JSON.parseObject(server.member(phone).toJSONString(), VIPInfo.class);
        SpUtils.put("user_info", info);
        return info;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
