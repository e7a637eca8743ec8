/*
 * Re-encodes an image file into another format and quality, and returns the path of the new file
 * in the app's external pictures directory. HEIC input is decoded with ImageDecoder, which needs
 * API 28. Other files go through BitmapFactory and are then turned upright from their EXIF
 * orientation. Decoding and writing failures return the input path unchanged, while a missing
 * external directory returns null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageConverter {
    public static String convertImage(Context context, String filePath, Bitmap.CompressFormat format, int quality) {
        try {
            Bitmap bit;
            // The extension check ignores case, so .HEIC and .heic both take the ImageDecoder
            // path.
            if(filePath.toLowerCase().endsWith(".heic")){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        ImageDecoder.Source source = ImageDecoder.createSource(new File(filePath));
                        bit = ImageDecoder.decodeBitmap(source);
                    } catch (IOException e) {
                        Log.e("ImageCompressor", "图片已损坏" + e.getMessage());
                        e.printStackTrace();
                        return filePath;
                    }
                } else {
                    Log.e("ImageCompressor", "Require API 28+ for HEIC support");
                    return filePath;
                }
            }else {
                bit = BitmapFactory.decodeFile(filePath);
            }
            if (bit == null) {
                Log.e("ImageCompressor", "Failed to decode bitmap from URI");
                return filePath;
            }
            if (!filePath.toLowerCase().endsWith(".heic")) {
                bit = rotateByExif(bit, filePath);
            }

            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                Log.e("ImageCompressor", "Failed to get external files directory");
                return null;
            }
            // The extension comes from the enum name, e.g. JPEG gives
            // converted_image_<millis>.jpeg; names differ only per millisecond.
            String fileName = "converted_image_" + System.currentTimeMillis() + "." + format.name().toLowerCase();
            File outFile = new File(dir, fileName);
            FileOutputStream fos = new FileOutputStream(outFile);
            bit.compress(format, quality, fos);
            fos.flush();
            fos.close();

            return outFile.getAbsolutePath();
        } catch (Exception e) {
            Log.e("ImageCompressor", "Error converting image format", e);
            return filePath;
        }
    }

    /**
     * Rotates only for orientations 3, 6 and 8. A missing tag defaults to 1, and any other value,
     * mirrored ones included, leaves the matrix as identity. A failure to read the file's EXIF
     * data returns the original bitmap.
     */
    public static Bitmap rotateByExif(Bitmap bitmap, String path) {
        try {
            ExifReader exifReader = new ExifReader(path);
            // EXIF orientation: 1 = normal, 3 = 180°, 6 = 90°, 8 = 270°
            int orientation = exifReader.getAttributeInt("Orientation", 1);
            Matrix matrix = new Matrix();
            switch (orientation) {
                case 6:
                    matrix.postRotate(90);
                    break;
                case 3:
                    matrix.postRotate(180);
                    break;
                case 8:
                    matrix.postRotate(270);
                    break;
            }
            // For 90 and 270 degrees the output swaps width and height, e.g. 4000x3000 becomes
            // 3000x4000; true asks for filtered scaling.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            Log.e("ImageCompressor", "Error rotating bitmap", e);
            return bitmap;
        }
    }
}
