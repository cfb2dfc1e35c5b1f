package com.torrino.sjmsdk.ad;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;

/**
 * Part of the ad SDK stand-in (an ad service, not rebuilt).
 */
public interface SjmDwTaskListener {
    void onSjmAdLoad(JSONArray array);

    void onSjmAdError(SjmAdError adError);

    void onSjmAdLoadFragment(Fragment fragment);
}
