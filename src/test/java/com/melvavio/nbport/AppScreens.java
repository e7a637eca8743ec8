package com.melvavio.nbport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app in Robolectric while its HTTP replies arrive on OkHttp/Volley threads: runs the main looper
 * (and its clock) in 100 ms steps with short real pauses between them.
 */
public final class AppScreens {

    public static void step() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** FileProvider keeps the roots it resolved in a static cache, while each test has its own files directory. */
    public static void forgetFileProviderRoots() {
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    /** Steps until the condition holds; false when timeoutMs (real time) ran out first. */
    public static boolean stepUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            step();
        }
        return true;
    }

    /** Steps until an activity of cls is started (others started meanwhile are passed over); its intent. */
    public static Intent awaitStarted(Class<? extends Activity> cls, long timeoutMs) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] found = new Intent[1];
        boolean started = stepUntil(() -> {
            for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, timeoutMs);
        if (!started) {
            throw new AssertionError(cls.getSimpleName() + " was not started within " + timeoutMs + " ms");
        }
        return found[0];
    }

    /** The text of the latest toast, also of one with its own view (BaseActivity.showToast); null when none. */
    public static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return toast.getView() == null ? null : String.join(" ", visibleTexts(toast.getView()));
    }

    /** The texts shown on the screen: each visible TextView's text (an empty EditText by its hint, in []). */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> visibleTexts(Dialog dialog) {
        return dialog == null || !dialog.isShowing() || dialog.getWindow() == null
                ? new ArrayList<>() : visibleTexts(dialog.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText() == null ? "" : t.getText().toString().trim();
            if (text.isEmpty() && t instanceof EditText && t.getHint() != null) {
                text = "[" + t.getHint() + "]";
            }
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
