/*
 * Robolectric tests that drive the app end to end: drive feeds GPS fixes to check the foreground
 * service, spoken alerts and auto-launched pages; pages walks every drawer item and the alert
 * intent paths; tools exercises the debug, custom alert and purchase items. The static helpers
 * build activities, feed locations, drain the main looper and read started intents, so each check
 * runs after posted work has settled.
 */
package mobi.ixlarel.trafficalert;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.location.*;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;

import mobi.ixlarel.library.aware.FCMService;
import mobi.ixlarel.library.core.Iab.Purchase;
import mobi.ixlarel.library.core.activity.HomeActivity;
import mobi.ixlarel.trafficalert.module.*;
import mobi.ixlarel.trafficalert.module.fragment.*;
import mobi.ixlarel.trafficalert.module.object.DefaultAlertSource;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void drive() {
        // Auto-launch targets the cruise map and the volume is High, which the speech check below
        // expects as volume 1.
        ModApp.Prefs.edit().putInt("pref_key_auto_launch_drawer_id", R.id.drawer_cruise_mode).putString("alert_volume", "High").commit();
        ModApp.DefaultAlert.loadTestAlertData();
        // A 20 m/s fix at time 0 is expected to make the app start ModService; the service is
        // built from that very intent, so its extras decide the foreground check.
        fix(0, 20, 0);
        var service = Robolectric.buildService(ModService.class, startedService()).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertTrue(page(main(next())) instanceof ModCruiseMap);
        // Moving to latitude -37.8136 one second later is expected to enter a test spot's fence
        // and start the service again with the alert intent.
        fix(-37.8136, 20, 1000);
        service.withIntent(startedService()).startCommand(0, 1);
        assertEquals(1f, ShadowTextToSpeech.getLastParams().getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME), 0);
        assertTrue(page(main(next())) instanceof ModAlertInfo && ModService.LastAlert.name.startsWith("Swanston"));
        // Stopped 59 s after the last moving fix: nothing is expected to start yet.
        fix(0, 0, 60000);
        assertNull(next());
        // Still stopped, now 299 s after it: an activity is expected to start.
        fix(0, 0, 300000);
        assertNotNull(next());
        // A new moving fix; the activity it starts is read and discarded.
        fix(0, 20, 400000);
        next();
        // Stopping 300 s after that second drive is expected to start no activity.
        fix(0, 0, 700000);
        assertNull(next());
        service.destroy();
        // With the service destroyed and alerts disabled, a driving fix must start no service.
        ModApp.Prefs.edit().putBoolean("enable_traffic_alert", false).commit();
        fix(0, 20, 400000);
        assertNull(startedService());
    }

    @Test
    public void pages() {
        // The snackbar steps below expect this manufacturer to be set before launch.
        ShadowBuild.setManufacturer("HUAWEI");
        var controller = Robolectric.buildActivity(ModMainActivity.class, launch()).setup();
        var activity = controller.get();
        // Expects at least 11 drawer items, each opening a page whose title matches its entry.
        for (int i = 0; i < 11; i++) {
            open(activity, menu(activity).getItem(i).getItemId());
            assertEquals(menu(activity).getItem(i).getTitle(), activity.getTitle());
        }
        // Delivering the alert action to the running activity is expected to show the alert page
        // and set the wakeup topic; Back is then expected to reveal the subscription page.
        controller.newIntent(new Intent(ModService.ACTION_ALERT_TRIGGERED));
        idle();
        assertTrue(page(activity) instanceof ModAlertInfo && "wakeup".equals(FCMService.Topic));
        activity.onBackPressed();
        idle();
        assertTrue(page(activity) instanceof ModSubs);
        activity.findViewById(R.id.snackbar_action).performClick();
        idle();
        ((ViewGroup) page(activity).getView()).getChildAt(1).performClick();
        // With immersive mode and map alert info, a new alert launch is expected to open a map
        // page with ARG_ALERT, no snackbar and the fullscreen flag.
        ModApp.Prefs.edit().putBoolean("immersive_mode", true).putString("alert_info_type", "MAP_VIEW").commit();
        activity = main(new Intent(ModService.ACTION_ALERT_TRIGGERED));
        assertTrue(page(activity).getArguments().getBoolean(ModCruiseMap.ARG_ALERT));
        assertNull(activity.findViewById(R.id.snackbar_action));
        assertNotEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        // A plain home launch after the welcome was accepted is expected to start another
        // activity.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertNotNull(next());
    }

    @Test
    public void tools() throws Exception {
        var activity = main(null);
        ShadowBuild.setFingerprint("generic");
        open(activity, R.id.drawer_ads_free);
        activity.onPurchaseSuccess(new Purchase("ads_free"));
        assertEquals(View.GONE, activity.findViewById(R.id.bannerAdBottom).getVisibility());
        open(activity, R.id.drawer_load_test_source);
        // Creating the service registers fences for the loaded spots, so the zero count logged
        // next shows the clear took effect.
        var service = Robolectric.buildService(ModService.class).create();
        open(activity, R.id.drawer_clear_fences);
        open(activity, R.id.drawer_fence_status);
        assertEquals("Active fences: 0", ShadowLog.getLogsForTag("Aware").get(0).msg);
        // Calls the app's onDriving(false) directly; with the service then destroyed, no activity
        // is expected.
        app().onDriving(false);
        service.destroy();
        assertNull(next());
        var customAlert = (ViewGroup) open(activity, R.id.drawer_custom_alert).getView();
        // Children are the page text, the name field and the Add button.
        var add = customAlert.getChildAt(2);
        // Clicks with no name, then with a name, then after a fix; the toast count checked later
        // includes the refused clicks.
        add.performClick();
        ((TextView) customAlert.getChildAt(1)).setText("Home");
        add.performClick();
        fix(-37.8136, 0, 0);
        add.performClick();
        assertEquals(3, ((ViewGroup) open(activity, R.id.drawer_range_map).getView()).getChildCount());
        var testSource = ModApp.DefaultAlert;
        open(activity, R.id.drawer_load_live_source);
        // Points the default source at a local file URL, keeping the test source for the later
        // size check.
        ModApp.DefaultAlert = new DefaultAlertSource(app(), new File("stubs/storage/alerts.csv").toURI().toString());
        ((ViewGroup) open(activity, R.id.drawer_alert_subs).getView()).getChildAt(1).performClick();
        assertEquals(3, ShadowToast.shownToastCount());
        activity.onPurchaseSuccess(new Purchase("alert_update_monthly"));
        // Gives the background download time to finish; idle then runs the list swap it posted to
        // the main looper.
        Thread.sleep(1000);
        idle();
        assertTrue(page(activity) instanceof ModAlertMap && ModApp.DefaultAlert.getSpots().size() == 2 && testSource.getSpots().size() == 2);
        open(activity, R.id.drawer_speech);
        var speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Fires the text-to-speech init callback by hand so the spoken text can be checked.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Traffic Alert", speech.getLastSpokenText());
        open(activity, R.id.drawer_subs_reminder);
        // Id 2 is the one SubsReminder posts; its saved content intent is expected to open the
        // subscription page.
        var reminder = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertTrue(page(main(shadowOf(reminder.contentIntent).getSavedIntent())) instanceof ModSubs);
        open(activity, R.id.drawer_dialog_ads_activity);
        // Expects the ads dialog item to finish this activity and start another.
        assertTrue(activity.isFinishing() && next() != null);
    }

    // The app's start (README).
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {

        @Test
        public void start() throws Exception {
            // Prints the title, page and visible drawer entries after a first launch.
            var main = main(launch());
            System.out.println("Title: " + main.getTitle() + "\nPage: " + page(main));
            for (int i = 0; i < menu(main).size(); i++)
                if (menu(main).getItem(i).isVisible()) System.out.println("Drawer: " + menu(main).getItem(i).getTitle());
            // Draws the laid-out decor view into a bitmap of its size and saves it as PNG; NATIVE
            // graphics mode makes the drawing produce real pixels, and a zero width or height
            // makes createBitmap throw.
            var view = main.getWindow().getDecorView();
            var bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/main.png"));
        }
    }

    // A first launch, through the welcome screen.
    static Intent launch() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Welcome: " + shadowOf(welcome).getMessage());
        welcome.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Returns the intent started after the welcome's positive button, or null if none.
        return next();
    }

    static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    static void fix(double lat, float speed, long time) {
        // Longitude stays 144.9631, so only latitude moves the device; idle then lets the app
        // handle the fix on the main looper.
        var location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(144.9631);
        location.setSpeed(speed);
        location.setTime(time);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    static Intent startedService() {
        // Takes the next queued service intent, so repeated calls walk forward and give null when
        // none are left.
        return shadowOf(app()).getNextStartedService();
    }

    static Intent next() {
        // Same queue behaviour for activity intents.
        return shadowOf(app()).getNextStartedActivity();
    }

    static ModMainActivity main(Intent intent) {
        // Drains the main looper after setup so posted fragment transactions finish before callers
        // inspect the page.
        var activity = Robolectric.buildActivity(ModMainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static Menu menu(ModMainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav)).getMenu();
    }

    static Fragment open(ModMainActivity activity, int item) {
        // Runs the drawer item's action as a tap would and returns the page then in the content
        // container.
        menu(activity).performIdentifierAction(item, 0);
        idle();
        return page(activity);
    }

    static Fragment page(ModMainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    static void idle() {
        // Runs everything posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
