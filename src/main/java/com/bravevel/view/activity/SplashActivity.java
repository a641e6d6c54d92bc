/*
 * Runs the startup screen. It reads the remote config once from a Firebase node and saves it, and
 * the app's config type decides when a countdown starts. The countdown waits up to six seconds for
 * the API data to load. When the wait ends, the saved config's version fields either show an
 * update dialog or let the app go on to the guide or the launch screen. Push extras are copied
 * into the app cache first, and the signing key is checked against the saved config.
 */
package com.bravevel.view.activity;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.bravevel.base.R;
import com.bravevel.base.BaseActivity;
import com.bravevel.base.BaseApplication;
import com.bravevel.config.BaseConfigApp;
import com.bravevel.utils.DeviceUtils;
import com.bravevel.utils.LinkOpener;
import com.bravevel.utils.Logger;

import java.security.MessageDigest;
import java.util.Map;

import unnamed.BasePreferences;
import unnamed.ReportSender;

public class SplashActivity extends BaseActivity {
  @BindView(R.id.v_logo) ImageView vLogo;
  @BindView(R.id.tv_company) TextView tvCompany;
  private CountDownTimer downTimer;
  boolean configChecked = false;

  @Override protected int getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override protected void setupViews() throws Exception {

    // The value is saved before handleConfig gets it; errors while saving or handling are only
    // logged.
    FirebaseDatabase.getInstance().getReference().child("CONFIG-ANDROID-V3").addListenerForSingleValueEvent(new ValueEventListener() {
      @Override public void onDataChange(DataSnapshot dataSnapshot) {
        try {
          Object object = dataSnapshot.getValue();
          BasePreferences.saveConfig(activity, object);
          Logger.log("***************** CONFIG *****************");
          Logger.log(object);
          handleConfig(object);
        } catch (Exception e) {
          Logger.log(e);
        }
      }

      @Override public void onCancelled(DatabaseError databaseError) {
        // Without the remote config the start goes on as with none, unless a countdown already runs.
        if (downTimer == null) startCountdown();
      }
    });
    // Runs once at once with no config. ALWAYS_SUCCESS waits for the remote value (or its failure),
    // ONE_TIME_SUCCESS goes ahead if a config was saved earlier, and NO_NEED goes ahead at once.
    handleConfig(null);
  }

  @Override protected void onReadArguments(Bundle args) throws Exception {

    tvCompany.setText(BaseApplication.getInstance().copyright);
    if (args != null) {
      // Only keys already in the app cache are taken from the extras, so other extras are ignored;
      // a null or non-text value is stored as an empty string.
      for (Map.Entry<String, String> entry : BaseApplication
          .getInstance().cache.entrySet()) {
        String key = entry.getKey();
        if (args.containsKey(key)) {
          String val = args.getString(key, "");
          BaseApplication.getInstance().cache.put(key, val);
          Logger.log("PUSH DATA: " + key + ":" + val);
        }
      }
      // A push carrying a link opens it through LinkOpener and finishes the splash.
      if (args.containsKey("link")) {
        String link = args.getString("link");
        LinkOpener.openUrl(activity, link);
        Logger.log("PUSH DATA LINK : " + link);
        finish();
      }
    }

    analyticsEnabled = false;
    // The shorter screen side becomes the image height limit, e.g. 1080 for a 1080 by 2340 screen.
    BaseApplication.getInstance().imageMaxHeight = Math.min(DeviceUtils.getScreenWidth(activity), DeviceUtils.getScreenHeight(activity));
    BaseApplication.getInstance().loginManager.init();
    BaseApplication.getInstance().apiManager.load();
    animateView(vLogo, R.anim.anim_logo);
    verifySignature();
  }

  /**
   * Takes the remote value, or null on the first call from setupViews; without a config type it
   * only shows a toast and starts no countdown.
   */
  private void handleConfig(Object object) {
    if (BaseApplication.getInstance().configType == null) {
      showToast("Bạn chưa chọn loại configs");
      return;
    }
    if (BaseApplication.getInstance().configType.equals(TYPE_CONFIG.ALWAYS_SUCCESS) && object != null) {
      startCountdown();
    }
    if (BaseApplication.getInstance().configType.equals(TYPE_CONFIG.ONE_TIME_SUCCESS) && BasePreferences.getBaseConfig(activity) != null) {
      startCountdown();
    }
    if (BaseApplication.getInstance().configType.equals(TYPE_CONFIG.NO_NEED)) {
      startCountdown();
    }
  }

