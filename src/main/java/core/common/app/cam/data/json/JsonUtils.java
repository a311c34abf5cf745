package core.common.app.cam.data.json;

import com.google.gson.Gson;

/** Reads a JSON text (such as a camera push message) into a bean. */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
