/*
 * Robolectric tests of the ad bridge. Each test builds an AdRouter for one ad type over a
 * JsBridge, whose WebView records every loadUrl into page. The test then drives load and show and
 * checks the page calls, each of the form sjmJSSdkCallBack('event','arg',...). The reward-video
 * test also checks the SjmSDK_Message broadcasts.
 */
package ad.bridge.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;

import com.torrino.sjmsdk.SjmUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {
    private static final String JS = "javascript:sjmJSSdkCallBack(";
    /**
     * Every url the bridge loads, in order; the tests clear it when a second router shares the
     * same bridge.
     */
    private final List<String> page = new ArrayList<>();
    private Activity activity;
    private JsBridge bridge;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The loadUrl override records each call before passing it on, which is how the tests see
        // what the bridge sends to the page.
        WebView webView = new WebView(activity) {
            @Override
            public void loadUrl(String url) {
                page.add(url);
                super.loadUrl(url);
            }
        };
        bridge = new JsBridge().setJSSDKCallBack(activity, webView, new SjmUser());
    }

    /**
     * Collects the "event" extra of intents with action SjmSDK_Message from the Robolectric shadow
     * of the application, which holds the broadcasts sent, in order.
     */
    private List<String> broadcastEvents() {
        List<String> events = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("SjmSDK_Message".equals(intent.getAction())) {
                events.add(intent.getStringExtra("event"));
            }
        }
        return events;
    }

    @Test
    public void rewardVideoEventsReachThePageAndAreBroadcast() {
        AdRouter router = new AdRouter(activity, "reward1", "u1", "金币", 10, "rewardVideo", bridge);
        router.load();
        router.show();
        ((RewardVideoAdWrapper) router.delegate).onSjmAdClick();
        assertEquals(JS + "'onSjmAdLoaded','reward1')", page.get(0));
        List<String> events = new ArrayList<>();
        for (String url : page) {
            // Takes the event name from one past the quote after the prefix up to the next quote,
            // so JS + "'onSjmAdLoaded','reward1')" gives onSjmAdLoaded.
            events.add(url.substring(JS.length() + 1, url.indexOf('\'', JS.length() + 1)));
        }
        assertEquals(Arrays.asList("onSjmAdLoaded", "onSjmAdVideoCached", "onSjmAdShow", "onSjmAdExpose", "onSjmAdVideoComplete",
                "onSjmAdReward", "onSjmAdTradeId", "onSjmAdClose", "onSjmAdClick"), events);
        // Only four events are broadcast, and three of them carry a 1 suffix that the page names
        // lack.
        assertEquals(Arrays.asList("onSjmAdLoaded1", "onSjmAdReward1", "onSjmAdTradeId", "onSjmAdClick1"), broadcastEvents());
        assertEquals(10, ((RewardVideoAdWrapper) router.delegate).rewardVideoAd.rewardAmount);

        page.clear();
        // A router without user, reward name or amount. Calling show before load yields
        // onSjmAdShowError 'ad not loaded'; load then reports loaded and a cached event with an
        // empty argument.
        AdRouter plain = new AdRouter(activity, "reward2", "rewardVideo", bridge);
        plain.show();
        plain.load();
        assertEquals(Arrays.asList(JS + "'onSjmAdShowError','ad not loaded')", JS + "'onSjmAdLoaded','reward2')",
                JS + "'onSjmAdVideoCached','')"), page);
    }

    @Test
    public void interstitialEventsReachThePage() {
        AdRouter router = new AdRouter(activity, "inter1", "InterstitialAd", bridge);
        router.load();
        router.show();
        assertEquals(Arrays.asList(JS + "'onSjmAdLoaded','')", JS + "'onSjmAdShow','')", JS + "'onSjmAdClosed','')"), page);
    }

    @Test
    public void duoWanSetsTitleAndColourAndLoadsForTheUser() {
        AdRouter router = new AdRouter(activity, "dw1", "DuoWanAD", "任务墙", "#ff3434", "u1", 2);
        router.load();
        DuoWanAd duoWan = (DuoWanAd) router.delegate;
        assertEquals("任务墙", duoWan.duoWanAd.title);
        assertEquals(Integer.valueOf(Color.parseColor("#ff3434")), duoWan.duoWanAd.titleBarColor);
        assertEquals("u1", duoWan.duoWanAd.userId);
        assertEquals(2, duoWan.duoWanAd.advertType);

        // A colour string that cannot be parsed leaves titleBarColor null instead of failing
        // construction.
        DuoWanAd badColour = (DuoWanAd) new AdRouter(activity, "dw2", "DuoWanAD", "任务墙", "red-ish", "u1", 2).delegate;
        assertNull(badColour.duoWanAd.titleBarColor);
    }

    @Test
    public void voliceRedGivesTheRewardOfItsTypeAndSuccessReachesTheExtendedCallback() {
        AdRouter router = new AdRouter(activity, "volice1", "u1", "金币", 5, 1, "VoliceRed", bridge, bridge);
        VoliceRedAdWrapper wrapper = (VoliceRedAdWrapper) router.delegate;
        // onGetRewardInfo(0, t) gives the configured 5 for the configured type 1, and 1 for type
        // 2.
        assertEquals(5f, wrapper.onGetRewardInfo(0, 1), 0);
        assertEquals(1f, wrapper.onGetRewardInfo(0, 2), 0);
        router.load();
        router.show();
        assertTrue(page.contains(JS + "'onSjmAdSuccess','','5','1','true')"));
        assertTrue(page.contains(JS + "'onSjmAdClosed','')"));
    }

    @Test
    public void bridgeEscapesQuotesBackslashesAndNewlines() {
        bridge.eventCallBack("onSjmAdError", "it's C:\\ads\nnext");
        // A quote becomes \', a backslash becomes \\ and a newline becomes \n, so the argument
        // stays one JavaScript string literal.
        assertEquals(JS + "'onSjmAdError','it\\'s C:\\\\ads\\nnext')", page.get(0));
    }

    @Test
    public void sdkErrorReachesThePage() {
        // An empty ad id makes load report onSjmAdError 'adId is empty' and nothing more.
        new AdRouter(activity, "", "InterstitialAd", bridge).load();
        assertEquals(Arrays.asList(JS + "'onSjmAdError','adId is empty')"), page);
    }

    @Test
    public void unknownAdTypeHasNoDelegateAndDoesNothing() {
        AdRouter router = new AdRouter(activity, "banner1", "Banner", bridge);
        router.load();
        router.show();
        // The unrecognised type "Banner" leaves delegate null, and load and show then send nothing
        // to the page.
        assertNull(router.delegate);
        assertTrue(page.isEmpty());
    }
}