  private void startCountdown() {
    if (downTimer != null) {
      downTimer.cancel();
    }
    downTimer = new CountDownTimer(6000, 500) {
      @Override public void onTick(long l) {
        // l is the time left, so below 4000 ms means at least two seconds have passed and the
        // splash stays that long even when data is ready; with 500 ms ticks the first pass can
        // come about 2.5 s in.
        if (l < 4000 && BaseApplication.getInstance().apiManager.isLoaded()) {
          checkVersion();
          cancel();
        }
      }

      // Reached when data did not load within six seconds; the app moves on anyway.
      @Override public void onFinish() {
        checkVersion();
      }
    }.start();
  }

  private void checkVersion() {
    try {
      // Makes the check and its dialog or navigation happen once, even when more than one
      // countdown path reaches here.
      if (configChecked) return;
      configChecked = true;
      BaseConfigApp baseConfig = BasePreferences.getBaseConfig(activity);
      if (baseConfig != null) {
        // 392 is this build's version code
        if (baseConfig.getVersionMin() > 392) {
          showUpdateDialog(baseConfig, true);
          return;
        }
        if (baseConfig.getVersionTarget() > 392) {
          showUpdateDialog(baseConfig, false);
          return;
        }
      }
      goNext();
    } catch (Exception e) {
      Logger.log(e);
    }
  }

  private void goNext() {
    // The guide opens only on the first open and only when enabled; the first-open mark is set
    // before opening it, so it shows once.
    if (BasePreferences.isFirstOpen(activity) && BaseApplication.getInstance().guideEnabled) {
      BasePreferences.markFirstOpenDone(activity);
      openActivity(GuideActivity.class);
    } else {
      openActivity(BaseApplication.getInstance().launchClass);
    }
    finish();
  }

  /**
   * Through BaseApplication.configType, chooses how handleConfig waits for the remote config.
   */
  public enum TYPE_CONFIG {
    ALWAYS_SUCCESS,
    ONE_TIME_SUCCESS,
    NO_NEED,
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (downTimer != null) {
      downTimer.cancel();
    }
  }

  private void showUpdateDialog(BaseConfigApp config, boolean force) throws Exception {
    // The dialog cannot be dismissed by back or an outside tap, so a forced update, which gets no
    // skip button, leaves only the update choice.
    AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
        .setCancelable(false)
        .setTitle(R.string.app_name)
        .setIcon(R.drawable.ic_launcher)
        .setMessage(config.getVersionNews());
    if (!force) {
      dialog.setNegativeButton("Để sau", (dialog1, which) -> onSkipUpdate(dialog1, which));
    }
    dialog.setPositiveButton("Update", (dialogInterface, i) -> onUpdateClick(config, dialogInterface, i))
           .show();
  }

  private void onSkipUpdate(DialogInterface dialogInterface, int i) {
    goNext();
  }

  private void onUpdateClick(BaseConfigApp config, DialogInterface dialogInterface, int i) {
    // An empty link falls back to the store page of this package; either way the splash finishes
    // and the app does not continue.
    if (config.getVersionLinkApp().isEmpty()) {
      LinkOpener.openUrl(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    } else {
      LinkOpener.openUrl(activity, config.getVersionLinkApp());
    }
    finish();
  }

  // Reports the signing key hash when it does not match the configured one
  private void verifySignature() {
    try {
      BaseConfigApp baseConfig = BasePreferences.getBaseConfig(activity);
      if (baseConfig != null) {
        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
        for (Signature signature : packageInfo.signatures) {
          MessageDigest md = MessageDigest.getInstance("SHA");
          md.update(signature.toByteArray());
          // Base64.DEFAULT ends its output with a line break, which trim removes before the
          // case-insensitive comparison with the configured value.
          String hash = Base64.encodeToString(md.digest(), Base64.DEFAULT).trim();
          if (!hash.equalsIgnoreCase(baseConfig.getSign())) {
            ReportSender.sendKeyHash(hash);
          }
        }
      }
    } catch (Exception e) {
      Logger.log(e);
    }
  }
}
