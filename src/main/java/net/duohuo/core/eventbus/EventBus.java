/*
 * Holds listeners for each event name, each under a key, so registering the same key again
 * replaces the listener. Fired events are delivered on the main thread, in registration order.
 */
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

    /**
     * Makes an empty map on first use, so unregistering or firing an unknown event adds an entry
     * rather than failing.
     */
    private Map<String, OnEventListener> keyed(String event) {
        return listeners.computeIfAbsent(event, name -> new LinkedHashMap<>());
    }

    public void registerListener(String event, String key, OnEventListener listener) {
        keyed(event).put(key, listener);
    }

    public void unregisterListener(String event, String key) {
        keyed(event).remove(key);
    }

    public void fireEvent(String event, Object... params) {
        Event e = new Event(event, params);
        handler.post(() -> {
            // Copying the listeners lets a listener register or unregister during delivery.
            // Listeners are read when the post runs, not when the event is fired.
            for (OnEventListener listener : new ArrayList<>(keyed(event).values())) {
                listener.doInUI(e);
            }
        });
    }
}
