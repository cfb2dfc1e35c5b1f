/*
 * Each event becomes a javascript: URL that calls the global function named by callBackName with
 * quoted string arguments. setJSSDKCallBack must run before any event arrives, because both
 * executeCallBack methods cast context to Activity and use webView. The URL is loaded on the UI
 * thread via runOnUiThread, since events may come from other threads and WebView calls belong on
 * the UI thread.
 */
package ad.bridge.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.torrino.sjmsdk.SjmUser;

/**
 * 联盟回调JS代码的类. It is the EventCallback and ExtendedEventCallback that AdRouter is given:
 * each event goes on to the page's JavaScript.
 */
public class JsBridge implements EventCallback, ExtendedEventCallback {
    public Context context;
    public WebView webView;
    public SjmUser user;

    /**
     * Public and mutable; the page must define a function with this name, and changing it
     * redirects later events.
     */
    public String callBackName = "sjmJSSdkCallBack";

    /**
     * Always returns true, even though the script runs later on the UI thread. For example, type
     * onSjmAdReward with msg it's loads javascript:sjmJSSdkCallBack('onSjmAdReward','it\'s').
     */
    public boolean executeCallBack(final String type, final String msg)
    {
        Log.d("test", "executeCallBack,callBackName="+callBackName+",,type="+type+",msg="+msg);
        // Throws ClassCastException if the context given to setJSSDKCallBack is not an Activity.
        Activity act=(Activity) context;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + callBackName + "('" + escapeJs(type)+"','"+ escapeJs(msg) + "')");
            }
        });
        return true;
    }


    /**
     * Numbers and the boolean are also sent as quoted strings, so reward 5, step 2 and true reach
     * JavaScript as '5', '2' and 'true'.
     */
    public boolean executeCallBack(final String type, final String msg, final int reward, final int stepNum, final boolean isMultipleReward)
    {
        Log.d("test", "executeCallBack,callBackName="+callBackName+",,type="+type+",msg="+msg+",reward="+reward+",stepNum="+stepNum+",isMultipleReward="+isMultipleReward);
        Activity act=(Activity) context;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + callBackName + "('" + escapeJs(type)+"','"+ escapeJs(msg) + "','" + reward+ "','" + stepNum+ "','" + isMultipleReward + "')");
            }
        });
        return true;
    }

    // 转义JS单引号字符串中的特殊字符
    private static String escapeJs(String value)
    {
        // Null becomes the text null, which inside the quotes is the string 'null', not JavaScript
        // null.
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled first so those added for quotes and newlines are not doubled
        // again. For example, a\b'c becomes a\\b\'c.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void eventCallBack(String eventName, String args) {
        executeCallBack(eventName, args);
    }

    @Override
    public void eventCallBack(String eventName, String args, int reward, int stepNum, boolean isMultipleReward) {
        executeCallBack(eventName, args, reward, stepNum, isMultipleReward);
    }

    /**
     * Returns this so the bridge can be created, configured and passed on in one expression.
     */
    public JsBridge setJSSDKCallBack(Context mContext, WebView mWebView, SjmUser sjmUser)
    {
        context = mContext;
        webView = mWebView;
        user=sjmUser;
        return this;
    }

    public void setUser(SjmUser user){
        this.user=user;
    }
}
