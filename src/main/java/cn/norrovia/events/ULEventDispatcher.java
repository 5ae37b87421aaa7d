/*
 * A process-wide event bus keyed by type string. Listeners are kept per type in a list sorted by
 * priority, and dispatch wraps the data in a ULEvent and calls each listener in turn until one
 * stops it.
 */
package cn.norrovia.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls the listeners of a type, higher priority first and equal priorities in the order added.
 */
public class ULEventDispatcher {
    private static ULEventDispatcher instance;

    private final Map<String, List<Listener>> listeners = new HashMap<>();

    private static class Listener {
        final int priority;
        final ULEvent.EventCallBack callBack;

        Listener(int priority, ULEvent.EventCallBack callBack) {
            this.priority = priority;
            this.callBack = callBack;
        }
    }

    public static synchronized ULEventDispatcher getInstance() {
        if (instance == null) {
            instance = new ULEventDispatcher();
        }
        return instance;
    }

    public synchronized void addEventListener(String type, int priority, ULEvent.EventCallBack callBack) {
        List<Listener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        int index = 0;
        // Skips every listener of equal or higher priority, so the list stays in falling order
        // with ties in insertion order: adding 0, 5, 0, -1 yields 5, 0, 0, -1.
        while (index < list.size() && list.get(index).priority >= priority) {
            index++;
        }
        list.add(index, new Listener(priority, callBack));
    }

    public void dispatchEventWith(String type, Object data) {
        List<Listener> list;
        synchronized (this) {
            // The list is copied under the lock and called outside it, so a callback may add
            // listeners or dispatch again; listeners added during a dispatch miss that event. An
            // unknown type calls no one.
            list = listeners.containsKey(type) ? new ArrayList<>(listeners.get(type)) : new ArrayList<Listener>();
        }
        ULEvent event = new ULEvent(type, data);
        for (Listener listener : list) {
            listener.callBack.callEvent(event);
            if (event.isStopped) {
                break;
            }
        }
    }
}
