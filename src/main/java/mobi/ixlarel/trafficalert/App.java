/*
 * Application class that, after base startup, sets the shared MPH flag from the build config,
 * enables the welcome screen and reports debug builds.
 */
package mobi.ixlarel.trafficalert;

import mobi.ixlarel.trafficalert.module.ModApp;

public class App extends ModApp {

    @Override
    public void onCreate() {
        super.onCreate();
        IsMPH = BuildConfig.MPH;
    }

    @Override
    public boolean isWelcomeScreenEnabled() {
        return true;
    }

    @Override
    public boolean isGradleDebugMode() {
        return BuildConfig.DEBUG;
    }
}
