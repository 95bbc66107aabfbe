// Replaces the maker's awareness library: driving, fences, last location.
package mobi.ixlarel.library.aware;

import android.content.*;
import android.location.*;

import java.util.*;

import mobi.ixlarel.library.core.utils.Utils;

public class Aware implements LocationListener {

    public interface OnDrivingListener {
        void onDriving(boolean driving);
    }

    private static class Fence extends Location {
        Intent intent;
        boolean inside;

        Fence() {
            super("");
        }
    }

    private static Aware _instance;
    private Context _context;
    private final List<OnDrivingListener> _listeners = new ArrayList<>();
    private final List<Fence> _fences = new ArrayList<>();
    private boolean _detecting, _driving;
    private long _lastDrivingTime;
    private Location _lastLocation;

    public static void init(Context context) {
        _instance = new Aware();
        _instance._context = context.getApplicationContext();
    }

    public static Aware get() {
        return _instance;
    }

    public void addDrivingListener(OnDrivingListener listener) {
        _listeners.add(listener);
    }

    public void removeDrivingListener(OnDrivingListener listener) {
        _listeners.remove(listener);
    }

    public void startDrivingDetection() {
        _detecting = true;
        requestLocations();
    }

    public void stopDrivingDetection() {
        _detecting = false;
        requestLocations();
    }

    public Location getLastLocation() {
        return _lastLocation;
    }

    public void addFence(double lat, double lng, Intent intent) {
        Fence fence = new Fence();
        fence.setLatitude(lat);
        fence.setLongitude(lng);
        fence.intent = intent;
        _fences.add(fence);
        requestLocations();
    }

    public void clearFences() {
        _fences.clear();
        requestLocations();
    }

    public void logTotalActiveFences() {
        Utils.log("Aware", "Active fences: " + _fences.size());
    }

    private void requestLocations() {
        LocationManager manager = (LocationManager) _context.getSystemService(Context.LOCATION_SERVICE);
        if (_detecting || !_fences.isEmpty()) manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        else manager.removeUpdates(this);
    }

    // Driving from 20 km/h until 3 minutes without it.
    @Override
    public void onLocationChanged(Location location) {
        _lastLocation = location;
        for (Fence fence : _fences) {
            boolean inside = location.distanceTo(fence) <= 300;
            if (inside && !fence.inside) _context.startService(fence.intent);
            fence.inside = inside;
        }
        boolean driving = location.getSpeed() >= 5.5f;
        if (driving) _lastDrivingTime = location.getTime();
        if (!_detecting || driving == _driving || !driving && location.getTime() - _lastDrivingTime < 180000) return;
        _driving = driving;
        for (OnDrivingListener listener : _listeners) listener.onDriving(driving);
    }
}
