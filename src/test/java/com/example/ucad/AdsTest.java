/*
 * Robolectric tests of the ad layer: the splash screen with its permission flow, and ADManager's
 * banner, interstitial, video and privacy-link calls. NGASDK.failNextLoad makes the next ad load
 * end in an error, and network state is switched through the ConnectivityManager shadow.
 * Time-driven behaviour such as delayed starts and retries is reached by idling the main looper
 * for a set span. setUp clears the static state that would otherwise carry over between tests in
 * one JVM.
 */
package com.example.ucad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.sirius.nga.NGASDKFactory;

import com.example.test28.ViewUtils;
import com.example.ucad.sdkUtils.BannerUtils;
import com.example.ucad.sdkUtils.InsertUtils;
import com.example.ucad.sdkUtils.VideoUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Order matters: tests grant or deny by index, and the third entry, location, is the one the
     * splash can go on without.
     */
    private static final String[] NEEDED = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // isInit is private and static, so reflection clears it; null is the target because a
        // static field has no instance.
        Field isInit = ADManager.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        isInit.setBoolean(null, false);
        // Nulling the three helper singletons lets tests assert whether Init or ShowBanner created
        // them.
        BannerUtils.bannerUtils = null;
        InsertUtils.insertUtils = null;
        VideoUtils.videoUtils = null;
    }

    private void network(NetworkInfo info) {
        // Sets what getActiveNetworkInfo returns; null means there is no active network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private void offline() {
        network(null);
    }

    private static Activity game() {
        // setup runs create, start and resume, so the activity is a live host for the ad calls.
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** The banner's own window, which BannerUtils adds at the top. */
    private static ViewGroup bannerWindow(Activity game) {
        // Scans the views added to the activity's WindowManager shadow and takes the first
        // RelativeLayout as the banner window. Its gravity must be top and centred, or the test
        // fails here. Returns null when no such view was added.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view instanceof RelativeLayout) {
                assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((WindowManager.LayoutParams) view.getLayoutParams()).gravity);
                return (ViewGroup) view;
            }
        }
        return null;
    }

    private static void idle(long seconds) {
        // Runs every main-looper task due within the span, so retries and delayed starts happen
        // without real waiting; zero runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String nextStarted(Activity activity) {
        // getNextStartedActivity also removes the intent it returns, so each call sees only
        // activities started since the previous call.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * The caller picks the view type by assignment; the type "id" and the name go to
     * ViewUtils.find.
     */
    private static <T extends View> T find(Activity activity, String name) {
        return ViewUtils.find(activity, "id", name);
    }

    @Test
    public void splashShowsTheWelcomeAdThenOpensTheGame() {
        // Location alone may be missing.
        shadowOf(app).grantPermissions(NEEDED[0], NEEDED[1]);
        // setup runs onCreate, so with these grants the ad is already in its container when this
        // returns.
        SplashActivity activity = splash();
        ViewGroup container = find(activity, "splash_container");
        assertEquals(1, container.getChildCount());
        assertEquals(View.INVISIBLE, find(activity, "game_splash_holder").getVisibility());
        assertNull(nextStarted(activity));

        // Three seconds of looper time is enough for the delayed start of the game, which nothing
        // had started before.
        idle(3);
        assertEquals(UnityPlayerActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
        // Back and Home both return true while the splash is up, so the splash consumes them.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
    }

    @Test
    public void splashWithoutAdOrNetworkOpensTheGame() {
        // A failed load delays the game: nothing has started after four seconds, and the game
        // starts by five.
        shadowOf(app).grantPermissions(NEEDED);
        NGASDKFactory.getNGASDK().failNextLoad("no fill");
        SplashActivity activity = splash();
        idle(4);
        assertNull(nextStarted(activity));
        idle(1);
        assertEquals(UnityPlayerActivity.class.getName(), nextStarted(activity));

        // offline() runs before the second splash is built, so its network check in setup sees no
        // network and starts the game at once, with a toast and no idling.
        offline();
        activity = splash();
        assertEquals("无法连接网络，开屏展示失败", ShadowToast.getTextOfLatestToast());
        assertEquals(UnityPlayerActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void splashAsksForMissingPermissionsAndGoesOnAsTheResultSays() {
        SplashActivity activity = splash();
        // With nothing granted, the splash asks with request code 1024 and adds no ad until the
        // result arrives.
        assertEquals(1024, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(0, ((ViewGroup) find(activity, "splash_container")).getChildCount());
        // new int[3] is all zeros, and 0 is PERMISSION_GRANTED, so this result grants all three
        // and the ad view is added.
        activity.onRequestPermissionsResult(1024, NEEDED, new int[3]);
        assertEquals(1, ((ViewGroup) find(activity, "splash_container")).getChildCount());

        // All denied: phone state and storage are needed, so it sends the user to the settings.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        activity = splash();
        activity.onRequestPermissionsResult(1024, NEEDED, denied);
        assertEquals(0, ((ViewGroup) find(activity, "splash_container")).getChildCount());
        // Denial leads to the app-details settings screen instead of the game, and the splash
        // finishes.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());

        // Location alone denied: it goes on.
        activity = splash();
        shadowOf(app).grantPermissions(NEEDED[0], NEEDED[1]);
        // PERMISSION_DENIED is -1, so only the third entry, location, is refused here, and the ad
        // still loads.
        activity.onRequestPermissionsResult(1024, NEEDED, new int[] {0, 0, PackageManager.PERMISSION_DENIED});
        assertEquals(1, ((ViewGroup) find(activity, "splash_container")).getChildCount());
    }

    @Test
    public void initWithoutNetworkWaitsForTheFirstShow() {
        // Saves the default active network so it can be restored after going offline.
        NetworkInfo online = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        Activity game = game();
        offline();
        ADManager.Init(game);
        ADManager.ShowBanner();
        assertNull(BannerUtils.bannerUtils);
        assertNull(InsertUtils.insertUtils);
        assertNull(VideoUtils.videoUtils);
        assertNull(bannerWindow(game));

        network(online);
        ADManager.ShowBanner();
        assertEquals(1, bannerWindow(game).getChildCount());
        assertNotNull(InsertUtils.insertUtils);
        assertNotNull(VideoUtils.videoUtils);
    }

    @Test
    public void showBannerShowsItAtTheTopAndRetriesAnError30sLater() {
        Activity game = game();
        ADManager.Init(game);
        NGASDKFactory.getNGASDK().failNextLoad("no fill");
        ADManager.ShowBanner();
        assertEquals("onErrorAd errorCode:-1, message:no fill", ShadowToast.getTextOfLatestToast());
        assertEquals(0, bannerWindow(game).getChildCount());

        idle(29);
        assertEquals(0, bannerWindow(game).getChildCount());
        idle(1);
        ViewGroup banner = bannerWindow(game);
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void showInsertShowsADialogThatTheUserCloses() {
        ADManager.Init(game());
        ADManager.ShowInsert();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertEquals("onCloseAd", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showVideoRewardsItsIdWhenItCompletes() {
        ADManager.Init(game());
        ADManager.ShowVideo("revive_7");
        // VideoSuccess's toast: its own fixed text, then the id.
        assertTrue(ShadowToast.showedToast("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + "revive_7"));
        assertEquals("onCloseAd", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jumpYinsiOpensThePrivacyPolicyFromTheGame() {
        Activity game = game();
        ADManager.Init(game);
        ADManager.JumpYinsi();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.publisher.example/privacy.jsp", intent.getDataString());
    }
}
