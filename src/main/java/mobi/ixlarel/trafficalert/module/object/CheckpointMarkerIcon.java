/*
 * Shared marker drawables for the maps; init must run before any map adds markers, since until
 * then both fields are null.
 */
package mobi.ixlarel.trafficalert.module.object;

import android.content.Context;
import android.graphics.drawable.Drawable;

import mobi.ixlarel.trafficalert.R;

public class CheckpointMarkerIcon {

    public static Drawable Default, Custom;

    public static void init(Context context) {
        Default = context.getResources().getDrawable(R.drawable.marker_default);
        Custom = context.getResources().getDrawable(R.drawable.marker_custom);
    }
}
