package ad.bridge.impl;

import android.app.Activity;

/**
 * Shared state for the ad wrappers: the host activity, the ad id, the type string and two event
 * sinks. Subclasses implement load and show, and report SDK events through dispatchEvent or
 * dispatchExtEvent. Each constructor fills a different subset of fields, and any field it skips
 * stays null.
 */
public abstract class BaseAd {
    public Activity activity;
    public EventCallback eventCallback;
    public ExtendedEventCallback extEventCallback;
    public String adId;
    public String adType;
    /**
     * Leaves adType and extEventCallback null, so extended events from such a wrapper are dropped.
     */
    public BaseAd(Activity activity, String adId, EventCallback eventCallback)
    {
        this.activity=activity;
        this.adId=adId;
        this.eventCallback=eventCallback;
    }
    /**
     * Leaves adType null and sets both callback kinds, for wrappers that emit plain and extended
     * events.
     */
    public BaseAd(Activity activity, String adId, ExtendedEventCallback extEventCallback, EventCallback eventCallback)
    {
        this.activity=activity;
        this.adId=adId;
        this.extEventCallback=extEventCallback;
        this.eventCallback=eventCallback;
    }
    /**
     * The title, bar colour, user id and advertise type are accepted but not stored here. Both
     * callbacks stay null, so neither dispatch method delivers anything.
     */
    public BaseAd(Activity activity, String adId, String adType, String ad_title, String ad_title_bar_color,String user_id,int advertise_type)
    {
        this.activity=activity;
        this.adId=adId;
        this.adType=adType;
    }
    public BaseAd(Activity activity, String adId, String adType,EventCallback eventCallback)
    {
        this.activity=activity;
        this.adId=adId;
        this.adType=adType;
        this.eventCallback=eventCallback;
    }

    public BaseAd(Activity activity, String adId, String adType, ExtendedEventCallback extEventCallback, EventCallback eventCallback)
    {
        this.activity=activity;
        this.adId=adId;
        this.adType=adType;
        this.extEventCallback=extEventCallback;
        this.eventCallback=eventCallback;
    }

    public abstract void show();
    public abstract void load();
    /**
     * Drops the event silently when no plain callback was set.
     */
    public void dispatchEvent(String event, String msg)
    {
        if(eventCallback!=null)
        {
            eventCallback.eventCallBack(event, msg);
        }
    }

    /**
     * Drops the event silently when no extended callback was set; reward, step and multiple flag
     * go through unchanged.
     */
    public void dispatchExtEvent(String event, String msg, int reward, int stepNum, boolean isMultipleReward)
    {
        if(extEventCallback!=null)
        {
            extEventCallback.eventCallBack(event, msg, reward, stepNum, isMultipleReward);
        }
    }
}
