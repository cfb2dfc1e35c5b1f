/*
 * Adapts SjmInterstitialAd to BaseAd, with the wrapper serving as its own SDK listener. Each SDK
 * callback becomes dispatchEvent under the same name, so the receiver sees names like
 * onSjmAdClicked and onSjmAdClosed. Errors pass the SDK error message and every other event passes
 * an empty string. The SDK ad is tied to the Activity given at construction.
 */
package ad.bridge.impl;

import android.app.Activity;
import android.util.Log;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmInterstitialAd;
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;

public class InterstitialAdWrapper extends BaseAd implements SjmInterstitialAdListener {
    public SjmInterstitialAd interstitialAd;
    /**
     * Uses the BaseAd constructor without adType, so adType stays null here.
     */
    public InterstitialAdWrapper(Activity activity, String adId, EventCallback eventCallback) {
        super(activity, adId, eventCallback);
        interstitialAd=new SjmInterstitialAd(activity,adId,this);

    }

    @Override
    public void load() {
        if(interstitialAd!=null)
        {
            interstitialAd.loadAd();
        }
    }

    /**
     * An exception thrown by showAd is only logged. No event is dispatched for it and the caller
     * is not told.
     */
    @Override
    public void show() {
        try{
            if(interstitialAd!=null)
            {
                interstitialAd.showAd();
            }
        }catch (Exception e)
        {
            Log.i("SjmJSAdInterstitial",e.getMessage());
        }
    }

    @Override
    public void onSjmAdClicked() {
        dispatchEvent("onSjmAdClicked","");
    }

    @Override
    public void onSjmAdClosed() {
        Log.i("SjmJSAdInterstitial","onSjmAdClosed");
        dispatchEvent("onSjmAdClosed","");
    }

    /**
     * The event argument is the SDK's error message text.
     */
    @Override
    public void onSjmAdError(SjmAdError sjmAdError) {
        dispatchEvent("onSjmAdError",sjmAdError.getErrorMsg());
    }

    @Override
    public void onSjmAdLoaded() {
        dispatchEvent("onSjmAdLoaded","");
    }

    @Override
    public void onSjmAdShow() {
        dispatchEvent("onSjmAdShow","");
    }
}
