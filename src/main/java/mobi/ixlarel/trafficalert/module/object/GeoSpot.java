/*
 * Immutable named coordinate, Serializable so it can ride in an intent extra; id is the row id for
 * custom spots and 0 for parsed default ones.
 */
package mobi.ixlarel.trafficalert.module.object;

import java.io.Serializable;

public class GeoSpot implements Serializable {

    public final long id;
    public final String name;
    public final double lat, lng;

    public GeoSpot(long id, String name, double lat, double lng) {
        this.id = id;
        this.name = name;
        this.lat = lat;
        this.lng = lng;
    }
}
