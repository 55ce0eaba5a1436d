package net.nordazo.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public interface CompleteCallback {
        void callBack(String result);
    }

    /**
     * Writes the bitmap as a PNG file into dirPath, or into the app's own pictures directory when
     * dirPath can't be written, and reports the saved path or the failure.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String dirPath, CompleteCallback callback) {
        // The name comes from the current milliseconds, e.g. "IMG_<ms>.png".
        String name = "IMG_" + System.currentTimeMillis() + ".png";
        File file = writePng(bitmap, new File(dirPath), name);
        if (file == null) {
            file = writePng(bitmap, context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        }
        // The callback gets a message to show, not a bare path.
        callback.callBack(file != null ? "图片已保存到" + file.getAbsolutePath() : "图片保存失败");
    }

    /**
     * Returns null when the directory cannot be created or the write fails. PNG is lossless, so
     * the quality of 100 has no effect.
     */
    private static File writePng(Bitmap bitmap, File dir, String name) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when compress returns false or an IOException is thrown; removes the partly
        // written file.
        file.delete();
        return null;
    }
}
