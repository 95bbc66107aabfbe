// Billing stand-in: the store is never available; reported purchases are stored.
package mobi.ixlarel.library.core.component;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import mobi.ixlarel.library.core.Iab.Purchase;

public class Billing {

    public interface Listener {
        void onPurchaseSuccess(Purchase purchase);
    }

    public static boolean isPurchased(Context context, String sku) {
        return BaseApp.Prefs.getBoolean("PURCHASED_" + sku, false);
    }

    public static void store(String sku, boolean purchased) {
        BaseApp.Prefs.edit().putBoolean("PURCHASED_" + sku, purchased).apply();
    }

    public void purchase(Activity activity, String type, String sku, Listener listener) {
        Toast.makeText(activity, "Store unavailable", Toast.LENGTH_LONG).show();
    }
}
