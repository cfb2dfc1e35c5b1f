package com.torrino.sjmsdk.ad;

/**
 * Part of the ad SDK stand-in (an ad service, not rebuilt): only named by ad.bridge.api, so it
 * has no members.
 */
public interface SjmNewsListener {
}
