/*
 * Runs the app's start screen: it checks storage permissions, reads a stored ad-free flag, and
 * sets up buttons that open ScndLnchActivity, CollectionActivity, a store page, a privacy policy,
 * a web banner and a share sheet. When the app is not ad-free, onCreate also initialises the ad
 * SDKs, loads an interstitial, may start a VPN connection, and opens a billing connection that
 * looks for the single remove-ads product. The ad-free state lives in two places kept in step: the
 * static AppState.adFree field and the "myAddsPref" shared preferences entry keyed by productId.
 * Billing callbacks and handlePurchase write both of them, and the click handlers re-read the
 * preference. Click listeners are attached only by setupClickListeners, which runs once storage
 * access is granted or not required. The static accessor methods let the anonymous listener
 * classes reach instance fields through an explicit activity reference.
 */
package ph.talrolor.photovideomakerwithmusic.hepler.cnstnt;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ph.talrolor.photovideomakerwithmusic.MyApplication;
import ph.talrolor.photovideomakerwithmusic.R;

import unnamed.ActivityTransition;
import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.BillingClient;
import unnamed.BillingClientStateListener;
import unnamed.BillingFlowParams;
import unnamed.BillingResult;
import unnamed.ConsumeParams;
import unnamed.ConsumeResponseListener;
import unnamed.InterstitialHelper;
import unnamed.NetworkChecker;
import unnamed.PermissionChecker;
import unnamed.PrivacyPolicyOpener;
import unnamed.Purchase;
import unnamed.PurchasesUpdatedListener;
import unnamed.SkuDetails;
import unnamed.SkuDetailsParams;
import unnamed.SkuDetailsResponseListener;
import unnamed.SystemUiHelper;
import unnamed.VpnConnector;
import unnamed.VpnManager;
import unnamed.VpnProfile;

public class FrstLnchActivity extends BaseActivity implements PurchasesUpdatedListener {

    /**
     * Requested on API 23 to 28, where both read and write access are checked together. API 29 and
     * later use readStoragePermissions instead.
     */
    public static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    public static final String[] readStoragePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Set VISIBLE in onCreate when ads are enabled and GONE when the stored flag says ad-free.
     */
    public LinearLayout adContainer;
    /**
     * Fallback ad source. The start and collection buttons use it when the interstitial is not
     * loaded, and the interstitial's failure listener asks it to load. It is only created in the
     * non-ad-free branch of onCreate.
     */
    public InterstitialHelper adHelper;
    /**
     * Built in setupBillingClient, which onCreate calls only when the app is not ad-free, so it
     * stays null on an ad-free launch.
     */
    public BillingClient billingClient;
    public ImageView collectionButton;
    public ImageView developerButton;
    public NetworkChecker networkChecker;
    /**
     * Replaced by a new instance on every loadInterstitialAd call. Click handlers set it to null
     * when an ad closes, just before reloading.
     */
    public PublisherInterstitialAd interstitialAd;
    /**
     * Holds exactly productId, added in onCreate before setupBillingClient can trigger
     * queryPurchases.
     */
    public List<String> productIds = new ArrayList<>();
    /**
     * Serves both as the billing product id and as the key of the ad-free flag in the "myAddsPref"
     * preferences.
     */
    public String productId = "ph.primium.noadds";
    public LinearLayout qurekaBanner;
    public ImageView removeAdsButton;
    /**
     * Details of the unowned product, stored by setPurchase in queryPurchases before the
     * remove-ads button is wired to buy it.
     */
    public SkuDetails purchase;
    public ImageView policyButton;
    public ImageView shareButton;
    public ImageView startButton;
    /**
     * Set true by the worker thread in connectVpn only after startVpn returns, and set false by
     * disconnectVpn. toggleVpn reads it to choose between connecting and disconnecting.
     */
    public boolean vpnConnected = false;
    public VpnManager vpnManager = new VpnManager();
    /**
     * Created in onCreate before toggleVpn can run. connectVpn reads its name, user and password
     * when starting the connection.
     */
    public VpnProfile vpnProfile;

