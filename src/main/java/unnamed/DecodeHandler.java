/*
 * Handles decode requests on a looper thread: each DECODE message carries a camera frame with its
 * width and height, which decodeFrame rotates, turns into a source and hands to the reader. The
 * outcome goes back to the activity's handler as DECODE_SUCCEEDED with the result and a JPEG
 * thumbnail, or as DECODE_FAILED. A QUIT message clears running, so later messages are ignored,
 * and stops the current looper.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.activity.CaptureActivity;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * 소스 디코딩
 */
public final class DecodeHandler extends Handler {

    public static final String tag = DecodeHandler.class.getSimpleName();

    public final CaptureActivity activity;
    
    public boolean running = true;
    public final y81 reader;

    public DecodeHandler(CaptureActivity activity, Map<DecodeHintType,Object> hints) {
        reader = new y81();
        reader.d(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == DecodeMessages.DECODE) {
            decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == DecodeMessages.QUIT) {
            running = false;
            Looper.myLooper().quit();
        }
    }

    /**
     * 결과 디코딩
     * @param data 소스 데이터
     * @param width 너비
     * @param height 높이
     */
    public final void decodeFrame(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();

        // Rotates the frame 90 degrees clockwise into a buffer whose rows have length height; for
        // width 4 and height 2, pixel (3,1) lands at index 3*2+2-1-1 = 6. Bytes past width*height
        // stay 0.
        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }

        // Width and height are passed swapped to match the rotated buffer.
        CroppedLuminanceSource source = activity.g().a(rotatedData, height, width);

        Result2 result = null;
        if (source != null) {
            BinaryBitmap2 bitmap = new BinaryBitmap2(new wl0(source));
            try {
                result = reader.c(bitmap);
            } catch (ReaderException re) {
                // 바코드를 찾지 못함
            } finally {
                // reset runs whether decoding returned or threw; a ReaderException leaves result
                // null and leads to DECODE_FAILED.
                reader.reset();
            }
        }

        Handler handler = activity.h();

        if (result != null) {
            long end = System.currentTimeMillis();

            Log.d(tag, "Found barcode in " + (end - start) + " ms");

            // With no handler from the activity the outcome is dropped.
            if (handler != null) {
                Message message = Message.obtain(handler, DecodeMessages.DECODE_SUCCEEDED, result);
                Bundle bundle = new Bundle();
                attachBarcodeBitmap(source, bundle);
                message.setData(bundle);
                message.sendToTarget();
            }
        } else {
            if (handler != null) {
                Message.obtain(handler, DecodeMessages.DECODE_FAILED).sendToTarget();
            }
        }
    }

    public static void attachBarcodeBitmap(CroppedLuminanceSource source, Bundle bundle) {
        int[] data = source.getThumbnailPixels();
        int width = source.getThumbnailWidth();

        Bitmap bitmap = Bitmap.createBitmap(data, 0, width, width, source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, os);
        bundle.putByteArray("barcode_bitmap", os.toByteArray());
        // The scale factor is thumbnail width over full data width, stored next to the JPEG
        // compressed at quality 50.
        bundle.putFloat("barcode_scaled_factor", (float) width / source.getDataWidth());
    }
}
