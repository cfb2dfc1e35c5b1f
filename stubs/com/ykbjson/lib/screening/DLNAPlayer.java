package com.ykbjson.lib.screening;

import cast.dlna.lib.control.listener.ControlCallback;

/**
 * Stand-in for the DLNA casting player (a device, not rebuilt): stop ends the cast and answers
 * success.
 */
public class DLNAPlayer {
    public void stop(ControlCallback callback) {
        callback.onSuccess(null);
    }
}
