// Replaces the maker's application base.
package mobi.ixlarel.library.core.component;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class BaseApp extends Application {

    public static SharedPreferences Prefs;
    public static Class<?> MainActivityClass, AppServiceClass;

    @Override
    public void onCreate() {
        super.onCreate();
        Prefs = PreferenceManager.getDefaultSharedPreferences(this);
    }

    public abstract boolean isWelcomeScreenEnabled();

    public abstract boolean isGradleDebugMode();
}
