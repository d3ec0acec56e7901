/*
 * Holds one shared instance tied to the first Activity given and offers a static helper that
 * flattens a JSON object string into a HashMap.
 */
package com.sdk.appsflyer;

import android.app.Activity;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class AppsflyerCore{
    private Activity mContext;
    private static AppsflyerCore inst = null;


    public static AppsflyerCore getInstance(Activity context) {
        if (inst == null) {
            inst = new AppsflyerCore(context);
        }
        return inst;
    }

    private AppsflyerCore(Activity context) {
        mContext = context;
    }

    // 将json字符串转换为 HashMap
    public static HashMap<String, Object> JsonToHashMap(String data){

        // Returns an empty map when data is not valid JSON; each value keeps the type JSON gives it.
        HashMap<String, Object> map = new HashMap<>();

        try {
            JSONObject json = new JSONObject(data);

            String key;
            Object value;
            for(Iterator<String> iterator = json.keys(); iterator.hasNext();) {
                key = iterator.next();
                value = json.get(key);
                map.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public void log_event(String eventName, HashMap<String, Object> eventValues){
    }

}
