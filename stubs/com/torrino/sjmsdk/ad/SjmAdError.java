package com.torrino.sjmsdk.ad;

/**
 * Part of the ad SDK stand-in (an ad service, not rebuilt).
 */
public class SjmAdError {
    private final String errorMsg;

    public SjmAdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
