package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes and CODE_128 barcodes as bitmaps, drawn from zxing's bit matrices.
 */
public class QrCodeUtils {

    /** Side of a QR code in pixels. */
    public static final int QR_SIZE = 400;

    public static Bitmap createQrCode(String content) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        return toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints));
    }

    public static Bitmap createQrBitmap(String content) throws WriterException {
        return createQrCode(content);
    }

    public static Bitmap encode(String content) throws WriterException {
        return createQrCode(content);
    }

    /**
     * A CODE_128 barcode of width x height; with displayCode the content is written under the bars.
     * Content that cannot be encoded gives null.
     */
    public static Bitmap createBarCode(Context context, String content, int width, int height, boolean displayCode) {
        try {
            return createBarcodeBitmap(context, content, width, height, displayCode);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap createBarcode(Context context, String content, int width, int height, boolean displayCode) {
        return createBarCode(context, content, width, height, displayCode);
    }

    public static Bitmap createBarcodeBitmap(Context context, String content, int width, int height,
                                            boolean displayCode) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.MARGIN, 0);
        Bitmap bars = toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height, hints));
        if (!displayCode) {
            return bars;
        }
        float textSize = Math.max(12f, height / 6f);
        Bitmap out = Bitmap.createBitmap(width, height + (int) (textSize * 1.5f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bars, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(content, width / 2f, height + textSize * 1.2f, paint);
        return out;
    }

    public static Bitmap toBitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
