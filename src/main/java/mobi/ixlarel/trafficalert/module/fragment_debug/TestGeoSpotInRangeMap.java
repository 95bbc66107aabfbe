/*
 * Debug map showing only spots within ARGS_RANGE_KM kilometres of the last known location.
 */
package mobi.ixlarel.trafficalert.module.fragment_debug;

import android.location.Location;

import mobi.ixlarel.library.aware.Aware;
import mobi.ixlarel.trafficalert.module.fragment.ModAlertMap;
import mobi.ixlarel.trafficalert.module.object.GeoSpot;

public class TestGeoSpotInRangeMap extends ModAlertMap {

    public static final String ARGS_RANGE_KM = "ARGS_RANGE_KM";

    @Override
    protected boolean isShown(GeoSpot spot) {
        Location location = Aware.get().getLastLocation(), point = new Location("");
        point.setLatitude(spot.lat);
        point.setLongitude(spot.lng);
        // Without a fix every spot is hidden; e.g. a range of 5 compares distanceTo, in metres,
        // against 5000.
        return location != null && location.distanceTo(point) <= getArguments().getInt(ARGS_RANGE_KM) * 1000;
    }
}
