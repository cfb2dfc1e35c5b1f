package ad.bridge.impl;

/**
 * Receives an event name and one string argument. The wrappers pass "" when an event has none.
 */
public interface EventCallback {
    void eventCallBack(String eventName, String args);
}
