/*
 * Splash screen that plays two entrance animations and then, if a network is up, starts
 * FrstLnchActivity after 3600 ms and finishes. With no network it shows a connection dialog, and
 * both its button and its dismissal lead onward. Every path also starts a Firebase Remote Config
 * fetch, whose result writes a server flag and three ad unit ids into static AppState fields. The
 * delayed launch lives in handler and launchRunnable: onPause removes it and sets delayPaused,
 * onResume re-posts it, and the runnable checks userLeftDuringDelay before leaving the screen.
 */
package ph.talrolor.photovideomakerwithmusic.hepler.cnstnt;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import unnamed.AppState;
import unnamed.BaseActivity;

public class LoadAct extends BaseActivity {
    /**
     * Set by onPause when it removes a pending launch. onResume re-posts only while this is true
     * and then clears it, so a resume with no pause before it posts nothing.
     */
    public boolean delayPaused = false;
    /**
     * Built by showConnectionDialog and still null on the path where a network was found;
     * showDialog and dismissDialog both check for null.
     */
    public AlertDialog dialog;
    /**
     * handler and launchRunnable are only created in onCreate's network branch or in the dialog's
     * dismiss listener, so onPause and onResume do nothing while either is null.
     */
    public Handler handler;
    public Runnable launchRunnable;
    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * onPause copies a pause into userLeftDuringDelay only while this is true.
     */
    public boolean adsPopupPending = false;
    /**
     * Once true, every launch runnable returns without starting the next screen, so the splash
     * stays open.
     */
    public boolean userLeftDuringDelay = false;


    /**
     * Empty body, so system back is ignored and the splash is left only through the launch or the
     * dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492900);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, 2131099962));
        }
        // Both animations run once for 3000 ms. The 3600 ms launch delay below starts at about the
        // same moment, which leaves roughly 600 ms after they end.
        YoYo.with(Techniques.FadeIn).duration(3000).repeat(0).playOn(findViewById(2131296764));
        YoYo.with(Techniques.BounceInUp).duration(3000).repeat(0).playOn(findViewById(2131296973));
        // Network is checked once here, and a connection lost during the delay does not stop the
        // launch.
        if (isNetworkAvailable()) {
            this.handler = new Handler();
            this.launchRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!LoadAct.this.userLeftDuringDelay) {
                        LoadAct.this.startActivity(new Intent(LoadAct.this, FrstLnchActivity.class));
                        LoadAct.this.finish();
                    }
                }
            };
            this.handler.postDelayed(this.launchRunnable, 3600);
        } else {
            showConnectionDialog();
        }
        // The fetch starts on both branches, alongside the delay or the dialog. The launch does
        // not wait for it, so the next screen may start before AppState is filled.
        fetchRemoteConfig();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause marks the user as gone only when adsPopupPending is set; otherwise the launch is
        // only deferred.
        if (this.adsPopupPending) {
            this.userLeftDuringDelay = true;
        }
        // Stop the pending launch while the activity is in the background
        if (this.handler != null && this.launchRunnable != null) {
            // Each splash keeps its own flag, so only this splash's resume re-posts the launch.
            delayPaused = true;
            this.handler.removeCallbacks(this.launchRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restart a launch that was stopped in onPause
        // A stopped launch is re-posted with a fixed 2000 ms delay, not the time that was left.
        if (delayPaused && this.handler != null && this.launchRunnable != null) {
            // Example: a pause 3000 ms into the 3600 ms wait, followed by a resume, launches 2000
            // ms after the resume rather than 600 ms after it.
            this.handler.postDelayed(this.launchRunnable, 2000);
            delayPaused = false;
        }
    }

    /**
     * Its button retries: with a network it leaves at once, and without one it only shows a toast
     * and the dialog stays. Any other dismissal runs the dismiss listener, which either leaves at
     * once or schedules the same delayed launch as onCreate.
     */
    public final void showConnectionDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        // The content view is passed only for layout params; attachToRoot false keeps the view out
        // of that parent so the dialog can host it.
        View dialogView = LayoutInflater.from(this).inflate(2131492912, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        this.dialog = builder.create();
        dialogView.findViewById(2131296477).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoadAct.this.isNetworkAvailable()) {
                    // This click goes on itself; the dismiss listener would open the menu again.
                    LoadAct.this.dialog.setOnDismissListener(null);
                    LoadAct.this.dismissDialog();
                    // A fetch is started again here, even though onCreate has already started one.
                    LoadAct.this.fetchRemoteConfig();
                    LoadAct.this.startActivity(new Intent(LoadAct.this, FrstLnchActivity.class));
                    LoadAct.this.finish();
                    return;
                }
                Toast.makeText(LoadAct.this, "Please Connect to Internet!", Toast.LENGTH_SHORT).show();
            }
        });
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // With a network the dismissal leaves at once. Without one a launch is still
                // scheduled after 3600 ms, so the app moves on whether or not a connection came
                // up.
                if (LoadAct.this.isNetworkAvailable()) {
                    LoadAct.this.fetchRemoteConfig();
                    LoadAct.this.startActivity(new Intent(LoadAct.this, FrstLnchActivity.class));
                    LoadAct.this.finish();
                    return;
                }
                LoadAct.this.fetchRemoteConfig();
                LoadAct.this.handler = new Handler();
                LoadAct.this.launchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!LoadAct.this.userLeftDuringDelay) {
                            LoadAct.this.startActivity(new Intent(LoadAct.this, FrstLnchActivity.class));
                            LoadAct.this.finish();
                        }
                    }
                };
                LoadAct.this.handler.postDelayed(LoadAct.this.launchRunnable, 3600);
            }
        });
        showDialog();
    }

    /**
     * Sets the minimum fetch interval to 0 so each call goes to the server instead of reusing a
     * recent fetch. On success it activates the values and copies them into AppState; on failure
     * AppState keeps what it held.
     */
    public final void fetchRemoteConfig() {
        this.mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        this.mFirebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0L).build());
        // The listener is not tied to this activity, so values fetched after the splash has
        // finished still reach AppState.
        this.mFirebaseRemoteConfig.fetch().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // The getBoolean and getString reads below see the fetched values only after
                    // they are activated here.
                    LoadAct.this.mFirebaseRemoteConfig.activateFetched();
                    LoadAct.this.mFirebaseRemoteConfig.activate();
                    boolean onServ = LoadAct.this.mFirebaseRemoteConfig.getBoolean("on_serv");
                    Log.d("111", "onServ :" + onServ);
                    AppState.serverOn = onServ;
                    String interstitialDiv = LoadAct.this.mFirebaseRemoteConfig.getString("div_int");
                    Log.d("111", "intId :" + interstitialDiv);
                    AppState.interstitialAdUnitId = "" + interstitialDiv;
                    String natDiv = LoadAct.this.mFirebaseRemoteConfig.getString("div_nat");
                    Log.d("111", "natId :" + natDiv);
                    AppState.nativeAdId = "" + natDiv;
                    AppState.rewardedAdUnitId = "" + LoadAct.this.mFirebaseRemoteConfig.getString("div_rew");
                    Log.d("111", "RewardDiv :" + AppState.rewardedAdUnitId);
                }
            }
        });
    }

    /**
     * Dismisses only a dialog that is showing, so a null or closed dialog is left alone.
     */
    public void dismissDialog() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * True only when an active network exists and reports connected; getActiveNetworkInfo returns
     * null when there is no active network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows only a built dialog that is not already visible, so repeat calls do not stack.
     */
    public void showDialog() {
        if (this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.show();
        }
    }
}