    public static String[] getStoragePermissions() {
        return storagePermissions;
    }

    public static String[] getReadStoragePermissions(){
        return readStoragePermissions;
    }

    /**
     * These static accessors and mutators exist so the anonymous listener classes can reach fields
     * and methods through an explicit FrstLnchActivity reference.
     */
    public static String getProductId(FrstLnchActivity frstLnchActivity) {
        return frstLnchActivity.productId;
    }

    public static ImageView getRemoveAdsButton(FrstLnchActivity frstLnchActivity){
        return frstLnchActivity.removeAdsButton;
    }


    public static PublisherInterstitialAd getInterstitialAd(FrstLnchActivity frstLnchActivity) {
        return frstLnchActivity.interstitialAd;
    }

    public static void reloadInterstitialAd(FrstLnchActivity frstLnchActivity) {
        frstLnchActivity.loadInterstitialAd();
    }

    public static void triggerPurchaseQuery(FrstLnchActivity frstLnchActivity){
        frstLnchActivity.queryPurchases();
    }

    public static BillingClient getBillingClient(FrstLnchActivity frstLnchActivity){
        return frstLnchActivity.billingClient;
    }

    /**
     * Runs only when billingClient.a() returns true. It passes productIds and the "inapp" type to
     * the params builder, sends the query, and in the callback looks for details whose id equals
     * productId. If a matching item is already among the "inapp" purchases, the ad-free flag is
     * stored, the remove-ads button is hidden and AppState.adFree is set. Otherwise the details
     * are stored and the button is wired to start the purchase flow. It is called from the billing
     * connection callback in setupBillingClient.
     */
    public final void queryPurchases() {
        if (billingClient.a()) {
            SkuDetailsParams.Builder launchPurchase = SkuDetailsParams.d();
            launchPurchase.a(productIds);
            launchPurchase.a("inapp");
            final SkuDetailsParams build = launchPurchase.a();
            billingClient.a(build, new SkuDetailsResponseListener() {
                @Override
                public void a(BillingResult billingResult, List<SkuDetails> productPurchases) {
                    // Proceeds only on response code 0 with a non-empty list. Any other outcome
                    // leaves the remove-ads button without a click listener.
                    if (billingResult.a() == 0 && !productPurchases.isEmpty()) {
                        for (SkuDetails productPurchase : productPurchases) {
                            if (productPurchase.a().equals(FrstLnchActivity.getProductId(FrstLnchActivity.this))) {
                                // Reads the purchase list for "inapp" directly inside the response
                                // callback, then scans it for productId.
                                List<Purchase> purchasesHistory = FrstLnchActivity.getBillingClient(FrstLnchActivity.this).a("inapp").a();
                                Boolean purchaseHistory = false;
                                Iterator<Purchase> it = purchasesHistory.iterator();
                                // The loop stops at the first purchase matching productId, or when
                                // the iterator runs out, so purchaseHistory is true only if a
                                // match was seen.
                                while (true) {
                                    if (it.hasNext()) {
                                        if (it.next().e().equals(FrstLnchActivity.getProductId(FrstLnchActivity.this))) {
                                            purchaseHistory = true;
                                            FrstLnchActivity.writeAdsFlag(FrstLnchActivity.this, FrstLnchActivity.this.getApplicationContext(), "myAddsPref", FrstLnchActivity.getProductId(FrstLnchActivity.this), true);
                                            FrstLnchActivity.getRemoveAdsButton(FrstLnchActivity.this).setVisibility(View.INVISIBLE);
                                            AppState.adFree = true;
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                // When no owned purchase matches, a click launches the purchase
                                // flow. Its result comes back through a(BillingResult,
                                // List<Purchase>), because this activity was passed to the billing
                                // builder as the PurchasesUpdatedListener.
                                if (!purchaseHistory) {
                                    final SkuDetails skuDetails = FrstLnchActivity.setPurchase(FrstLnchActivity.this, productPurchase);
                                    FrstLnchActivity.this.getRemoveAdsButton(FrstLnchActivity.this).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            BillingFlowParams.Builder billingParm = BillingFlowParams.j();
                                            billingParm.a(skuDetails);
                                            FrstLnchActivity.getBillingClient(FrstLnchActivity.this).a(FrstLnchActivity.this, billingParm.a());
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * When not connected and a network is available, VpnService.prepare returns an Intent if the
     * user must still approve VPN use, and null if approval already exists. The first case goes
     * through onActivityResult with request code 1; the second connects at once. When already
     * connected, it disconnects and shows a toast only if disconnectVpn reports success.
     */
    public final void toggleVpn() {
        if (!this.vpnConnected) {
            if (isNetworkAvailable()) {
                Intent vpnPrepare = VpnService.prepare(this);
                if (vpnPrepare != null) {
                    startActivityForResult(vpnPrepare, 1);
                } else {
                    connectVpn();
                }
            } else {
                showToast("you have no internet connection !!");
            }
        } else if (disconnectVpn()) {
            showToast("Disconnect Successfully");
        }
    }

    /**
     * Passes this activity, which implements PurchasesUpdatedListener, to the builder and then
     * starts the connection. A result code of 0 triggers queryPurchases. The disconnection
     * callback is empty, so a dropped connection is not re-established here.
     */
    public final void setupBillingClient() {
        BillingClient.Builder startConnection = BillingClient.a(this);
        startConnection.b();
        startConnection.a(this);
        this.billingClient = startConnection.a();
        this.billingClient.a(new BillingClientStateListener() {
            @Override
            public void a(BillingResult billingResult) {
                if (billingResult.a() == 0) {
                    FrstLnchActivity.triggerPurchaseQuery(FrstLnchActivity.this);
                }
            }

            @Override
            public void a() {
            }
        });
    }

    // Downloads the OpenVPN profile on a background thread, so a slow network cannot freeze the
    // screen, and starts the connection with it.
    public final void connectVpn() {
        // The worker thread reads the whole profile text line by line, re-adding a "\n" after each
        // line. For example, the lines "a" and "b" become "a\nb\n".
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("https://raw.githubusercontent.com/example-dev/MyVpn/main/japan.ovpn");
                    BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
                    String vpn = "";
                    while (true) {
                        String line = in.readLine();
                        if (line == null) {
                            break;
                        }
                        vpn = vpn + line + "\n";
                    }
                    in.readLine();
                    in.close();
                    // vpnConnected is set only after startVpn returns normally. An IOException or
                    // RemoteException is printed and leaves the flag false, so the next toggleVpn
                    // tries to connect again.
                    VpnConnector.startVpn(FrstLnchActivity.this, vpn, FrstLnchActivity.this.vpnProfile.getName(), FrstLnchActivity.this.vpnProfile.getUser(), FrstLnchActivity.this.vpnProfile.getPassword());
                    FrstLnchActivity.this.vpnConnected = true;
                } catch (IOException | RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns true and clears vpnConnected when stopVpn completes. Any exception is printed and
     * returns false, leaving the flag unchanged. onDestroy calls it whether or not a connection
     * was made.
     */
    public boolean disconnectVpn() {
        try {
            VpnManager.stopVpn();
            this.vpnConnected = false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The request code is not checked: every RESULT_OK result starts connectVpn, and every other
     * result shows the denial toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            connectVpn();
        } else {
            showToast("Permission Deny !! ");
        }
    }

    /**
     * Back presses go to the confirmation dialog instead of the default handling. The dialog's
     * "Yes" button calls the superclass behaviour.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Views are looked up after setContentView. The six button views are found before
     * requestStoragePermission because it may call setupClickListeners immediately. The ad branch
     * creates networkChecker and vpnProfile before toggleVpn, which needs both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_intro);
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // productIds must hold the product before setupBillingClient runs, because its callback
        // queries with this list.
        this.productIds.add(this.productId);
        this.startButton = findViewById(R.id.start_btn);
        this.collectionButton = findViewById(R.id.save_btn);
        this.developerButton = findViewById(R.id.moregame_btn);
        this.policyButton = findViewById(R.id.policy_btn);
        this.shareButton = findViewById(R.id.share_btn);
        this.qurekaBanner = findViewById(R.id.qureka_banner);
        requestStoragePermission();
        this.adContainer = findViewById(R.id.adContainer);
        // The stored flag defaults to false when absent, so a fresh install starts with ads
        // enabled.
        AppState.adFree = readPreferenceFlag(this, "myAddsPref", productId);
        if (!AppState.adFree) {
            interstitialAd = null;
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            // The interstitial starts loading right away so it may be ready by the time the start
            // or collection button is tapped.
            loadInterstitialAd();
            AppLovinSdk.getInstance(this).setMediationProvider("max");
            AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                }
            });
            this.networkChecker = new NetworkChecker();
            this.vpnProfile = new VpnProfile("Japan", Uri.parse("android.resource://" + R.drawable.ic_free_vpn).toString(), "https://raw.githubusercontent.com/example-dev/MyVpn/main/japan.ovpn", "vpn", "vpn");
            this.adHelper = new InterstitialHelper(this);
            // The VPN is toggled at startup only when AppState.serverOn is set, and only in this
            // ads-enabled branch.
            if (AppState.serverOn) {
                toggleVpn();
            }
            // removeAdsButton is looked up only here, and before setupBillingClient, because the
            // billing callbacks hide it or attach the purchase click to it. On an ad-free launch
            // it stays null.
            this.removeAdsButton = findViewById(R.id.AdsHide);
            this.adContainer.setVisibility(View.VISIBLE);
            setupBillingClient();
        } else {
            this.adContainer.setVisibility(View.GONE);
        }
        // Hides the notification bar and switches to full screen through SystemUiHelper. This runs
        // in both the ad and ad-free paths.
        SystemUiHelper.SystemUiBuilder systemUiPart = SystemUiHelper.with(this);
        systemUiPart.hide(SystemUiHelper.SystemUiElement.Notification);
        systemUiPart.fullScreen(true);
        systemUiPart.apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any VPN session when the activity is destroyed. disconnectVpn handles its own
        // exceptions.
        disconnectVpn();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches every requestPermissions call in this class. Listeners are
        // attached whenever any results come back, granted or denied, and the click handlers check
        // the permission again on each tap.
        if (requestCode == 1 && grantResults.length > 0) {
            setupClickListeners();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Example traces: on API 22 the outer test is true and the inner test (>= 29) is false, so
     * listeners attach without checking. On API 26 both storage permissions are checked. On API 30
     * only the read permission is checked. Missing permissions are requested with code 1, and
     * listeners then attach in onRequestPermissionsResult.
     */
    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT < 23 || Build.VERSION.SDK_INT > 28) {
            if (Build.VERSION.SDK_INT >= 29) {
                if (PermissionChecker.checkPermissions(readStoragePermissions, this) == PackageManager.PERMISSION_GRANTED) {
                    setupClickListeners();
                } else {
                    requestPermissions(readStoragePermissions, 1);
                }
            } else {
                setupClickListeners();
            }
        } else if (PermissionChecker.checkPermissions(storagePermissions, this) == PackageManager.PERMISSION_GRANTED) {
            setupClickListeners();
        } else {
            requestPermissions(storagePermissions, 1);
        }
    }

    /**
     * The dialog uses a theme given by a numeric resource id. "No" passes a null listener, so it
     * only dismisses the dialog.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 2131886450);
        builder.setTitle("Exit this app");
        builder.setMessage("Are you sure you want to exit?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Calls the superclass back handling, which FrstLnchActivity's own onBackPressed
                // override would otherwise replace with this dialog again.
                FrstLnchActivity.super.onBackPressed();
                dialog.cancel();
            }
        });
        builder.setNegativeButton("No", null);
        builder.show();
    }

    /**
     * Builds a fresh interstitial with the unit id from AppState and starts a load. On load
     * failure, adHelper is asked to load its ad so a fallback may be ready. The click handlers
     * replace this listener before showing the ad.
     */
    public final void loadInterstitialAd() {
        this.interstitialAd = new PublisherInterstitialAd(this);
        this.interstitialAd.setAdUnitId(AppState.interstitialAdUnitId);
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                FrstLnchActivity.this.adHelper.loadAd(FrstLnchActivity.this);
            }
        });
        this.interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
    }

    /**
     * Wires all six buttons. The start and collection handlers share one pattern: re-read the
     * ad-free flag, check storage permission for the device's API level, then show an ad and
     * navigate, navigate directly, or request permission again with code 1.
     */
    public void setupClickListeners() {
        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is re-read from preferences on every tap, so a purchase completed after
                // launch stops ads without restarting the activity.
                AppState.adFree = FrstLnchActivity.readAdsFlag(FrstLnchActivity.this, FrstLnchActivity.this.getApplicationContext(), "myAddsPref", FrstLnchActivity.getProductId(FrstLnchActivity.this));
                if (!AppState.adFree) {

                    // API 23 to 28 needs both storage permissions. The branch at 431 covers API 29
                    // and later with read only, and the final else covers older versions with no
                    // check.
                    if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 28) {
                        if (PermissionChecker.checkPermissions(getStoragePermissions(), FrstLnchActivity.this) == PackageManager.PERMISSION_GRANTED) {

                            // Before opening ScndLnchActivity, MyApplication.l is set to false and
                            // the selected photos are cleared. The collection button does neither.
                            MyApplication.l = false;
                            MyApplication.getInstance().setSelectedPhotos(null);
                            // Ad priority is the loaded interstitial first, then adHelper, then
                            // none. With the interstitial, navigation waits for onAdClosed. With
                            // adHelper, the ad is shown and navigation starts at once.
                            if (FrstLnchActivity.getInterstitialAd(FrstLnchActivity.this).isLoaded()) {
                                FrstLnchActivity.getInterstitialAd(FrstLnchActivity.this).setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        // Clearing the field and reloading gives the next tap a
                                        // freshly loaded interstitial instead of the one already
                                        // shown.
                                        FrstLnchActivity.setInterstitialAd(FrstLnchActivity.this, null);
                                        FrstLnchActivity.reloadInterstitialAd(FrstLnchActivity.this);
                                        FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, ScndLnchActivity.class));
                                        ActivityTransition.apply(FrstLnchActivity.this);
                                    }
                                });
                                FrstLnchActivity.getInterstitialAd(FrstLnchActivity.this).show();
                            } else if (FrstLnchActivity.this.adHelper.isReady()) {
                                FrstLnchActivity.this.adHelper.showAd();
                                FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, ScndLnchActivity.class));
                                ActivityTransition.apply(FrstLnchActivity.this);
                            } else {
                                FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, ScndLnchActivity.class));
                                ActivityTransition.apply(FrstLnchActivity.this);
                            }
                        } else {
                            // Without the permission the tap does not navigate. It requests again,
                            // and onRequestPermissionsResult re-attaches these listeners.
                            FrstLnchActivity.this.requestPermissions(getStoragePermissions(), 1);
                        }
                    } else if (Build.VERSION.SDK_INT >= 29) {

                        if (PermissionChecker.checkPermissions(getReadStoragePermissions(), FrstLnchActivity.this) == PackageManager.PERMISSION_GRANTED) {
                            MyApplication.l = false;
                            MyApplication.getInstance().setSelectedPhotos(null);
                            if (FrstLnchActivity.getInterstitialAd(FrstLnchActivity.this).isLoaded()) {
                                FrstLnchActivity.getInterstitialAd(FrstLnchActivity.this).setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        FrstLnchActivity.setInterstitialAd(FrstLnchActivity.this, null);
                                        FrstLnchActivity.reloadInterstitialAd(FrstLnchActivity.this);
                                        FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, ScndLnchActivity.class));
                                        ActivityTransition.apply(FrstLnchActivity.this);
                                    }
                                });
                                FrstLnchActivity.getInterstitialAd(FrstLnchActivity.this).show();
                            } else if (FrstLnchActivity.this.adHelper.isReady()) {
                                FrstLnchActivity.this.adHelper.showAd();
                                FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, ScndLnchActivity.class));
                                ActivityTransition.apply(FrstLnchActivity.this);
                            } else {
                                FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, ScndLnchActivity.class));
                                ActivityTransition.apply(FrstLnchActivity.this);
                            }
                        } else {
                            FrstLnchActivity.this.requestPermissions(getReadStoragePermissions(), 1);
                        }


                    } else {
                        MyApplication.l = false;
                        MyApplication.getInstance().setSelectedPhotos(null);
                        if (FrstLnchActivity.getInterstitialAd(FrstLnchActivity.this).isLoaded()) {
                            FrstLnchActivity.getInterstitialAd(FrstLnchActivity.this).setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    FrstLnchActivity.setInterstitialAd(FrstLnchActivity.this, null);
                                    FrstLnchActivity.reloadInterstitialAd(FrstLnchActivity.this);
                                    FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, ScndLnchActivity.class));
                                    ActivityTransition.apply(FrstLnchActivity.this);
                                }
                            });
                            FrstLnchActivity.getInterstitialAd(FrstLnchActivity.this).show();
                        } else if (FrstLnchActivity.this.adHelper.isReady()) {
                            FrstLnchActivity.this.adHelper.showAd();
                            FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, ScndLnchActivity.class));
                            ActivityTransition.apply(FrstLnchActivity.this);
                        } else {
                            FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, ScndLnchActivity.class));
                            ActivityTransition.apply(FrstLnchActivity.this);
                        }
                    }
                } else {
                    // The ad-free path keeps the same permission gating but never touches
                    // interstitialAd or adHelper.
                    if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 28) {
                        if (PermissionChecker.checkPermissions(getStoragePermissions(), FrstLnchActivity.this) == PackageManager.PERMISSION_GRANTED) {

                            MyApplication.l = false;
                            MyApplication.getInstance().setSelectedPhotos(null);
                            FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, ScndLnchActivity.class));
                            ActivityTransition.apply(FrstLnchActivity.this);
                        } else {
                            FrstLnchActivity.this.requestPermissions(getStoragePermissions(), 1);
                        }
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        if (PermissionChecker.checkPermissions(getReadStoragePermissions(), FrstLnchActivity.this) == PackageManager.PERMISSION_GRANTED) {
                            MyApplication.l = false;
                            MyApplication.getInstance().setSelectedPhotos(null);
                            FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, ScndLnchActivity.class));
                            ActivityTransition.apply(FrstLnchActivity.this);
                        } else {
                            FrstLnchActivity.this.requestPermissions(getReadStoragePermissions(), 1);
                        }
                    } else {
                        MyApplication.l = false;
                        MyApplication.getInstance().setSelectedPhotos(null);
                        FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, ScndLnchActivity.class));
                        ActivityTransition.apply(FrstLnchActivity.this);
                    }

                }
            }
        });

        // Mirrors the start button but opens CollectionActivity, skips the ActivityTransition
        // call, and leaves MyApplication state untouched.
        this.collectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.adFree = FrstLnchActivity.readAdsFlag(FrstLnchActivity.this, FrstLnchActivity.this.getApplicationContext(), "myAddsPref", FrstLnchActivity.getProductId(FrstLnchActivity.this));

                if (!AppState.adFree) {
                    if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 28) {

                        if (PermissionChecker.checkPermissions(getStoragePermissions(), FrstLnchActivity.this) == PackageManager.PERMISSION_GRANTED) {


                            if (FrstLnchActivity.getInterstitialAd(FrstLnchActivity.this).isLoaded()) {
                                FrstLnchActivity.getInterstitialAd(FrstLnchActivity.this).setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        FrstLnchActivity.setInterstitialAd(FrstLnchActivity.this, null);
                                        FrstLnchActivity.reloadInterstitialAd(FrstLnchActivity.this);
                                        FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, CollectionActivity.class));
                                    }
                                });
                                FrstLnchActivity.getInterstitialAd(FrstLnchActivity.this).show();
                            } else if (FrstLnchActivity.this.adHelper.isReady()) {
                                FrstLnchActivity.this.adHelper.showAd();
                                FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, CollectionActivity.class));
                            } else {
                                FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, CollectionActivity.class));
                            }
                        } else {
                            FrstLnchActivity.this.requestPermissions(getStoragePermissions(), 1);
                        }
                    } else if (Build.VERSION.SDK_INT >= 29) {

                        if (PermissionChecker.checkPermissions(getReadStoragePermissions(), FrstLnchActivity.this) == PackageManager.PERMISSION_GRANTED) {
                            if (FrstLnchActivity.getInterstitialAd(FrstLnchActivity.this).isLoaded()) {
                                FrstLnchActivity.getInterstitialAd(FrstLnchActivity.this).setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        FrstLnchActivity.setInterstitialAd(FrstLnchActivity.this, null);
                                        FrstLnchActivity.reloadInterstitialAd(FrstLnchActivity.this);
                                        FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, CollectionActivity.class));
                                    }
                                });
                                FrstLnchActivity.getInterstitialAd(FrstLnchActivity.this).show();
                            } else if (FrstLnchActivity.this.adHelper.isReady()) {
                                FrstLnchActivity.this.adHelper.showAd();
                                FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, CollectionActivity.class));
                            } else {
                                FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, CollectionActivity.class));
                            }
                        } else {
                            FrstLnchActivity.this.requestPermissions(getReadStoragePermissions(), 1);
                        }


                    } else if (FrstLnchActivity.getInterstitialAd(FrstLnchActivity.this).isLoaded()) {
                        FrstLnchActivity.getInterstitialAd(FrstLnchActivity.this).setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                FrstLnchActivity.setInterstitialAd(FrstLnchActivity.this, null);
                                FrstLnchActivity.reloadInterstitialAd(FrstLnchActivity.this);
                                FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, CollectionActivity.class));
                            }
                        });
                        FrstLnchActivity.getInterstitialAd(FrstLnchActivity.this).show();
                    } else if (FrstLnchActivity.this.adHelper.isReady()) {
                        FrstLnchActivity.this.adHelper.showAd();
                        FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, CollectionActivity.class));
                    } else {
                        FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, CollectionActivity.class));
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 28) {
                        if (PermissionChecker.checkPermissions(getStoragePermissions(), FrstLnchActivity.this) == PackageManager.PERMISSION_GRANTED) {
                            FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, CollectionActivity.class));
                        } else {
                            FrstLnchActivity.this.requestPermissions(getStoragePermissions(), 1);
                        }
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        if (PermissionChecker.checkPermissions(getReadStoragePermissions(), FrstLnchActivity.this) == PackageManager.PERMISSION_GRANTED) {
                            FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, CollectionActivity.class));
                        } else {
                            FrstLnchActivity.this.requestPermissions(getReadStoragePermissions(), 1);
                        }
                    } else {
                        FrstLnchActivity.this.startActivity(new Intent(FrstLnchActivity.this, CollectionActivity.class));

                    }
                }

            }
        });
        // Opens the developer's store page with an ACTION_VIEW intent. The catch branch starts the
        // same intent again.
        this.developerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FrstLnchActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                } catch (ActivityNotFoundException e) {
                    FrstLnchActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                }
            }
        });
        this.policyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PrivacyPolicyOpener decides how the policy is shown.
                PrivacyPolicyOpener.open(FrstLnchActivity.this);
            }
        });
        this.qurekaBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the banner's web address with ACTION_VIEW, so a browser or other handler
                // shows it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://235.win.qureka.com")));
            }
        });

        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Shares plain text with the app name as subject. The body is a string
                    // resource, " - ", and a store link built from this package name. Any
                    // exception is caught and ignored, so a failed share gives no feedback.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(2131821139) + " - " + "https://play.google.com/store/apps/details?id=" + FrstLnchActivity.this.getPackageName());
                    FrstLnchActivity.this.startActivity(Intent.createChooser(sendIntent, "Share Application"));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Delegates to networkChecker, which exists only after the ads-enabled branch of onCreate.
     * toggleVpn is its only caller here.
     */
    public boolean isNetworkAvailable() {
        return this.networkChecker.isNetworkAvailable(this);
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. A missing key reads as false, which the code treats as not
     * ad-free.
     */
    public final Boolean readPreferenceFlag(Context context, String prefFile, String KEY) {
        return Boolean.valueOf(context.getSharedPreferences(prefFile, 0).getBoolean(KEY, false));
    }

    /**
     * Static wrapper used by the click listeners to reach readPreferenceFlag.
     */
    public static Boolean readAdsFlag(FrstLnchActivity frstLnchActivity, Context context, String prefFile, String KEY) {
        return frstLnchActivity.readPreferenceFlag(context, prefFile, KEY);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the product details on the activity and returns the same object, which queryPurchases
     * captures for the purchase click.
     */
    public static SkuDetails setPurchase(FrstLnchActivity frstLnchActivity, SkuDetails purchase2) {
        frstLnchActivity.purchase = purchase2;
        return frstLnchActivity.purchase;
    }

    /**
     * Stores and returns the given interstitial. The click handlers pass null here before
     * reloading.
     */
    public static PublisherInterstitialAd setInterstitialAd(FrstLnchActivity frstLnchActivity, PublisherInterstitialAd interstitialAd2) {
        frstLnchActivity.interstitialAd = interstitialAd2;
        return frstLnchActivity.interstitialAd;
    }

    /**
     * Sets AppState.adFree to true whatever FLAG is, then stores FLAG under KEY. commit() writes
     * synchronously, and its result is ignored.
     */
    public final void writePreferenceFlag(Context context, String prefFile, String KEY, Boolean FLAG) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefFile, 0).edit();
        AppState.adFree = true;
        editor.putBoolean(KEY, FLAG.booleanValue());
        editor.commit();
    }

    /**
     * Static wrapper used from the billing callback in queryPurchases.
     */
    public static void writeAdsFlag(FrstLnchActivity frstLnchActivity, Context context, String prefFile, String KEY, Boolean FLAG) {
        frstLnchActivity.writePreferenceFlag(context, prefFile, KEY, FLAG);
    }



    /**
     * Receives purchase updates after a purchase flow. Code 0 with a non-null list sends each
     * purchase to handlePurchase. Any other result returns early, and only code 7 marks the app
     * ad-free on that path.
     */
    @Override
    public void a(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.a();
        if (billingResult.a() != 0 || purchases == null) {
            // 7: the item is already owned
            if (responseCode != 1 && responseCode == 7) {
                // removeAdsButton was only looked up in the ads-enabled branch of onCreate, which
                // is also the only branch that starts the billing flow feeding this callback.
                writePreferenceFlag(this, "myAddsPref", this.productId, true);
                this.removeAdsButton.setVisibility(View.INVISIBLE);
                AppState.adFree = true;
            }
            return;
        }
        for (Purchase purchase : purchases) {
            handlePurchase(purchase);
        }
    }

    /**
     * Acts only when purchase.e() equals productId and purchase.b() is 1. When purchase.f() is
     * false, a consume request is built from purchase.c(). The ad-free flag, toast and hidden
     * button follow right away, without waiting for that consume result.
     */
    public final void handlePurchase(Purchase purchase) {
        if (purchase.e().equals(this.productId) && purchase.b() == 1) {
            if (!purchase.f()) {
                ConsumeParams.Builder consumeParams = ConsumeParams.b();
                consumeParams.a(purchase.c());
                this.billingClient.a(consumeParams.a(), new ConsumeResponseListener() {
                    @Override
                    public void a(BillingResult billingResult) {
                        // The consume callback only reacts to code 0. Any other result is ignored,
                        // and the flag written at 718 stays set.
                        if (billingResult.a() == 0) {
                            Toast.makeText(FrstLnchActivity.this, "", 0).show();
                        }
                    }
                });
            }
            writePreferenceFlag(this, "myAddsPref", this.productId, true);
            Toast.makeText(this, "Purchase done. you are now a premium member.", 0).show();
            AppState.adFree = true;
            // Hiding the button here means the stored purchase click cannot be triggered again in
            // this session.
            this.removeAdsButton.setVisibility(View.INVISIBLE);
        }
    }
}
