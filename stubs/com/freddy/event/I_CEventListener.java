// Stand-in for the com.freddy.event library, which no registry serves: a small working replacement.
package com.freddy.event;

/**
 * Receives the events dispatched for a topic it is registered for.
 */
public interface I_CEventListener {
    void onCEvent(String topic, int msgCode, int resultCode, Object obj);
}
