/*
 * Application base that ties driving detection to the alert service. On startup it registers for
 * preference changes and driving events, creates the shared speech, custom-alert database and
 * default alert source, and starts detection unless the enable preference is false. A driving
 * event starts the service and may open the main activity, and the end of driving stops the
 * service. Preference changes switch detection on or off or update the alert volume. The static
 * fields are filled in onCreate, so code reading them must run after the application has been
 * created.
 */
package mobi.ixlarel.trafficalert.module;

import android.content.Intent;
import android.content.SharedPreferences;

import mobi.ixlarel.library.aware.Aware;
import mobi.ixlarel.library.core.activity.DialogAdsActivity;
import mobi.ixlarel.library.core.component.BaseApp;
import mobi.ixlarel.library.core.component.Billing;
import mobi.ixlarel.library.core.utils.Utils;
import mobi.ixlarel.library.speech.object.Speech;
import mobi.ixlarel.trafficalert.R;
import mobi.ixlarel.trafficalert.module.object.CheckpointMarkerIcon;
import mobi.ixlarel.trafficalert.module.object.CustomAlertDatabase;
import mobi.ixlarel.trafficalert.module.object.DefaultAlertSource;

/**
 * Speed Camera flavor
 * Application Base
 */
public abstract class ModApp extends BaseApp implements Aware.OnDrivingListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Default false; App.onCreate overwrites it only after super.onCreate returns, so anything
     * reading it during ModApp.onCreate still sees false.
     */
    public static boolean IsMPH = false; // MPH or KPH, set in App class
    public static DefaultAlertSource DefaultAlert;
    public static CustomAlertDatabase CustomAlertDB;
    public static Speech AlertSpeech;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.log(this);
        MainActivityClass = ModMainActivity.class;
        AppServiceClass = ModService.class;

        Prefs.registerOnSharedPreferenceChangeListener(this);

        AlertSpeech = new Speech(this);

        Aware.init(this);
        Aware.get().addDrivingListener(this);
        // The default of true means detection starts on first run, before the user has ever
        // touched the preference.
        if (Prefs.getBoolean(getString(R.string.pref_key_enable_traffic_alert), true))
            Aware.get().startDrivingDetection();

        CustomAlertDB = new CustomAlertDatabase(this);

        DefaultAlert = new DefaultAlertSource(this,getString(R.string.firebase_storage_url_alert_update));

        CheckpointMarkerIcon.init(this);
    }

    @Override
    public void onTerminate() {
        Aware.get().removeDrivingListener(this);
        Prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onTerminate();
    }

    @Override
    public void onDriving(boolean driving) {
        // The isRunning guard keeps repeated driving events from starting the service again, but
        // auto-launch is attempted on every true event.
        if (driving) {
            if (!ModService.isRunning(this))
                ModService.start(this,true);
            implementAutoLaunch();

        } else if (ModService.isRunning(this)) {
            ModService.stop(this);
            if (!Billing.isPurchased(this,getString(R.string.inapp_ads_free_id)))
                DialogAdsActivity.show(this, 24);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (key.equals(getString(R.string.pref_key_enable_traffic_alert))) {
            boolean enable = prefs.getBoolean(key, true);
            if (enable) Aware.get().startDrivingDetection();
            else Aware.get().stopDrivingDetection();

        } else if (key.equals(getString(R.string.pref_key_alert_volume))) {
            // The stored string must be the name of a VOLUME constant, because valueOf throws
            // IllegalArgumentException otherwise; Medium is used when nothing is stored.
            AlertSpeech.setVolume(Speech.VOLUME.valueOf(prefs.getString(key, Speech.VOLUME.Medium.name())));
        }
    }

    /**
     * Open Activity when Driving detected
     */
    private void implementAutoLaunch() {
        // Only the multimap and cruise-mode drawer ids launch the activity; 0, the default when
        // nothing was chosen, matches neither, so no launch happens.
        int resId = Prefs.getInt("pref_key_auto_launch_drawer_id", 0);
        if (resId == R.id.drawer_multimap || resId == R.id.drawer_cruise_mode) {
            Intent intent = new Intent(this, MainActivityClass);
            // start in a new task, hidden from recents
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.setAction("ACTION_AUTOLAUNCH");
            startActivity(intent);
        }
    }
}
