/*
 * Main drawer activity that maps drawer items to fragments and routes incoming intent actions.
 * Both onCreate and onNewIntent dispatch on the action string: alert-triggered opens the alert
 * view chosen in preferences, subscription opens the subscription page, and auto-launch opens the
 * drawer page stored in preferences. On first creation with no action, the alert map opens. The
 * alert and auto-launch paths set window flags so the page shows over the lock screen and keeps
 * the screen on. Billing callbacks refresh the ad banner and the ads-free menu item, and a
 * subscription purchase downloads the alert source; several drawer items are test tools acting
 * directly on shared state.
 */
package mobi.ixlarel.trafficalert.module;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import mobi.ixlarel.library.aware.Aware;
import mobi.ixlarel.library.aware.FCMService;
import mobi.ixlarel.library.core.Iab.Purchase;
import mobi.ixlarel.library.core.activity.BaseDrawerActivity;
import mobi.ixlarel.library.core.activity.DialogAdsActivity;
import mobi.ixlarel.library.core.component.Billing;
import mobi.ixlarel.library.core.utils.Utils;
import mobi.ixlarel.library.map.multimap.MultiMapFragment;
import mobi.ixlarel.library.speech.object.Speech;
import mobi.ixlarel.trafficalert.R;
import mobi.ixlarel.trafficalert.module.fragment.ModAlertInfo;
import mobi.ixlarel.trafficalert.module.fragment.ModAlertInfo_Ad;
import mobi.ixlarel.trafficalert.module.fragment.ModAlertMap;
import mobi.ixlarel.trafficalert.module.fragment.ModAutoLaunch;
import mobi.ixlarel.trafficalert.module.fragment.ModCruiseMap;
import mobi.ixlarel.trafficalert.module.fragment.ModCustomAlert;
import mobi.ixlarel.trafficalert.module.fragment.ModHuawei;
import mobi.ixlarel.trafficalert.module.fragment.ModManualStart;
import mobi.ixlarel.trafficalert.module.fragment.ModPreference;
import mobi.ixlarel.trafficalert.module.fragment.ModSubs;
import mobi.ixlarel.trafficalert.module.fragment.ModTroubleshooting;
import mobi.ixlarel.trafficalert.module.fragment_debug.TestGeoSpotInRangeMap;
import mobi.ixlarel.trafficalert.module.object.DefaultAlertSource;
import mobi.ixlarel.trafficalert.module.object.SubsReminder;

/**
 * Speed Camera flavor
 * Main Activity Module
 */
public class ModMainActivity extends BaseDrawerActivity implements ModSubs.FragmentAction {

    /**
     * Saved by name in the alert-info-type preference and compared by name in openAlertInfo, so
     * renaming a constant changes what previously saved values select.
     */
    public enum ALERT_INFO_TYPES {INFO_VIEW, MAP_VIEW}

