/*
 * Process-wide registry that maps classes to model objects and model classes to URL strings, and
 * persists both in a ConfigManager in two formats. save and restore store each BaseModel under its
 * own class-name key, plus a list of those names and a URL map keyed by class name. toJson and
 * fromJson instead store the whole object map under one key and the URL map under another, so data
 * written by one pair is not read by the other.
 */
package com.calnorix.templateproject.extensions;

import android.text.TextUtils;
import android.util.Log;

import com.calnorix.templateproject.common.ConfigManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IManager {
    private static IManager manager;
    private Map<Class<?>, Object> map;

    private static final String SAVE_KEY = "save_key";
    private static final String MAP_OBJECT_KEY = "map_object_key";
    private static final String SAVE_MAP_URL = "save_map_url";
    private static final String MAP_URL_KEY = "map_url_key";

    private List<String> list_class_save;

    private Map<Class<? extends BaseModel>, String> mapUrl = new HashMap<Class<? extends BaseModel>, String>();

    /**
     * Lazily creates the shared instance; the constructor is public, so other instances can still
     * be made.
     */
    public static IManager getInstance() {
        if (manager == null) {
            manager = new IManager();
        }
        return manager;
    }

    public IManager() {
        map = new HashMap<Class<?>, Object>();
    }

    public void put(Class<?> key, Object obj) {
        map.put(key, obj);
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseModel> T get(Class<T> key) {
        // The value is cast to the requested type without checking, so a value of another type
        // fails at the caller.
        return (T) map.get(key);
    }

    public void dump() {
        Log.i("IManager.dump()", "----> map: " + new Gson().toJson(map));
    }

    /**
     * Only BaseModel values are saved, each under its class name, and their key names are listed
     * so restore knows what to read back.
     */
    public void save(ConfigManager manager, Gson gson) {
        list_class_save = new ArrayList<String>();
        for (Map.Entry<Class<?>, Object> iterable_element : map.entrySet()) {
            Object o = iterable_element.getValue();
            if (o instanceof BaseModel) {
                ((BaseModel) o).save(manager, gson);
                list_class_save.add(iterable_element.getKey().getName());
            }
        }
        if (!list_class_save.isEmpty()) {
            manager.putString(MAP_OBJECT_KEY, new Gson().toJson(list_class_save));
        }
        Map<String, String> urls = new HashMap<String, String>();
        // Class keys become plain class names here, which putUrls reads back unchanged.
        for (Map.Entry<Class<? extends BaseModel>, String> url : mapUrl.entrySet()) urls.put(url.getKey().getName(), url.getValue());
        manager.putString(MAP_URL_KEY, new Gson().toJson(urls));
    }

    public void restore(ConfigManager manager, Gson gson) {
        // A missing URL entry defaults to "{}", giving an empty map; read URLs are merged into
        // mapUrl rather than replacing it.
        Map<String, String> urls = new Gson().fromJson(manager.getString(MAP_URL_KEY, "{}"), new TypeToken<Map<String, String>>() {
        }.getType());
        putUrls(urls);
        String str = manager.getString(MAP_OBJECT_KEY, null);
        if (!TextUtils.isEmpty(str)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            list_class_save = new Gson().fromJson(str, type);
            // Without a Gson, only Expose fields are read, matching what BaseModel.save writes by
            // default.
            if (gson == null) {
                gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                        .create();
            }
            if (list_class_save != null && !list_class_save.isEmpty()) {
                for (int i = 0; i < list_class_save.size(); i++) {
                    String s = list_class_save.get(i);
                    String ss = manager.getString(s, null);
                    if (!TextUtils.isEmpty(ss)) {
                        try {
                            Class<?> c = Class.forName(s);
                            // Each object is a new instance that replaces any entry already held
                            // for its class; a class that cannot be loaded is logged and skipped.
                            Object o = gson.fromJson(ss, c);
                            put(c, o);
                        } catch (ClassNotFoundException e) {
                            Log.i("com.calnorix.templateproject.extensions.IManager", "restore (line 82): ----------> " + e.getMessage());
                        }

                    }
                }
            }
        }
    }

    /**
     * Drops both maps and the shared instance, so the next getInstance returns a new, empty
     * registry.
     */
    public void destroy() {
        map = null;
        mapUrl = null;
        manager = null;
    }

    public void fromJson(ConfigManager manager) {
        fromJson(manager, null);
    }

    public void fromJson(ConfigManager manager, Gson gson) {
        if (gson == null) {
            gson = new Gson();
        }
        String typeStr = manager.getString(SAVE_KEY, null);
        if (typeStr != null) {
            // toJson wrote each Class key as String.valueOf, e.g. "class a.B", so the keys are read
            // as strings, loaded by name, and each value is read back as its key's class.
            Type myType = new TypeToken<Map<String, JsonElement>>() {
            }.getType();
            Map<String, JsonElement> saved = gson.fromJson(typeStr, myType);
            // The object map is replaced, not merged, and only when SAVE_KEY holds data.
            map = new HashMap<Class<?>, Object>();
            for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
                try {
                    // For the key "class a.B" the space is at index 5, so the name is read from
                    // index 6, giving "a.B".
                    Class<?> c = Class.forName(e.getKey().substring(e.getKey().indexOf(' ') + 1));
                    map.put(c, gson.fromJson(e.getValue(), c));
                } catch (ClassNotFoundException ex) {
                    Log.i("com.calnorix.templateproject.extensions.IManager", "fromJson: ----------> " + ex.getMessage());
                }
            }

            // mapUrl is reset only when saved URLs exist; otherwise the current URLs remain.
            typeStr = manager.getString(SAVE_MAP_URL, null);
            if (typeStr != null) {
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                mapUrl = new HashMap<Class<? extends BaseModel>, String>();
                putUrls(gson.<Map<String, String>>fromJson(typeStr, type));
            }
        }
    }

    public void toJson(ConfigManager manager) {
        toJson(manager, null);
    }

    public void toJson(ConfigManager manager, Gson gson) {
        if (gson == null) {
            gson = new Gson();
        }
        // Unlike save, a default Gson here ignores Expose and writes every field it can serialize.
        manager.putString(SAVE_KEY, gson.toJson(map));
        manager.putString(SAVE_MAP_URL, gson.toJson(mapUrl));
    }

    /**
     * Puts each url under the class its key names, either a plain class name or, as toJson writes
     * Class keys, "class " followed by it. A class that can no longer be loaded is logged and
     * skipped.
     */
    private void putUrls(Map<String, String> urls) {
        for (Map.Entry<String, String> url : urls.entrySet()) {
            try {
                // A plain name has no space, so indexOf gives -1 and the substring starts at 0;
                // asSubclass throws ClassCastException, not caught here, for a class that is not a
                // BaseModel.
                putUrl(Class.forName(url.getKey().substring(url.getKey().indexOf(' ') + 1)).asSubclass(BaseModel.class), url.getValue());
            } catch (ClassNotFoundException e) {
                Log.i("com.calnorix.templateproject.extensions.IManager", "putUrls: ----------> " + e.getMessage());
            }
        }
    }

    /**
     * Replaces any URL already held for the class.
     */
    public void putUrl(Class<? extends BaseModel> key, String value) {
        mapUrl.put(key, value);
    }

    public String getUrl(Class<?> key) {
        return mapUrl.get(key);
    }

    public Map<Class<? extends BaseModel>, String> getMapUrl() {
        return mapUrl;
    }
}
