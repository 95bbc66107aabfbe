/*
 * Puts a map marker for each default spot and each custom spot, each group with its own icon,
 * passing every spot through isShown, which accepts all here and which subclasses override to
 * narrow the set.
 */
package mobi.ixlarel.trafficalert.module.fragment;

import android.graphics.drawable.Drawable;

import mobi.ixlarel.library.map.multimap.MultiMapFragment;
import mobi.ixlarel.trafficalert.module.ModApp;
import mobi.ixlarel.trafficalert.module.object.*;

public class ModAlertMap extends MultiMapFragment {

    @Override
    protected void addMarkers() {
        for (GeoSpot spot : ModApp.DefaultAlert.getSpots()) addSpot(CheckpointMarkerIcon.Default, spot);
        for (GeoSpot spot : ModApp.CustomAlertDB.getAll()) addSpot(CheckpointMarkerIcon.Custom, spot);
    }

    protected void addSpot(Drawable icon, GeoSpot spot) {
        if (isShown(spot)) addMarker(icon, spot.name, spot.lat, spot.lng);
    }

    protected boolean isShown(GeoSpot spot) {
        return true;
    }
}
