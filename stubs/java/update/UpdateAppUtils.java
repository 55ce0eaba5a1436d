// Stand-in for UpdateAppUtils (package "update", not served by any registry): downloads a new
// APK into the app's files dir and hands it to the package installer; deletes it afterwards.
package update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAppUtils {

    private static UpdateAppUtils instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private String apkUrl;
    private String updateTitle;
    private String updateContent;

    public static UpdateAppUtils getInstance() {
        if (instance == null) {
            instance = new UpdateAppUtils();
        }
        return instance;
    }

    /**
     * Gives deleteInstalledApk the app's context before any update() ran (MyApplication).
     */
    public UpdateAppUtils init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
        return this;
    }

    public UpdateAppUtils updateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    /**
     * Unlike the UpdateAppUtils library, which first shows a dialog with this title and content
     * and downloads only when the user agrees, this stub just toasts them and starts downloading
     * at once.
     */
    public void update(Context context) {
        init(context);
        Toast.makeText(this.context, updateTitle + "\n" + updateContent + "\n正在下载…", Toast.LENGTH_LONG).show();
        final String url = apkUrl;
        final File apk = apkFile();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(apk);
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    out.close();
                    in.close();
                    connection.disconnect();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UpdateAppUtils.this.context.startActivity(intent);
                        }
                    });
                } catch (IOException e) {
                    apk.delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UpdateAppUtils.this.context, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    public void deleteInstalledApk() {
        if (context != null) {
            File apk = apkFile();
            if (apk.exists()) {
                apk.delete();
            }
        }
    }

    private File apkFile() {
        return new File(context.getFilesDir(), "update.apk");
    }
}
