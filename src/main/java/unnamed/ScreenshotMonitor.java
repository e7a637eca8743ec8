package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Watches the media store for new screenshots and screen recordings (a new image or video whose name
 * or path says so) and tells the one registered listener, on the main thread.
 */
public class ScreenshotMonitor {

    private static final String[] SCREENSHOT_WORDS = {"screenshot", "screen_shot", "screen-shot", "screencapture", "截屏", "截图"};
    private static final String[] RECORD_WORDS = {"screenrecord", "screen_record", "screen-record", "screenrecorder", "录屏"};

    private static Context appContext;
    private static ScreenshotListener current;
    private static ContentObserver imageObserver;
    private static ContentObserver videoObserver;

    public interface ScreenshotListener {
        void onScreenshot();

        void onScreenRecord();

        /** Starts watching for the given listener, replacing any earlier one. */
        static void register(Context context, ScreenshotListener listener) {
            unregister();
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            current = listener;
            Handler main = new Handler(Looper.getMainLooper());
            imageObserver = new MediaObserver(main, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
            videoObserver = new MediaObserver(main, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
            try {
                appContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageObserver);
                appContext.getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, videoObserver);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        /** Stops watching; the listener gets no more calls. */
        static void unregister() {
            if (appContext != null) {
                if (imageObserver != null) appContext.getContentResolver().unregisterContentObserver(imageObserver);
                if (videoObserver != null) appContext.getContentResolver().unregisterContentObserver(videoObserver);
            }
            imageObserver = null;
            videoObserver = null;
            current = null;
        }
    }

    private static class MediaObserver extends ContentObserver {
        private final Uri base;
        private final boolean video;

        MediaObserver(Handler handler, Uri base, boolean video) {
            super(handler);
            this.base = base;
            this.video = video;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            ScreenshotListener listener = current;
            if (listener == null || appContext == null) return;
            String name = latestName(uri != null ? uri : base);
            if (name == null) return;
            String lower = name.toLowerCase(Locale.ROOT);
            if (video && contains(lower, RECORD_WORDS)) {
                listener.onScreenRecord();
            } else if (!video && contains(lower, SCREENSHOT_WORDS)) {
                listener.onScreenshot();
            }
        }

        private String latestName(Uri uri) {
            String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA};
            try (Cursor c = appContext.getContentResolver().query(uri, projection, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
                if (c == null || !c.moveToFirst()) return null;
                String displayName = c.getString(0);
                String data = c.getString(1);
                return (displayName == null ? "" : displayName) + " " + (data == null ? "" : data);
            } catch (Exception e) {
                return null;
            }
        }

        private static boolean contains(String s, String[] words) {
            for (String w : words) {
                if (s.contains(w)) return true;
            }
            return false;
        }
    }
}
