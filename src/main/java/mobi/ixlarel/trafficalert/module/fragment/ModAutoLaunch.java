/*
 * Radio list that stores which drawer page opens automatically as a drawer id under one preference
 * key, with 0 for None; the saved id preselects its button.
 */
package mobi.ixlarel.trafficalert.module.fragment;

import android.widget.*;

import mobi.ixlarel.trafficalert.R;
import mobi.ixlarel.trafficalert.module.ModApp;

public class ModAutoLaunch extends Page {

    @Override
    protected void addViews() {
        int[] drawerIds = {0, R.id.drawer_multimap, R.id.drawer_cruise_mode};
        CharSequence[] labels = {"None", getText(R.string.multimap), getText(R.string.cruise_mode)};
        RadioGroup group = new RadioGroup(getContext());
        for (int i = 0; i < 3; i++) {
            RadioButton button = new RadioButton(getContext());
            // Ids run 1 to 3 so the listener maps an id back with id - 1; e.g. the third button,
            // id 3, stores the cruise mode drawer id.
            button.setId(i + 1);
            button.setText(labels[i]);
            group.addView(button);
            if (drawerIds[i] == ModApp.Prefs.getInt("pref_key_auto_launch_drawer_id", 0)) group.check(i + 1);
        }
        group.setOnCheckedChangeListener((g, id) -> ModApp.Prefs.edit().putInt("pref_key_auto_launch_drawer_id", drawerIds[id - 1]).apply());
        _layout.addView(group);
    }
}
