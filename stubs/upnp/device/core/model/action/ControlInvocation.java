package upnp.device.core.model.action;

/**
 * Part of the DLNA casting stand-in (a device, not rebuilt): a control call made to the device.
 */
public class ControlInvocation {
}
