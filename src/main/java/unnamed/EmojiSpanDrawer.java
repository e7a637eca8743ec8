/*
 * Draws an emoji span by painting its glyph at the text baseline. When EmojiCompat's span
 * indicator is enabled, it first fills a rectangle behind the glyph in the indicator color.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiSpanDrawer extends BaseEmojiSpan {

    /**
     * Created on first use and shared by every instance; the indicator color is read only at that
     * point, so later color changes are not picked up.
     */
    public static Paint fillPaint;

    public static Paint getFillPaint() {
        if (fillPaint == null) {
            fillPaint = new TextPaint();
            fillPaint.setColor(EmojiCompat.get().getEmojiSpanIndicatorColor());
            fillPaint.setStyle(Paint.Style.FILL);
        }
        return fillPaint;
    }

    public EmojiSpanDrawer(EmojiGlyph spec) {
        super(spec);
    }

    @Override
    public void draw(Canvas canvas, @SuppressLint("UnknownNullness") CharSequence text, int start,
                     int end, float x, int top, int y, int bottom,
                     Paint paint) {
        if (EmojiCompat.get().isEmojiSpanIndicatorEnabled()) {
            // The rectangle is as wide as the span and runs from the line's top to its bottom.
            canvas.drawRect(x, top, x + getWidth(), bottom,
                    getFillPaint());
        }

        getGlyph()
                .draw(canvas, x, y, paint);
    }
}
