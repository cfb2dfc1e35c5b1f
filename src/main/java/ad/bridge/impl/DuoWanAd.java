/*
 * Wraps an SjmDwAd set up entirely in the constructor from a title, title bar colour, user id and
 * advert type. load passes the stored user id and advert type to the SDK's loadAd. The listener
 * given to the SDK forwards nothing through dispatchEvent, and this object stores no callbacks.
 */
package ad.bridge.impl;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmDwAd;
import com.torrino.sjmsdk.ad.SjmDwTaskListener;

import org.json.JSONArray;

public class DuoWanAd extends BaseAd {
    // 广告展示页标题
    public String title;

    // 广告展示页标题栏颜色,如：#ff3434
    public String titleBarColor;

    // 客户端自定义的user_id
    public String userId;

    // 广告形式
    public int advertType;

    /**
     * Created once in the constructor; load still checks it for null before use.
     */
    public SjmDwAd duoWanAd;

    /**
     * The extra arguments are copied into this class's fields because the BaseAd constructor it
     * calls does not keep them.
     */
    public DuoWanAd(Activity activity, String adId, String adType,String ad_title, String ad_title_bar_color, String user_id,int advertise_type) {
        super(activity,adId, adType,ad_title, ad_title_bar_color, user_id,advertise_type);
        title=ad_title;
        titleBarColor=ad_title_bar_color;
        userId=user_id;
        advertType=advertise_type;

        Log.d("test","SjmJSAdDuoWan");
        duoWanAd=new SjmDwAd(activity, new SjmDwTaskListener()
        {
            @Override
            public void onSjmAdLoad(JSONArray array)
            {
            }

            @Override
            public void onSjmAdError(SjmAdError adError)
            {
            }

            @Override
            public void onSjmAdLoadFragment(Fragment fragment)
            {
            }
        },adId);
        // The title is applied before the colour, so a bad colour string cannot prevent it from
        // being set.
        duoWanAd.setTitle(ad_title);
        // Color.parseColor expects forms such as "#ff3434", which gives 0xFFFF3434. It throws on
        // an unknown format and on null, and catching Throwable keeps construction going with the
        // SDK's default bar colour.
        try
        {
            duoWanAd.setTitleBarColor(Color.parseColor(ad_title_bar_color));
        }
        catch (Throwable e)
        {
            Log.d("test","SjmJSAdDuoWan2.throwable="+e.toString());
        }
    }
    @Override
    public void show() {

    }

    /**
     * Can be called more than once; each call issues a new loadAd with the same stored values.
     */
    @Override
    public void load() {
        Log.d("test","SjmJSAdDuoWan2.userId="+userId+"<,advertype="+advertType);
        if(duoWanAd!=null)
        {
            duoWanAd.loadAd(userId, advertType);
        }
    }
}
