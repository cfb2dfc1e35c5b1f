/*
 * Declares a creation method for each ad format, plus SDK initialisation, so callers can get every
 * kind of ad through one object. Each create method takes the host Activity, an ad slot string
 * (named adId or position) and the SDK listener type for that format. It returns the matching
 * handle interface from this package, whose own methods, such as load and show, then drive the ad.
 * SDK events reach the caller through the listener passed in here, not through the returned
 * handle.
 */
package ad.bridge.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.torrino.sjmsdk.SjmH5ContentListener;
import com.torrino.sjmsdk.SjmSdk;
import com.torrino.sjmsdk.SjmUser;
import com.torrino.sjmsdk.ad.SjmBannerAdListener;
import com.torrino.sjmsdk.ad.SjmContentAdListener;
import com.torrino.sjmsdk.ad.SjmDwTaskListener;
import com.torrino.sjmsdk.ad.SjmExpressContentAdListener;
import com.torrino.sjmsdk.ad.SjmFullScreenVideoAdListener;
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListListener;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;
import com.torrino.sjmsdk.ad.SjmNewsListener;
import com.torrino.sjmsdk.ad.SjmNovelContentAdListener;
import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;
import com.torrino.sjmsdk.ad.SjmSize;
import com.torrino.sjmsdk.ad.SjmSplashAdListener;
import com.torrino.sjmsdk.ad.SjmVoliceAdListener;
import com.torrino.sjmsdk.ad.express.SjmExpressFeedFullVideoListener;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListListener;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListener;
import com.torrino.sjmsdk.ad.natives.SjmNativeMoiveAdListener;

/*
* 广告工厂
*/
public interface AdFactory {
    /**
     * Takes an app info string and reports the outcome of initialisation through the SDK's init
     * listener.
     */
    void initSdk(Context context, String appInfo, SjmSdk.SjmSdkInitListener sdkListener);

    RewardVideoAd createRewardVideoAd(Activity activity, String adId, SjmRewardVideoAdListener listener, boolean relax);

    InterstitialAd createInterstitialAd(Activity activity, String adId, SjmInterstitialAdListener event);

    /**
     * Unlike the other creators, this takes an SjmUser and a URL instead of an ad slot string.
     */
    H5ContentAd createH5Content(Activity activity, SjmUser user, SjmH5ContentListener listener, String url);

    /**
     * Banner and single native express ads take their container when created, while
     * BannerAd.showIn can also be given a container later.
     */
    BannerAd createBannerAd(Activity activity, String position, SjmBannerAdListener listener, ViewGroup container);

    SplashAd createSplashAd(Activity activity, String position, int timeout, SjmSplashAdListener listener);

    NativeAd createNativeAd(Activity activity, String position, SjmNativeAdListener listener);

    NativeAdList createNativeAdList(Activity activity, String position, SjmNativeAdListListener listener);

    NativeExpressAd createNativeExpressAd(Activity activity, String position, SjmNativeExpressAdListener listener, ViewGroup adContainer);

    NativeExpressAdList createNativeExpressAdList(Activity activity, String position, SjmNativeExpressAdListListener listener);

    /**
     * The container comes before the position here, unlike in createBannerAd and
     * createNativeExpressAd, so argument order must be checked per method.
     */
    NativeMovieAd createNativeMovieAd(Activity activity, ViewGroup nativeMovieContainer, String position, SjmNativeMoiveAdListener listener);

    /**
     * The content, express content, novel content, Volice and Dw task creators take the listener
     * before the position string.
     */
    ContentAd createContentAd(Activity activity, SjmContentAdListener listener, String position);

    FragmentAd createExpressContentAd(Activity activity, SjmExpressContentAdListener listener, String position);

    NovelContentAd createNovelContentAd(Activity activity, SjmNovelContentAdListener listener, String position);

    NewsAd createNewsAd(Activity activity, String position, SjmNewsListener listener);

    FullScreenVideoAd createFullScreenVideoAd(Activity activity, String position, SjmFullScreenVideoAdListener listener);

    ExpressFeedAdList createExpressFeedAdList(Activity activity, String position, SjmSize sjmSize, SjmExpressFeedFullVideoListener listener);

    VoliceAd createVoliceAd(Activity activity, SjmVoliceAdListener listener, String position);

    DwTaskAd createDwTask(Activity activity, SjmDwTaskListener listener, String position);
}
