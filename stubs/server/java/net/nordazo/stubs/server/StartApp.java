// Start runner (part of the backend stand-in): starts BackendServer, launches the launcher activity
// under Robolectric, prints the texts on screen and writes target/start-screenshot.png.
// Run with `mvn -q test-compile exec:exec@start`.
package net.nordazo.stubs.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.nordazo.publish.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer();
        System.out.println("后台替身已启动，端口 " + server.start());
        try {
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Network answers arrive on other threads and are posted to the main looper.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // The activity's window first, then the dialogs' windows in the order they opened.
            View decor = activity.getWindow().getDecorView();
            List<View> windows = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
            windows.remove(decor);
            windows.add(0, decor);
            for (View root : windows) {
                System.out.println(root == decor ? "== 页面" : "== 对话框");
                printTexts(root);
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("== Toast\n" + ShadowToast.getTextOfLatestToast());
            }
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (View root : windows) {
                drawWindow(canvas, root);
            }
            try (OutputStream out = new FileOutputStream("target/start-screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("截图：target/start-screenshot.png");
        } finally {
            server.shutdown();
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /**
     * Draws a window where its gravity puts it on the screen, dimming what is behind it if it asks.
     */
    private static void drawWindow(Canvas canvas, View root) {
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
        if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
            canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
        }
        Rect frame = new Rect();
        Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.LEFT : lp.gravity, root.getWidth(), root.getHeight(),
                new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), lp.x, lp.y, frame);
        canvas.save();
        canvas.translate(frame.left, frame.top);
        root.draw(canvas);
        canvas.restore();
    }
}
