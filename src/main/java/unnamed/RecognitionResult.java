/*
 * Result holder whose toJson copies code, confidence, discernType and msg into a new JSONObject
 * under the same key names; a JSONException just returns what was put so far.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class RecognitionResult {
    public int code;
    public int confidence;//当前置信度
    public int discernType;
    public String msg = "";    //提供提示消息或描述信息

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("confidence", confidence);
            jsonObject.put("discernType", discernType);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {

        }
        return jsonObject;
    }
}
