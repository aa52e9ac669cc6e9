/*
 * Robolectric tests of LoadAct, the splash screen. They cover its timed launch of FrstLnchActivity
 * and how pausing and resuming reposts that launch. They also cover the offline dialog and its
 * retry button, and the remote config read from the URL in the system property "remoteconfig.url"
 * into AppState. Time is driven only through the main looper's shadow, so every delay the activity
 * posts runs when the test moves the clock. Connectivity is switched through the
 * ConnectivityManager shadow.
 */
package ph.talrolor.photovideomakerwithmusic.hepler.cnstnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import ph.talrolor.photovideomakerwithmusic.R;
import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
public class LoadActTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * idle() runs what is due now, and idleFor() moves the fake clock forward and runs what falls
     * due on the way, so nothing the splash posts fires until a test asks for it.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    /**
     * The AppState fields are static and keep their values across tests, so each test starts from
     * the same ad-enabled, server-off, empty-id state.
     */
    @Before
    public void reset() {
        AppState.adFree = false;
        AppState.serverOn = false;
        AppState.interstitialAdUnitId = "";
        AppState.nativeAdId = "";
        AppState.rewardedAdUnitId = "";
        // Without this, a test that writes no config file could still read the file named by an
        // earlier test.
        System.clearProperty("remoteconfig.url");
    }

    /** Animation frames then follow the test's clock instead of running to the end at once. */
    private ActivityController<LoadAct> startWithClockedFrames() {
        // setup() runs the activity through create, start and resume, so the animations and the
        // delayed launch are already posted when this returns.
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(LoadAct.class).setup();
    }

    /**
     * Each step moves the clock by 100 ms, so advance(15) is 1500 ms and advance(36) reaches the
     * 3600 ms launch.
     */
    private void advance(int steps) {
        for (int i = 0; i < steps; i++) {
            looper.idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Resetting the shadow restores its default network, while a null active NetworkInfo is what
     * the activity sees as offline.
     */
    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            ShadowConnectivityManager.reset();
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    private void assertMenuStarted(LoadAct act) {
        // getNextStartedActivity takes the intent off the queue, so a second call returns null
        // unless another launch happened.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FrstLnchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void onlineSplashAnimatesColoursStatusBarAndOpensMenuAfter3600ms() {
        LoadAct act = startWithClockedFrames().get();
        assertEquals(app.getColor(R.color.status_bar), act.getWindow().getStatusBarColor());
        View logo = act.findViewById(R.id.splash_logo);
        View text = act.findViewById(R.id.splash_text);
        // At 1500 ms the fade is under way: alpha lies strictly between 0 and 1 and the text still
        // has an offset.
        advance(15);
        assertTrue(logo.getAlpha() > 0f && logo.getAlpha() < 1f);
        assertNotEquals(0f, text.getTranslationY());
        // At 3500 ms the animations have ended but the launch has not fired; one more 100 ms step
        // reaches 3600 ms.
        advance(20);
        assertEquals(1f, logo.getAlpha(), 0f);
        assertEquals(0f, text.getTranslationY(), 0f);
        assertNull(shadowOf(app).getNextStartedActivity());
        advance(1);
        assertMenuStarted(act);
    }

    @Test
    public void pauseStopsTheLaunchAndResumeRepostsItAfter2000ms() {
        ActivityController<LoadAct> controller = startWithClockedFrames();
        // Pausing at 1000 ms cancels the pending launch, so 5 s more brings nothing.
        advance(10);
        controller.pause();
        advance(50);
        assertNull(shadowOf(app).getNextStartedActivity());
        controller.resume();
        // After resume the launch waits a fresh 2000 ms, not the 2600 ms left before the pause:
        // 1900 ms shows nothing and 2000 ms starts the menu.
        advance(19);
        assertNull(shadowOf(app).getNextStartedActivity());
        advance(1);
        assertMenuStarted(controller.get());
    }

    @Test
    public void aSecondLaunchWaitsTheFull3600ms() {
        ActivityController<LoadAct> first = startWithClockedFrames();
        advance(36);
        assertMenuStarted(first.get());
        first.pause().stop().destroy();

        // A second activity gets no shortcut from the first having run: at 3500 ms nothing has
        // started.
        ActivityController<LoadAct> second = startWithClockedFrames();
        advance(35);
        assertNull(shadowOf(app).getNextStartedActivity());
        advance(1);
        assertMenuStarted(second.get());
    }

    @Test
    public void offlineRetryToastsUntilOnlineThenOpensMenuOnce() {
        setOnline(false);
        LoadAct act = Robolectric.buildActivity(LoadAct.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View retry = dialog.findViewById(R.id.retry_layout);
        // While offline, retry only toasts and leaves the dialog open.
        retry.performClick();
        looper.idle();
        assertEquals("Please Connect to Internet!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        setOnline(true);
        retry.performClick();
        looper.idle();
        assertFalse(dialog.isShowing());
        assertMenuStarted(act);
        // The queue is empty after the online retry, so the menu was started once.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void configFetchedByTheDialogButtonArrivesAfterTheSplashHasClosed() throws Exception {
        setOnline(false);
        ActivityController<LoadAct> controller = Robolectric.buildActivity(LoadAct.class).setup();
        File source = File.createTempFile("remoteconfig", ".properties");
        // Only div_rew is written, so rewardedAdUnitId turning non-empty marks that the fetch has
        // finished.
        Files.writeString(source.toPath(), "div_rew=rew-unit\n");
        System.setProperty("remoteconfig.url", source.toURI().toString());
        setOnline(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.retry_layout).performClick();
        // The activity is destroyed before the result arrives, and the value must still land in
        // AppState.
        controller.pause().stop().destroy();
        // This polls in real time, up to 500 × 10 ms = 5 s, and idles the main looper each round
        // so results posted to it are delivered.
        for (int i = 0; i < 500 && AppState.rewardedAdUnitId.isEmpty(); i++) {
            Thread.sleep(10);
            looper.idle();
        }
        assertEquals("rew-unit", AppState.rewardedAdUnitId);
    }

    @Test
    public void dismissedDialogGoesOnOnlineOrRestartsTheLaunchOffline() {
        setOnline(false);
        LoadAct offline = Robolectric.buildActivity(LoadAct.class).setup().get();
        ShadowDialog.getLatestDialog().dismiss();
        // An offline dismissal restarts the 3600 ms launch: nothing by 3000 ms, the menu by 4000
        // ms.
        looper.idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(app).getNextStartedActivity());
        looper.idleFor(Duration.ofMillis(1000));
        assertMenuStarted(offline);

        LoadAct online = Robolectric.buildActivity(LoadAct.class).setup().get();
        // The dialog was shown while offline; connectivity is switched just before dismissal, so
        // the dismiss handler sees it online and opens the menu with no delay.
        setOnline(true);
        ShadowDialog.getLatestDialog().dismiss();
        looper.idle();
        assertMenuStarted(online);
    }

    @Test
    public void remoteConfigValuesReachAppStateAndTheMenu() throws Exception {
        File source = File.createTempFile("remoteconfig", ".properties");
        // The four keys map to serverOn, interstitialAdUnitId, nativeAdId and rewardedAdUnitId in
        // turn.
        Files.writeString(source.toPath(), "on_serv=true\ndiv_int=int-unit\ndiv_nat=nat-unit\ndiv_rew=rew-unit\n");
        System.setProperty("remoteconfig.url", source.toURI().toString());
        Robolectric.buildActivity(LoadAct.class).setup();
        // The loop stops on rewardedAdUnitId alone, so the other three checks assume they are set
        // no later than it.
        for (int i = 0; i < 500 && AppState.rewardedAdUnitId.isEmpty(); i++) {
            Thread.sleep(10);
            looper.idle();
        }
        assertTrue(AppState.serverOn);
        assertEquals("int-unit", AppState.interstitialAdUnitId);
        assertEquals("nat-unit", AppState.nativeAdId);
        assertEquals("rew-unit", AppState.rewardedAdUnitId);

        // The menu reads them: the interstitial loads with div_int and on_serv asks for VPN consent.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        FrstLnchActivity menu = Robolectric.buildActivity(FrstLnchActivity.class).setup().get();
        looper.idle();
        assertTrue(menu.interstitialAd.isLoaded());
        // Request code 1 is the activity the menu starts for result when serverOn is true.
        assertEquals(1, shadowOf(menu).getNextStartedActivityForResult().requestCode);
    }
}
