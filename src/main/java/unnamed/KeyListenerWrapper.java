/*
 * Wraps a KeyListener so that EmojiCompat gets the first chance at each key-down event, while
 * every other call goes unchanged to the wrapped listener. The EmojiKeyHandler indirection lets a
 * caller pass a different handler through the second constructor. The one-argument constructor
 * uses the default handler, which calls EmojiCompat.handleOnKeyDown.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.emoji2.text.EmojiCompat;

public final class KeyListenerWrapper implements KeyListener {
    public static class EmojiKeyHandler {
        public boolean handleEmojiKey(@NonNull Editable content, int keyCode, @NonNull KeyEvent event) {
            return EmojiCompat.handleOnKeyDown(content, keyCode, event);
        }
    }

    public final KeyListener delegate;
    public final EmojiKeyHandler emojiHelper;

    /**
     * The delegate must be non-null, because every method calls it directly, and onKeyDown calls
     * it whenever the emoji handler declines the key.
     */
    public KeyListenerWrapper(@NonNull KeyListener delegate) {
        this(delegate, new EmojiKeyHandler());
    }

    public KeyListenerWrapper(@NonNull KeyListener delegate, EmojiKeyHandler emojiHelper) { // 注入Helper
        this.delegate = delegate;
        this.emojiHelper = emojiHelper;
    }

    @Override
    public void clearMetaKeyState(@NonNull View view, @NonNull Editable content, int states) {
        delegate.clearMetaKeyState(view, content, states);
    }

    @Override
    public int getInputType() {
        return delegate.getInputType();
    }

    /**
     * The || short-circuits: when the emoji handler reports a key as handled, the wrapped listener
     * never sees that key-down event.
     */
    @Override
    public boolean onKeyDown(@NonNull View view, @NonNull Editable text, int keyCode,
                             @NonNull KeyEvent event) {
        // 先交给Emoji处理，未处理时再交给被包装的KeyListener
        return emojiHelper.handleEmojiKey(text, keyCode, event) || delegate.onKeyDown(view, text, keyCode, event);
    }

    @Override
    public boolean onKeyOther(@NonNull View view, @NonNull Editable text, @NonNull KeyEvent event) {
        return delegate.onKeyOther(view, text, event);
    }

    @Override
    public boolean onKeyUp(@NonNull View view, @NonNull Editable text, int keyCode,
                           @NonNull KeyEvent event) {
        return delegate.onKeyUp(view, text, keyCode, event);
    }
}
