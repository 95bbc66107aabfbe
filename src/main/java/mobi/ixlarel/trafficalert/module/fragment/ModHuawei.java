/*
 * Notice about a device maker's battery settings; opened with ARGS_FROM_SNACK_VIEW set, it adds a
 * button that turns the notice preference off. getArguments must not be null here.
 */
package mobi.ixlarel.trafficalert.module.fragment;

import mobi.ixlarel.trafficalert.module.ModApp;

public class ModHuawei extends Page {

    @Override
    protected CharSequence pageText() {
        return "Allow this app in Huawei's battery settings, or alerts stop.";
    }

    @Override
    protected void addViews() {
        if (getArguments().getBoolean("ARGS_FROM_SNACK_VIEW"))
            addButton("Don't show again", v -> ModApp.Prefs.edit().putBoolean("PREF_KEY_HUAWEI_ISSUE_NOTICE_SHOW", false).apply());
    }
}
