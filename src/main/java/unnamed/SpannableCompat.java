/*
 * Wraps a Spannable and forwards every read to it, copying the text lazily before the first write.
 * setSpan and removeSpan call ensureCopied, which swaps the delegate for a new SpannableString
 * when the checker chosen by SDK level says the current one must not be changed in place. The
 * CharSequence constructor copies up front.
 */
package unnamed;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.Spannable;
import android.text.SpannableString;

import java.util.stream.IntStream;

public class SpannableCompat implements Spannable {

    public Spannable delegate;

    /**
     * Set after the first write whether or not a copy was made, so the check runs only once.
     */
    public boolean copied = false;

    public SpannableCompat(Spannable delegate) {
        this.delegate = delegate;
    }

    /**
     * Always wraps a fresh SpannableString, so span writes go to that copy rather than to the
     * passed sequence.
     */
    public SpannableCompat(CharSequence delegate) {
        this.delegate = new SpannableString(delegate);
    }

    public Spannable getDelegate() {
        return this.delegate;
    }

    /**
     * For example, a wrapped PrecomputedText on SDK 28 or later is copied before the first
     * setSpan, while a plain SpannableString is written to directly.
     */
    public final void ensureCopied() {
        Spannable delegate = this.delegate;
        if (!copied && createSpanChecker().needsCopy(delegate)) {
            this.delegate = new SpannableString(delegate);
        }
        copied = true;
    }

    @Override
    public int nextSpanTransition(int cursor, int limit, Class type) {
        return delegate.nextSpanTransition(cursor, limit, type);
    }

    @Override
    public <T> T[] getSpans(int start, int end, Class<T> type) {
        return delegate.getSpans(start, end, type);
    }

    @Override
    public int getSpanStart(Object tag) {
        return delegate.getSpanStart(tag);
    }

    @Override
    public int getSpanEnd(Object tag) {
        return delegate.getSpanEnd(tag);
    }

    @Override
    public int getSpanFlags(Object tag) {
        return delegate.getSpanFlags(tag);
    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        ensureCopied();
        delegate.setSpan(what, start, end, flags);
    }

    @Override
    public void removeSpan(Object what) {
        ensureCopied();
        delegate.removeSpan(what);
    }

    @Override
    public int length() {
        return delegate.length();
    }

    @Override
    public char charAt(int arg0) {
        return delegate.charAt(arg0);
    }

    public CharSequence subSequence(int start, int end) {
        return delegate.subSequence(start, end);
    }

    public static SpanCopyChecker createSpanChecker() {
        // Below SDK 28 only SpanCompatMarker instances trigger a copy; from 28 on, PrecomputedText
        // does too.
        return Build.VERSION.SDK_INT < 28 ? new SpanCopyChecker() : new PrecomputedSpanChecker();
    }

    /**
     * Puts the CharSequence chars and codePoints calls behind static methods that the overrides
     * below delegate to.
     */
    public static class SpanCharSequenceMethods {
        public static IntStream charStream(CharSequence sequence) {
            return sequence.chars();
        }

        public static IntStream codePointStream(CharSequence sequence) {
            return sequence.codePoints();
        }
    }

    @Override
    public IntStream chars() {
        return SpanCharSequenceMethods.charStream(delegate);
    }

    @Override
    public IntStream codePoints() {
        return SpanCharSequenceMethods.codePointStream(delegate);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    public static class SpanCopyChecker {
        public boolean needsCopy(CharSequence sequence) {
            return sequence instanceof SpanCompatMarker;
        }
    }

    public static class PrecomputedSpanChecker extends SpanCopyChecker {

        @Override
        public boolean needsCopy(CharSequence sequence) {
            return sequence instanceof PrecomputedText || sequence instanceof SpanCompatMarker;
        }

    }

}