    /**
     * Kept in a field so the init callback can reach the object it belongs to; each speech menu
     * click replaces it.
     */
    private Speech _speech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base class is
        // created.
        _immersiveMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.pref_key_immersive_mode), false);
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, since it looks up the bottom banner view and the drawer
        // menu.
        updateBillingMenu();

        final String action = getIntent().getAction();

        // With no action the alert map opens; an action matching none of the three strings opens
        // nothing here.
        if (action != null) {
            if (action.equals(ModService.ACTION_ALERT_TRIGGERED)) {
                openAlertInfo();
                // The notice follows the alert, auto-launch and no-action paths, but not the
                // subscription path.
                showHuaweiIssueNotice();
            } else if (action.equals("ACTION_OPEN_SUBSCRIPTION")) openSubscription();
            else if (action.equals("ACTION_AUTOLAUNCH")){
                openAutoLaunchPage();
                showHuaweiIssueNotice();
            }
        } else {
            doMenuClick(R.id.drawer_alert_map);
            showHuaweiIssueNotice();
        }

        // Runs on every creation, whichever branch was taken.
        FCMService.subscribeWakeupTopic();
    }

    /**
     * Acts only on devices whose manufacturer matches the checked string, ignoring case: it shows
     * the related drawer item and, while the show flag is true, an indefinite snackbar whose
     * button opens the same page as that drawer item with an extra from-snackbar argument.
     */
    private void showHuaweiIssueNotice() {
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            setMenuVisible(R.id.drawer_huawei, true);
            // The flag defaults to true, and the reset test item sets it back to true.
            if (ModApp.Prefs.getBoolean("PREF_KEY_HUAWEI_ISSUE_NOTICE_SHOW", true)) {
                Snackbar.make(findViewById(R.id.content), R.string.huawei_issue_snack_text, Snackbar.LENGTH_INDEFINITE).setAction(R.string.huawei_issue_snack_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the back stack first, just as the matching drawer handler does.
                        clearBackStack();
                        ModHuawei fragment = new ModHuawei();
                        Bundle args = new Bundle();
                        args.putInt("ARG_TITLE_RES_ID", R.string.huawei_issue_menu);
                        args.putBoolean("ARGS_FROM_SNACK_VIEW", true);
                        fragment.setArguments(args);
                        openFragment(fragment);
                    }
                }).show();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, no notice is shown here and an intent with no action is ignored.
        String action = intent.getAction();
        if (action != null) {
            if (action.equals(ModService.ACTION_ALERT_TRIGGERED)) {
                // While the cruise map is active, an alert leaves it in place instead of replacing
                // it, and the wake-screen window flags are not set.
                if (!(getActiveFragment() instanceof ModCruiseMap))
                    openAlertInfo();
            } else if (action.equals("ACTION_OPEN_SUBSCRIPTION")) openSubscription();
            else if (action.equals("ACTION_AUTOLAUNCH")) openAutoLaunchPage();
        }
    }

    /**
     * Wakes and unlocks the display, then opens either the alert-info drawer page or the cruise
     * map in alert mode; any saved value other than INFO_VIEW's name, MAP_VIEW included, picks the
     * cruise map.
     */
    private void openAlertInfo() {
        // Passing the same bits as value and mask turns these three flags on without changing any
        // other window flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Closes the drawer so it does not cover the alert page.
        closeDrawer();

        String infoType = ModApp.Prefs.getString(getString(R.string.pref_key_alert_info_type), ALERT_INFO_TYPES.INFO_VIEW.name());
        if (infoType.equals(ALERT_INFO_TYPES.INFO_VIEW.name()))
            doMenuClick(R.id.drawer_alert_info);
        else openCruiseMap(true);
    }

    private void openAutoLaunchPage() {
        // open auto launch
        int resId = ModApp.Prefs.getInt("pref_key_auto_launch_drawer_id", 0);
        // 0 is the stored default for no choice; then nothing opens and the window flags stay
        // unchanged. Any nonzero id is opened here, unlike the application's auto-launch check,
        // which accepts only two ids.
        if (resId != 0) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // The stored value is a drawer item id, so it is handled exactly like a drawer click.
            doMenuClick(resId);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The base handling runs first for every item, including those that end in return false.
        super.onNavigationItemSelected(menuItem);

        // Each page item clears the back stack and then opens its fragment with its title in
        // ARG_TITLE_RES_ID, so drawer pages do not pile up.
        if (menuItem.getItemId() == R.id.drawer_alert_map) {

            clearBackStack();

            ModAlertMap fragment = new ModAlertMap();
            Bundle args = new Bundle();
            args.putInt("ARG_TITLE_RES_ID", R.string.alert_map);
            fragment.setArguments(args);
            openFragment(fragment);

            return true;

        } else if (menuItem.getItemId() == R.id.drawer_custom_alert) {

            clearBackStack();

            ModCustomAlert fragment = new ModCustomAlert();
            Bundle args = new Bundle();
            args.putInt("ARG_TITLE_RES_ID", R.string.custom_alert);
            fragment.setArguments(args);
            openFragment(fragment);

            return true;

        } else if (menuItem.getItemId() == R.id.drawer_manual_start) {

            clearBackStack();

            ModManualStart fragment = new ModManualStart();
            Bundle args = new Bundle();
            args.putInt("ARG_TITLE_RES_ID", R.string.manual_start);
            fragment.setArguments(args);
            openFragment(fragment);

            return true;

        } else if (menuItem.getItemId() == R.id.drawer_alert_setup) {

            clearBackStack();

            ModPreference fragment = new ModPreference();
            Bundle args = new Bundle();
            args.putInt("ARG_TITLE_RES_ID", R.string.alert_setup);
            fragment.setArguments(args);
            openFragment(fragment);

            return true;

        } else if (menuItem.getItemId() == R.id.drawer_multimap) {

            clearBackStack();

            MultiMapFragment fragment = new MultiMapFragment();
            Bundle args = new Bundle();
            args.putInt("ARG_TITLE_RES_ID", R.string.multimap);
            fragment.setArguments(args);
            openFragment(fragment);

            return true;

        } else if (menuItem.getItemId() == R.id.drawer_cruise_mode) {

            clearBackStack();
            // The drawer passes false here; only openAlertInfo opens the cruise map with true.
            openCruiseMap(false);

            return true;

        } else if (menuItem.getItemId() == R.id.drawer_auto_launch) {

            clearBackStack();

            ModAutoLaunch fragment = new ModAutoLaunch();
            Bundle args = new Bundle();
            args.putInt("ARG_TITLE_RES_ID", R.string.auto_launch);
            fragment.setArguments(args);
            openFragment(fragment);

            return true;

        } else if (menuItem.getItemId() == R.id.drawer_huawei) {

            clearBackStack();

            ModHuawei fragment = new ModHuawei();
            Bundle args = new Bundle();
            args.putInt("ARG_TITLE_RES_ID", R.string.huawei_issue_menu);
            fragment.setArguments(args);
            openFragment(fragment);

            return true;

        } else if (menuItem.getItemId() == R.id.drawer_troubleshooting) {

            clearBackStack();

            ModTroubleshooting fragment = new ModTroubleshooting();
            Bundle args = new Bundle();
            args.putInt("ARG_TITLE_RES_ID", R.string.troubleshooting_menu);
            fragment.setArguments(args);
            openFragment(fragment);

            return true;

        } else if (menuItem.getItemId() == R.id.drawer_alert_subs) {
            clearBackStack();

            ModSubs fragment = new ModSubs();
            Bundle args = new Bundle();
            args.putInt("ARG_TITLE_RES_ID", R.string.alert_subs);
            fragment.setArguments(args);
            openFragment(fragment);

            return true;

        } else if (menuItem.getItemId() == R.id.drawer_ads_free) {
            // Billing is not attempted on an emulator; instead a message is shown. This branch and
            // the test branches below fall through to return false.
            if (Utils.isEmulator()) {
                Snackbar.make(findViewById(android.R.id.content), "Billing cannot run in emulator", Snackbar.LENGTH_LONG).show();
            } else _billing.purchase(this, "inapp", getString(R.string.inapp_ads_free_id), this);

        } else if (menuItem.getItemId() == R.id.drawer_speech) {

            // Test item: builds a new Speech on each click and, once initialised, logs its
            // language and country and speaks the app name, or shows a toast if initialisation
            // failed.
            _speech = new Speech(this, new Speech.OnInitListener() {
                @Override
                public void onInit(boolean success) {
                    if (success) {
                        Utils.log("TTS", _speech.getLanguage().getLanguage() + " - " + _speech.getLanguage().getCountry());
                        _speech.speak(R.string.app_name);
                    } else {
                        Toast.makeText(getApplicationContext(), "Fail to init _speech!", Toast.LENGTH_LONG).show();
                    }
                }
            });
            return true;

        } else if (menuItem.getItemId() == R.id.drawer_alert_info) {

            if (getActiveFragment() instanceof ModAlertInfo)
                getSupportFragmentManager().popBackStack(); // prevent stacking same fragment -> unlike most others Fragment, ModAlertInfo doesn't have issue with recreate new Fragment object

            ModAlertInfo fragment = new ModAlertInfo();
            Bundle args = new Bundle();
            args.putInt("ARG_TITLE_RES_ID", R.string.alert_info);
            fragment.setArguments(args);
            openFragment(fragment, true);

            return true;

        } else if (menuItem.getItemId() == R.id.drawer_alert_info_by_service) {
            // Sends the alert-triggered action through ModService rather than opening the page
            // directly, so the page arrives through the service route that handles that action.
            Intent intent = new Intent(this, ModApp.AppServiceClass);
            intent.setAction(ModService.ACTION_ALERT_TRIGGERED);
            ModService.start(this, intent, true);
        } else if (menuItem.getItemId() == R.id.drawer_alert_info_ad) {

            ModAlertInfo_Ad fragment = new ModAlertInfo_Ad();
            Bundle args = new Bundle();
            args.putString("ARG_ANALYTICS_SCREEN_NAME", "Alert Info (Ads)");
            fragment.setArguments(args);
            openFragment(fragment, false, false);

        } else if (menuItem.getItemId() == R.id.drawer_dialog_ads_activity) {

            DialogAdsActivity.show(this);
            // This activity finishes once the dialog activity is shown.
            finish();

        } else if (menuItem.getItemId() == R.id.drawer_load_live_source) {

            ModApp.DefaultAlert.downloadSubscriptionSource(0);

        } else if (menuItem.getItemId() == R.id.drawer_load_test_source) {

            ModApp.DefaultAlert.loadTestAlertData();
            // The alert map is reopened after the test data loads so it reflects that data.
            doMenuClick(R.id.drawer_alert_map);

        } else if (menuItem.getItemId() == R.id.drawer_fence_status) {
            Aware.get().logTotalActiveFences();

        } else if (menuItem.getItemId() == R.id.drawer_welcome_reset) {
            ModApp.Prefs.edit().putBoolean("PREF_KEY_WELCOME_LAUNCHED", false).apply();

        } else if (menuItem.getItemId() == R.id.drawer_huawei_issue_dont_show_reset) {
            // Restores the default of true, so the manufacturer notice shows its snackbar again on
            // the next path that calls it.
            ModApp.Prefs.edit().putBoolean("PREF_KEY_HUAWEI_ISSUE_NOTICE_SHOW", true).apply();

        } else if (menuItem.getItemId() == R.id.drawer_clear_fences) {
            Aware.get().clearFences();
        } else if (menuItem.getItemId() == R.id.drawer_notification) {
        } else if (menuItem.getItemId() == R.id.drawer_add_fences) {
        } else if (menuItem.getItemId() == R.id.drawer_range_map) {

            TestGeoSpotInRangeMap fragment = new TestGeoSpotInRangeMap();
            Bundle args = new Bundle();
            // The radius comes from a string resource; parseInt throws NumberFormatException if
            // that string is not an integer.
            args.putInt(TestGeoSpotInRangeMap.ARGS_RANGE_KM, Integer.parseInt(getString(R.string.param_geospot_range_radius_km)));
            fragment.setArguments(args);
            openFragment(fragment);

        } else if (menuItem.getItemId() == R.id.drawer_subs_reminder) {
            SubsReminder.isRemindTime(this, true);
        }

        // Items that do not return true above, such as billing, service and test actions, end here
        // and report the click as not handled.
        return false;
    }

    /**
     * fromAlert tells the cruise map whether it was opened by an alert (true, from openAlertInfo)
     * or from the drawer (false).
     */
    private void openCruiseMap(boolean fromAlert) {
        ModCruiseMap fragment = new ModCruiseMap();
        Bundle args = new Bundle();
        args.putInt("ARG_TITLE_RES_ID", R.string.cruise_mode);
        args.putBoolean(ModCruiseMap.ARG_ALERT, fromAlert);
        fragment.setArguments(args);
        openFragment(fragment);
    }

    /**
     * From notification / Home Activity -> open Alert update Subscription page
     */
    private void openSubscription() {
        // Unlike the drawer route, this neither clears the back stack nor skips the analytics
        // name, so the page opens on top of whatever is already shown.
        ModSubs fragment = new ModSubs();
        Bundle args = new Bundle();
        args.putInt("ARG_TITLE_RES_ID", R.string.alert_subs);
        args.putString("ARG_ANALYTICS_SCREEN_NAME", "Subscription");
        fragment.setArguments(args);
        openFragment(fragment);
    }

    @Override
    public void onFragmentAction(String actionTag, Object objectTag) {
        // ModSubs reports a subscribe tap through this callback; the monthly subscription is
        // bought as type subs, and the result returns to this activity.
        if (actionTag.equals("ACTION_ON_SUBSCRIBE"))
            _billing.purchase(this, "subs", getString(R.string.subs_alert_update_monthly), this);
    }

    @Override
    public void onBackPressed() {
        // With more than one entry the drawer is closed and the base pops a page. At the root, the
        // first back press opens the drawer and a second press while it is open finishes the
        // activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            if (isDrawerOpen()) closeDrawer();
            super.onBackPressed();
        } else if (isDrawerOpen()) {
            finish();
        } else openDrawer();
    }

    @Override
    public void onPurchaseSuccess(Purchase purchase) {
        super.onPurchaseSuccess(purchase);

        // Refreshed first so the banner and the ads-free item reflect the new purchase.
        updateBillingMenu();

        String success = null;
        if (purchase.getSku().equals(getString(R.string.inapp_ads_free_id)))
            success = getString(R.string.billing_ads_free_upgrade_done_msg);
        else if (purchase.getSku().equals(getString(R.string.subs_alert_update_monthly))) {
            success = getString(R.string.billing_subscription_done_msg);
            // Once the subscription source has downloaded, the alert map replaces the subscription
            // page, but only if that page is still the active one.
            DefaultAlertSource.SourceListener listener = new DefaultAlertSource.SourceListener() {
                @Override
                public void onDownloaded() {
                    if (getActiveFragment() instanceof ModSubs)
                        doMenuClick(R.id.drawer_alert_map);
                }
            };

            ModApp.DefaultAlert.downloadSubscriptionSource(0,listener);
        }

        Snackbar.make(findViewById(android.R.id.content), success, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onConsumeSuccess(Purchase purchase) {
        super.onConsumeSuccess(purchase);
        // A consumed purchase can change the purchase state, so the banner and menu item are
        // evaluated again.
        updateBillingMenu();
    }

    private void updateBillingMenu() {
        // Paid hides both the bottom banner and the ads-free drawer item; unpaid shows both. This
        // runs at creation and after every purchase or consume.
        boolean isPaid = Billing.isPurchased(this, getString(R.string.inapp_ads_free_id));
        findViewById(R.id.bannerAdBottom).setVisibility(isPaid ? View.GONE : View.VISIBLE);
        setMenuVisible(R.id.drawer_ads_free, !isPaid);
    }
}
