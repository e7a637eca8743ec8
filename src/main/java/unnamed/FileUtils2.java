package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Files for photos: taken by the camera, cropped, or named by the caller. All live in the app's external
 * pictures folder (the internal files folder when there is no external storage); "" means no folder could be
 * made.
 */
public class FileUtils2 {

    public static File pictureDir(Context context) {
        File dir = context.getExternalFilesDir("Pictures");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Pictures");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /** A file of that name in the pictures folder (not created), or null. */
    public static File createFile(Context context, String fileName) {
        File dir = pictureDir(context);
        return dir == null ? null : new File(dir, fileName);
    }

    public static String getCameraPath(Context context) {
        File file = createFile(context, "camera_" + System.currentTimeMillis() + ".jpg");
        return file == null ? "" : file.getAbsolutePath();
    }

    public static String getCropPath(Context context) {
        File file = createFile(context, "crop_" + System.currentTimeMillis() + ".jpg");
        return file == null ? "" : file.getAbsolutePath();
    }
}
