// Ad stand-in: a plain "Ad" dialog, not again within the hours given.
package mobi.ixlarel.library.core.activity;

import android.app.*;
import android.content.*;
import android.os.Bundle;

import mobi.ixlarel.library.core.component.BaseApp;

public class DialogAdsActivity extends Activity {

    public static void show(Context context) {
        show(context, 0);
    }

    public static void show(Context context, int hours) {
        long now = System.currentTimeMillis();
        if (now - BaseApp.Prefs.getLong("PREF_KEY_DIALOG_ADS_SHOWN", 0) < hours * 3600000L) return;
        BaseApp.Prefs.edit().putLong("PREF_KEY_DIALOG_ADS_SHOWN", now).apply();
        context.startActivity(new Intent(context, DialogAdsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this).setMessage("Ad").setPositiveButton("Close", null).setOnDismissListener(dialog -> finish()).show();
    }
}
