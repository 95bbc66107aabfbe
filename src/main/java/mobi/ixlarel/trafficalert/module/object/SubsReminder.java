/*
 * When forced, posts notification 2, which opens the main activity with ACTION_OPEN_SUBSCRIPTION,
 * and returns true; otherwise it does nothing and returns false. Reusing id 2 replaces an earlier
 * reminder instead of adding another.
 */
package mobi.ixlarel.trafficalert.module.object;

import android.app.*;
import android.content.*;

import mobi.ixlarel.trafficalert.R;
import mobi.ixlarel.trafficalert.module.ModApp;

public class SubsReminder {

    public static boolean isRemindTime(Context context, boolean force) {
        if (!force) return false;
        Intent intent = new Intent(context, ModApp.MainActivityClass).setAction("ACTION_OPEN_SUBSCRIPTION");
        Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.marker_default)
                .setContentText("Update your alert spots").setContentIntent(PendingIntent.getActivity(context, 0, intent, 0)).build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(2, notification);
        return true;
    }
}
