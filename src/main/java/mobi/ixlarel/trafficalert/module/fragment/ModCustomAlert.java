/*
 * Custom spot manager: a name field, an Add here button that stores the name at the last known
 * location, and one Remove button per stored spot, redrawn after each change.
 */
package mobi.ixlarel.trafficalert.module.fragment;

import android.location.Location;
import android.widget.*;

import mobi.ixlarel.library.aware.Aware;
import mobi.ixlarel.trafficalert.module.ModApp;
import mobi.ixlarel.trafficalert.module.object.GeoSpot;

public class ModCustomAlert extends Page {

    private EditText _name;

    @Override
    protected void addViews() {
        _name = new EditText(getContext());
        _layout.addView(_name);
        addButton("Add here", v -> {
            String name = _name.getText().toString().trim();
            Location location = Aware.get().getLastLocation();
            // A blank name or a missing fix only shows a toast.
            if (name.isEmpty() || location == null)
                Toast.makeText(getContext(), "Needs a name and a location", Toast.LENGTH_SHORT).show();
            else {
                ModApp.CustomAlertDB.add(name, location.getLatitude(), location.getLongitude());
                showAlerts();
            }
        });
        showAlerts();
    }

    private void showAlerts() {
        // Children 0 to 2 are the page text, name field and Add button; only the old Remove
        // buttons after them are dropped.
        _layout.removeViews(3, _layout.getChildCount() - 3);
        for (GeoSpot spot : ModApp.CustomAlertDB.getAll())
            addButton("Remove " + spot.name, v -> {
                ModApp.CustomAlertDB.remove(spot.id);
                showAlerts();
            });
    }
}
