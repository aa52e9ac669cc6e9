/*
 * Tests the first-launch screen under Robolectric. Each test resets the static AppState fields,
 * grants storage read permission, launches the activity and idles the main looper. It then clicks
 * a view by id and checks what followed: the intent the application was asked to start, a toast, a
 * dialog or a saved preference. Started intents are popped from the application's shadow one per
 * call, so the order of nextStarted calls matters. For the VPN test, serveVpnProfile installs a
 * JVM-wide https handler that returns a fixed profile and records which thread read it.
 */
package ph.talrolor.photovideomakerwithmusic.hepler.cnstnt;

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
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import ph.talrolor.photovideomakerwithmusic.MyApplication;
import ph.talrolor.photovideomakerwithmusic.R;
import unnamed.AppState;
import unnamed.BillingResult;
import unnamed.PhotoItem;
import unnamed.Purchase;

@RunWith(RobolectricTestRunner.class)
public class FrstLnchActivityTest {
    /**
     * URL.setURLStreamHandlerFactory may be set only once per JVM and throws an Error on a second
     * call, so this flag guards it across tests.
     */
    private static boolean httpsServed;
    /**
     * Written by whichever thread opens the stream and read by the test thread, hence volatile.
     */
    private static volatile boolean downloadedOnMainThread;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // These fields are static and outlive a test, so they are set back before every launch,
        // and each test then switches on only what it needs.
        AppState.adFree = false;
        AppState.serverOn = false;
        AppState.interstitialAdUnitId = "";
        AppState.nativeAdId = "";
        AppState.rewardedAdUnitId = "";
        // Granted by default, so the permission request runs only in the test that denies it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** connectVpn downloads its profile over https: serve a fixed one (once per JVM). */
    private static synchronized void serveVpnProfile() {
        if (httpsServed) {
            return;
        }
        // Returning null for any other protocol keeps the default handlers for it. Only https URLs
        // get the fake connection.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new URLConnection(url) {
                    @Override
                    public void connect() {
                    }

                    @Override
                    public InputStream getInputStream() {
                        // The VPN test asserts this is false, meaning the profile was not read on
                        // the main looper's thread.
                        downloadedOnMainThread = Looper.getMainLooper().isCurrentThread();
                        return new ByteArrayInputStream("client\nremote vpn.example 1194\n".getBytes(StandardCharsets.UTF_8));
                    }
                };
            }
        });
        httpsServed = true;
    }

    private ActivityController<FrstLnchActivity> controller;

    private FrstLnchActivity launch() {
        // setup() runs create, start, postCreate, resume and visible. The controller is kept so
        // the VPN test can later drive pause, stop and destroy.
        controller = Robolectric.buildActivity(FrstLnchActivity.class).setup();
        // Runs work that onCreate posted before the test acts on the screen.
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(Activity act, int id) {
        act.findViewById(id).performClick();
        idle();
    }

    private Intent nextStarted() {
        // Pops one started intent per call and returns null once none are left.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpened(Class<?> screen) {
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    private void assertViews(String uri) {
        Intent next = nextStarted();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse(uri), next.getData());
    }

    private boolean savedAdFree() {
        // Reads the preferences file and key that the billing tests expect to be set and that a
        // launch reads. It returns false when the key is absent.
        return app.getSharedPreferences("myAddsPref", 0).getBoolean("ph.primium.noadds", false);
    }

    @Test
    public void startResetsThePicksAndOpensThePickerWhenTheInterstitialCloses() {
        AppState.interstitialAdUnitId = "int-unit";
        MyApplication.l = true;
        MyApplication.getInstance().setSelectedPhotos(Collections.singletonList(new PhotoItem(1, "/a.jpg")));
        FrstLnchActivity act = launch();
        assertTrue(act.interstitialAd.isLoaded());
        // The click resets the picks at once but opens nothing until the looper runs the
        // interstitial's close. Only after idle() does the picker intent appear, and a new
        // interstitial is loaded again.
        act.findViewById(R.id.start_btn).performClick();
        assertFalse(MyApplication.l);
        assertTrue(MyApplication.getInstance().getSelectedPhotos().isEmpty());
        assertNull(nextStarted());
        idle();
        assertOpened(ScndLnchActivity.class);
        assertTrue(act.interstitialAd.isLoaded());
    }

    @Test
    public void myCreationsShowsTheFallbackAdWhenTheGoogleOneFailed() {
        FrstLnchActivity act = launch();
        assertFalse(act.interstitialAd.isLoaded());
        // The interstitial is not loaded, so the save click falls back to adHelper. isReady
        // turning false shows that the fallback ad was used before CollectionActivity opened.
        assertTrue(act.adHelper.isReady());
        click(act, R.id.save_btn);
        assertFalse(act.adHelper.isReady());
        assertOpened(CollectionActivity.class);
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() {
        click(launch(), R.id.moregame_btn);
        assertViews("https://play.google.com/store/apps/developer?id=Example+Developer");
    }

    @Test
    public void policyOpensThePrivacyPolicyPage() {
        click(launch(), R.id.policy_btn);
        assertViews(app.getString(R.string.privacy_policy_url));
    }

    @Test
    public void bannerOpensItsPage() {
        click(launch(), R.id.qureka_banner);
        assertViews("http://235.win.qureka.com");
    }

    @Test
    public void shareOffersTheAppNameTextAndStoreLink() {
        click(launch(), R.id.share_btn);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, so the subject and text
        // are checked on that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(app.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Expected text: the share_text string, then " - ", then the store details address ending
        // in this app's package name.
        assertEquals(app.getString(R.string.share_text) + " - https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksBeforeExitNoStaysYesCloses() {
        FrstLnchActivity act = launch();
        act.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage());
        // The negative button closes the dialog and leaves the activity running. Only the positive
        // button on the next back press finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(act.isFinishing());

        act.onBackPressed();
        // Fetched again in case the second back press built a new dialog.
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(act.isFinishing());
    }

    @Test
    public void removeAdsAsksForTheProductAndAnUnpaidFlowChangesNothing() {
        FrstLnchActivity act = launch();
        View removeAds = act.findViewById(R.id.AdsHide);
        assertEquals("ph.primium.noadds", act.purchase.a());
        removeAds.performClick();
        // No purchase answer follows the click, so the flag, the saved preference and the visible
        // button all stay unchanged.
        idle();
        assertFalse(AppState.adFree);
        assertFalse(savedAdFree());
        assertEquals(View.VISIBLE, removeAds.getVisibility());
    }

    @Test
    public void billingAnswersAlreadyOwnedOrAPurchaseMakePremium() {
        FrstLnchActivity owned = launch();
        owned.a(new BillingResult(7), null);
        assertTrue(AppState.adFree);
        assertTrue(savedAdFree());
        // INVISIBLE rather than GONE, so the button keeps its space in the layout.
        assertEquals(View.INVISIBLE, owned.findViewById(R.id.AdsHide).getVisibility());

        // The preference and the flag are cleared between the two launches, so the second
        // activity's premium state cannot come from the first.
        app.getSharedPreferences("myAddsPref", 0).edit().clear().commit();
        AppState.adFree = false;
        FrstLnchActivity bought = launch();
        bought.a(new BillingResult(0), Collections.singletonList(new Purchase("ph.primium.noadds", 1, false, "token")));
        assertEquals("Purchase done. you are now a premium member.", ShadowToast.getTextOfLatestToast());
        idle();
        // The consume answer toasts last.
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertTrue(AppState.adFree);
        assertTrue(savedAdFree());
        assertEquals(View.INVISIBLE, bought.findViewById(R.id.AdsHide).getVisibility());
    }

    @Test
    public void savedAdFreeFlagHidesTheAdAreaAndSkipsAds() {
        // commit() writes synchronously, so the launch that follows already sees the saved flag.
        app.getSharedPreferences("myAddsPref", 0).edit().putBoolean("ph.primium.noadds", true).commit();
        AppState.interstitialAdUnitId = "int-unit";
        FrstLnchActivity act = launch();
        assertTrue(AppState.adFree);
        // With the flag set, the ad container is GONE and no interstitial is created, so the start
        // click opens the picker without waiting for an ad to close.
        assertEquals(View.GONE, act.findViewById(R.id.adContainer).getVisibility());
        assertNull(act.interstitialAd);
        click(act, R.id.start_btn);
        assertOpened(ScndLnchActivity.class);
    }

    @Test
    public void refusedStoragePermissionIsAskedForAgainOnStart() {
        // With the permission denied, the launch requests it with request code 1.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FrstLnchActivity act = launch();
        ShadowActivity.PermissionsRequest asked = shadowOf(act).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        Intent request = nextStarted();
        // requestPermissions goes out as an ACTION_REQUEST_PERMISSIONS intent. Answering it with
        // the requested names and a DENIED result delivers the refusal to the activity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(act).receiveResult(request, Activity.RESULT_OK, answer);
        click(act, R.id.start_btn);
        // After the refusal, the start click asks again: it produces one new request intent, opens
        // nothing else, and creates a request object different from the first.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        assertNull(nextStarted());
        assertTrue(shadowOf(act).getLastRequestedPermission() != asked);
    }

    @Test
    public void serverOnAsksConsentThenConnectsWithTheDownloadedProfileAndDestroyDisconnects() throws Exception {
        // Installed before the launch, because the activity downloads the profile once consent is
        // granted.
        serveVpnProfile();
        AppState.serverOn = true;
        FrstLnchActivity act = launch();
        // VPN consent is asked for with startActivityForResult and request code 1.
        ShadowActivity.IntentForResult consent = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(1, consent.requestCode);
        assertFalse(act.vpnConnected);
        shadowOf(act).receiveResult(consent.intent, Activity.RESULT_OK, null);
        // The download and connection finish asynchronously, so the test polls for up to about
        // five seconds (500 × 10 ms).
        for (int i = 0; i < 500 && !act.vpnConnected; i++) {
            Thread.sleep(10);
        }
        assertTrue(act.vpnConnected);
        assertFalse(downloadedOnMainThread);
        // Tearing the activity down through destroy must leave vpnConnected false.
        controller.pause().stop().destroy();
        assertFalse(act.vpnConnected);
    }

    @Test
    public void vpnToastsOfflineAndWhenConsentIsRefused() {
        AppState.serverOn = true;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the launch shows the offline toast and never asks for VPN
        // consent.
        shadowOf(cm).setActiveNetworkInfo(null);
        FrstLnchActivity offline = launch();
        assertEquals("you have no internet connection !!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivityForResult());

        // Restores the default network so the second launch goes on to the consent request.
        ShadowConnectivityManager.reset();
        FrstLnchActivity act = launch();
        ShadowActivity.IntentForResult consent = shadowOf(act).getNextStartedActivityForResult();
        // A cancelled consent result takes the refusal path: a toast and no connection.
        shadowOf(act).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Permission Deny !! ", ShadowToast.getTextOfLatestToast());
        assertFalse(act.vpnConnected);
    }
}
