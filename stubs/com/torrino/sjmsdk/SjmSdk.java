package com.torrino.sjmsdk;

/**
 * Part of the ad SDK stand-in (an ad service, not rebuilt): only its init listener type is
 * named, by ad.bridge.api.AdFactory.
 */
public class SjmSdk {
    public interface SjmSdkInitListener {
    }
}
