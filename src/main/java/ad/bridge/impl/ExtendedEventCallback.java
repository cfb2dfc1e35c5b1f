package ad.bridge.impl;

/**
 * Adds the reward, step number and multiple-reward flag to the plain event.
 */
public interface ExtendedEventCallback {
    void eventCallBack(String eventName, String args, int reward, int stepNum, boolean isMultipleReward);
}
