package unnamed;

import com.alibaba.fastjson.JSON;

/**
 * 对象转 JSON 文本（用于提交给接口的请求体）。
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
