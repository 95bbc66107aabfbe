// Map renderer stand-in: the markers as a list.
package mobi.ixlarel.library.map.multimap;

import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;

import mobi.ixlarel.library.aware.Aware;

public class MultiMapFragment extends Fragment {

    private LinearLayout _markers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _markers = new LinearLayout(getContext());
        _markers.setOrientation(LinearLayout.VERTICAL);
        Location location = Aware.get().getLastLocation();
        if (location != null) addMarker(null, positionTitle(location), location.getLatitude(), location.getLongitude());
        addMarkers();
        return _markers;
    }

    protected String positionTitle(Location location) {
        return "My position";
    }

    protected void addMarkers() {
    }

    protected void addMarker(Drawable icon, String title, double lat, double lng) {
        TextView marker = new TextView(getContext());
        marker.setText(title + " " + lat + ", " + lng);
        marker.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        _markers.addView(marker);
    }
}
