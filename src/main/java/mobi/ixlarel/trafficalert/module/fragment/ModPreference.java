/*
 * Settings screen built entirely from the preferences XML resource, which defines its keys.
 */
package mobi.ixlarel.trafficalert.module.fragment;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

import mobi.ixlarel.trafficalert.R;

public class ModPreference extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences);
    }
}
