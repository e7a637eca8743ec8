/*
 * Combines BaseCallback and ValueCallback and adds callbacks for short and String values.
 */
package unnamed;

public interface ValueCallback2 extends BaseCallback, ValueCallback {
    void onShort(short value);

    void onString(String value);
}
