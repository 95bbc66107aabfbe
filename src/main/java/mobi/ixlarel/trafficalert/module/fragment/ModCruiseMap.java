/*
 * Alert map that titles the position with the current speed and, when ARG_ALERT is set, marks the
 * last alert spot ahead of the usual ones.
 */
package mobi.ixlarel.trafficalert.module.fragment;

import android.location.Location;

import mobi.ixlarel.trafficalert.module.*;
import mobi.ixlarel.trafficalert.module.object.CheckpointMarkerIcon;

public class ModCruiseMap extends ModAlertMap {

    public static final String ARG_ALERT = "ARG_ALERT";

    @Override
    protected String positionTitle(Location location) {
        float speed = location.getSpeed();
        // Location speed is in m/s: 20 m/s gives 45 mph (44.74 rounded) or 72 km/h.
        return ModApp.IsMPH ? Math.round(speed * 2.23694f) + " mph" : Math.round(speed * 3.6f) + " km/h";
    }

    @Override
    protected void addMarkers() {
        // getArguments must not be null here; the alert spot still passes through isShown.
        if (getArguments().getBoolean(ARG_ALERT) && ModService.LastAlert != null)
            addSpot(CheckpointMarkerIcon.Default, ModService.LastAlert);
        super.addMarkers();
    }
}
