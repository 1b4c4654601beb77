// Stand-in for the com.freddy.event library, which no registry serves: a small working replacement.
package com.freddy.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands each dispatched event to every listener registered for its topic.
 */
public class CEventCenter {

    private static final Map<String, List<I_CEventListener>> LISTENERS = new HashMap<>();

    public static synchronized void registerEventListener(I_CEventListener listener, String topic) {
        LISTENERS.computeIfAbsent(topic, t -> new ArrayList<>()).add(listener);
    }

    public static void dispatchEvent(String topic, int msgCode, int resultCode, Object obj) {
        List<I_CEventListener> listeners;
        synchronized (CEventCenter.class) {
            listeners = new ArrayList<>(LISTENERS.getOrDefault(topic, Collections.emptyList()));
        }
        for (I_CEventListener listener : listeners) {
            listener.onCEvent(topic, msgCode, resultCode, obj);
        }
    }
}
