package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes CertificateSettings.certificatePath name a readable file: a path that is no file but an asset of
 * the app (e.g. "mdm/client.p12") is copied once into the app's files folder and the path points there.
 */
public class CertificateInit {

    public static void init() {
        String path = CertificateSettings.certificatePath;
        Context context = CertificateSettings.getContext();
        if (path == null || context == null || new File(path).isFile()) {
            return;
        }
        File dest = new File(context.getFilesDir(), new File(path).getName());
        if (!dest.isFile()) {
            try {
                InputStream in = context.getAssets().open(path);
                OutputStream out = new FileOutputStream(dest);
                try {
                    StreamUtil.copy(in, out);
                } finally {
                    out.close();
                    in.close();
                }
            } catch (Exception e) {
                LogWriter.logException("CertificateInit: no certificate " + path, e);
                dest.delete();
                return;
            }
        }
        CertificateSettings.certificatePath = dest.getAbsolutePath();
    }
}
