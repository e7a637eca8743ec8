package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvavio.nbport.MyApplication;

/**
 * A named SharedPreferences file of the application.
 */
public class CachePrefs {

    public final String name;

    public CachePrefs(String name) {
        this.name = name;
    }

    public SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }
}
