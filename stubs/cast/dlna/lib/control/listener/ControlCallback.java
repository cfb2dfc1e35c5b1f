package cast.dlna.lib.control.listener;

import upnp.device.core.model.action.ControlInvocation;

/**
 * Part of the DLNA casting stand-in (a device, not rebuilt): the answer to a control call.
 */
public interface ControlCallback {
    void onSuccess(ControlInvocation invocation);

    void onFailure(ControlInvocation invocation, int code, String message);
}
