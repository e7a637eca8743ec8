/*
 * Starts mode at AttributeKey.UNSET; collectKeys adds no keys.
 */
package unnamed;

import java.util.HashSet;

public abstract class BaseSettingSet extends AttributeKey {
    public int mode = AttributeKey.UNSET;

    @Override
    public void collectKeys(HashSet<String> hashSet) {

    }
}
