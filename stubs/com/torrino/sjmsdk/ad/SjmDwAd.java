package com.torrino.sjmsdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's DuoWan task wall (an ad service, not rebuilt): it keeps the title and
 * title-bar colour; loadAd reports a task list naming the user, ad type and title, or an error for
 * an empty ad id.
 */
public class SjmDwAd {
    private final String adId;
    private final SjmDwTaskListener listener;
    public String title;
    public Integer titleBarColor;
    public String userId;
    public int advertType;

    public SjmDwAd(Activity activity, SjmDwTaskListener listener, String adId) {
        this.adId = adId;
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleBarColor(int color) {
        this.titleBarColor = color;
    }

    public void loadAd(String userId, int advertType) {
        this.userId = userId;
        this.advertType = advertType;
        if (TextUtils.isEmpty(adId)) {
            listener.onSjmAdError(new SjmAdError("adId is empty"));
            return;
        }
        JSONArray tasks = new JSONArray();
        try {
            tasks.put(new JSONObject().put("user_id", userId).put("advert_type", advertType).put("title", title));
        } catch (JSONException e) {
            listener.onSjmAdError(new SjmAdError(e.getMessage()));
            return;
        }
        listener.onSjmAdLoad(tasks);
    }
}
