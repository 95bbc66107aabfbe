// Replaces the maker's launcher with its welcome screen.
package mobi.ixlarel.library.core.activity;

import android.app.*;
import android.content.Intent;
import android.os.Bundle;

import mobi.ixlarel.library.core.component.BaseApp;

public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!((BaseApp) getApplication()).isWelcomeScreenEnabled() || BaseApp.Prefs.getBoolean("PREF_KEY_WELCOME_LAUNCHED", false))
            openMain(null);
        else new AlertDialog.Builder(this).setMessage("Welcome! Alerts start when you drive.")
                .setPositiveButton("Start", (dialog, which) -> {
                    BaseApp.Prefs.edit().putBoolean("PREF_KEY_WELCOME_LAUNCHED", true).apply();
                    openMain(null);
                }).setNegativeButton("Subscription", (dialog, which) -> openMain("ACTION_OPEN_SUBSCRIPTION")).show();
    }

    private void openMain(String action) {
        startActivity(new Intent(this, BaseApp.MainActivityClass).setAction(action));
        finish();
    }
}
