// Replaces the maker's drawer activity.
package mobi.ixlarel.library.core.activity;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.*;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.*;
import android.widget.*;

import mobi.ixlarel.library.R;
import mobi.ixlarel.library.core.Iab.Purchase;
import mobi.ixlarel.library.core.component.*;

public abstract class BaseDrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, Billing.Listener {

    protected boolean _immersiveMode;
    protected Billing _billing = new Billing();
    private DrawerLayout _drawer;
    private Menu _menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content);
        page.addView(content, new LinearLayout.LayoutParams(-1, 0, 1));
        TextView banner = new TextView(this);
        banner.setId(R.id.bannerAdBottom);
        banner.setText("Ad");
        page.addView(banner);
        NavigationView navigation = new NavigationView(this);
        navigation.setId(R.id.nav);
        navigation.inflateMenu(R.menu.drawer);
        navigation.setNavigationItemSelectedListener(this);
        _drawer = new DrawerLayout(this);
        _drawer.addView(page);
        _drawer.addView(navigation, new DrawerLayout.LayoutParams(-2, -1, Gravity.START));
        setContentView(_drawer);
        _menu = navigation.getMenu();
        _menu.setGroupVisible(R.id.drawer_debug, ((BaseApp) getApplication()).isGradleDebugMode());
        if (_immersiveMode)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    protected void doMenuClick(int id) {
        MenuItem item = _menu.findItem(id);
        if (onNavigationItemSelected(item)) item.setChecked(true);
    }

    protected void setMenuVisible(int id, boolean visible) {
        _menu.findItem(id).setVisible(visible);
    }

    protected void clearBackStack() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    protected void openFragment(Fragment fragment) {
        openFragment(fragment, false);
    }

    protected void openFragment(Fragment fragment, boolean allowStateLoss) {
        openFragment(fragment, allowStateLoss, true);
    }

    protected void openFragment(Fragment fragment, boolean allowStateLoss, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment);
        if (addToBackStack) transaction.addToBackStack(null);
        if (allowStateLoss) transaction.commitAllowingStateLoss();
        else transaction.commit();
        int title = fragment.getArguments().getInt("ARG_TITLE_RES_ID");
        if (title != 0) setTitle(title);
    }

    protected Fragment getActiveFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.content);
    }

    protected void openDrawer() {
        _drawer.openDrawer(Gravity.START);
    }

    protected void closeDrawer() {
        _drawer.closeDrawer(Gravity.START);
    }

    protected boolean isDrawerOpen() {
        return _drawer.isDrawerOpen(Gravity.START);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        closeDrawer();
        return true;
    }

    @Override
    public void onPurchaseSuccess(Purchase purchase) {
        Billing.store(purchase.getSku(), true);
    }

    public void onConsumeSuccess(Purchase purchase) {
        Billing.store(purchase.getSku(), false);
    }
}
