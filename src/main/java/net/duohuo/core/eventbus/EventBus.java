package net.duohuo.core.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EventBus {

    private final Map<String, Map<String, OnEventListener>> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void registerListener(String event, String key, OnEventListener listener) {
        listeners.computeIfAbsent(event, name -> new LinkedHashMap<>()).put(key, listener);
    }

    public void unregisterListener(String event, String key) {
        Map<String, OnEventListener> keyed = listeners.get(event);
        if (keyed != null) {
            keyed.remove(key);
        }
    }

    public void fireEvent(String event, Object... params) {
        Event e = new Event(event, params);
        handler.post(() -> {
            Map<String, OnEventListener> keyed = listeners.get(event);
            if (keyed != null) {
                for (OnEventListener listener : new ArrayList<>(keyed.values())) {
                    listener.doInUI(e);
                }
            }
        });
    }
}
