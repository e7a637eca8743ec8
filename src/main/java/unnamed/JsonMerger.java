/*
 * Merges the top-level keys of two JSON objects into a new object; null inputs are skipped, and
 * the second is copied last, so it wins on shared keys.
 */
package unnamed;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMerger {

    /**
     * 合并两个json对象
     */
    public static JSONObject merge(JSONObject json1, JSONObject json2) {
        JSONObject merged = new JSONObject();
        try {
            for (JSONObject obj : new JSONObject[]{json1, json2}) {
                if (obj != null) {
                    Iterator<String> iterator = obj.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        merged.put(key, obj.get(key));
                    }
                }
            }
        } catch (JSONException e) {
            // Errors are only printed, and the partly filled object is still returned.
            e.printStackTrace();
        }

        return merged;
    }
}
