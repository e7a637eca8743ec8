/*
 * A coroutine context element carrying a numeric id that renames the current thread while a
 * coroutine runs: b0 appends " @label#id" to the thread name and returns the old name, and D sets
 * a saved name back. D acts on whatever thread calls it, so each b0 needs a matching D on the same
 * thread. Equality and hashing use only id.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.text.StringsKt__StringsKt;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@IgnoreJRERequirement
public final class CoroutineId extends v implements im2<String> {
    public static final Key KEY = new Key(null);
    public long id;

    protected CoroutineId() {
        super(null);
    }


    @Override
    public String b0(CoroutineContext coroutineContext) {
        String label;
        fs coroutineName = (fs) coroutineContext.get(fs.b);
        // Falls back to "coroutine" when the context has no fs element or its h() returns null.
        if (coroutineName == null || (label = coroutineName.h()) == null) {
            label = "coroutine";
        }
        Thread currentThread = Thread.currentThread();
        String oldName = currentThread.getName();
        int coroutineSeparatorIndex = StringsKt__StringsKt.O(oldName, " @", 0, false, 6, (Object) null);
        // Any earlier " @" suffix is cut off so renames don't stack: "worker-1 @coroutine#3" with
        // label "io" and id 7 becomes "worker-1 @io#7".
        int oldThreadNameSize = coroutineSeparatorIndex < 0 ? oldName.length() : coroutineSeparatorIndex;
        // The extra 10 chars cover the separator, the '#' and some id digits; the builder grows if
        // the id is longer.
        StringBuilder builder = new StringBuilder((oldThreadNameSize + label.length()) + 10);
        String prefix = oldName.substring(0, oldThreadNameSize);
        builder.append(prefix).append(" @").append(label).append('#').append(getId());
        String newName = builder.toString();
        currentThread.setName(newName);
        return oldName;
    }

    @Override
    public void D(CoroutineContext coroutineContext, String str) {
        Thread.currentThread().setName(str);
    }

    @Override
    public boolean equals(Object other) {
        return this == other || ((other instanceof CoroutineId) && this.id == ((CoroutineId) other).id);
    }

    public final long getId() {
        return this.id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.id);
    }

    @Override
    public String toString() {
        return "CoroutineId(" + this.id + ')';
    }

    public static final class Key implements CoroutineContext.Key<CoroutineId> {
        public Key() {
        }

        public Key(cx marker) {
            this();
        }
    }
}
