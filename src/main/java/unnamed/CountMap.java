/*
 * Holds a mutable string-keyed map of integer counts, empty when created.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class CountMap {
    /**
     * 计数容器.
     */
    public Map<String, Integer> counts;

    public CountMap() {
        counts = new HashMap<String, Integer>();
    }
}
