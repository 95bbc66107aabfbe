/*
 * Registers a fence through Aware for each default and custom spot when created, each carrying an
 * intent that names this service with ACTION_ALERT_TRIGGERED. A start with that action stores the
 * spot in the static LastAlert, speaks the alert and opens the main activity. The fragments read
 * LastAlert and the running flag, and destroying the service clears the fences.
 */
package mobi.ixlarel.trafficalert.module;

import android.app.*;
import android.content.*;
import android.os.IBinder;

import mobi.ixlarel.library.aware.Aware;
import mobi.ixlarel.trafficalert.R;
import mobi.ixlarel.trafficalert.module.object.GeoSpot;

public class ModService extends Service {

    public static final String ACTION_ALERT_TRIGGERED = "ACTION_ALERT_TRIGGERED";

    public static GeoSpot LastAlert;
    /**
     * True from onCreate until onDestroy; isRunning ignores its context argument.
     */
    private static boolean _running;

    public static boolean isRunning(Context context) {
        return _running;
    }

    public static void start(Context context, boolean foreground) {
        start(context, new Intent(context, ModService.class), foreground);
    }

    public static void start(Context context, Intent intent, boolean foreground) {
        context.startService(intent.putExtra("EXTRA_FOREGROUND", foreground));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, ModService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _running = true;
        // Spots added after creation get no fence until the service is created again.
        for (GeoSpot spot : ModApp.DefaultAlert.getSpots()) addFence(spot);
        for (GeoSpot spot : ModApp.CustomAlertDB.getAll()) addFence(spot);
    }

    private void addFence(GeoSpot spot) {
        Intent intent = new Intent(this, ModService.class).setAction(ACTION_ALERT_TRIGGERED).putExtra("EXTRA_SPOT", spot);
        Aware.get().addFence(spot.lat, spot.lng, intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system restarts this sticky service with a null intent, hence both null checks;
        // fence intents lack the foreground extra, so they skip the notification.
        if (intent != null && intent.getBooleanExtra("EXTRA_FOREGROUND", false))
            startForeground(1, new Notification.Builder(this).setSmallIcon(R.drawable.marker_default).setContentTitle("Alerts are on").build());
        if (intent != null && ACTION_ALERT_TRIGGERED.equals(intent.getAction())) {
            if (intent.hasExtra("EXTRA_SPOT")) LastAlert = (GeoSpot) intent.getSerializableExtra("EXTRA_SPOT");
            ModApp.AlertSpeech.speak(R.string.alert_speech);
            startActivity(new Intent(this, ModApp.MainActivityClass).setAction(ACTION_ALERT_TRIGGERED).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        _running = false;
        Aware.get().clearFences();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
