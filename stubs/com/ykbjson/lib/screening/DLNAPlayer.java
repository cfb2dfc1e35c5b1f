package com.ykbjson.lib.screening;

import cast.dlna.lib.control.listener.ControlCallback;

/**
 * Stand-in for the DLNA casting player (a device, not rebuilt): E stops the cast and answers
 * success.
 */
public class DLNAPlayer {
    public void E(ControlCallback callback) {
        callback.onSuccess(null);
    }
}
