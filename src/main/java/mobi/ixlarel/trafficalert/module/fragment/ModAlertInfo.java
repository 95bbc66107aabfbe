/*
 * Page text naming the spot of the last recorded alert, or a placeholder before any alert.
 */
package mobi.ixlarel.trafficalert.module.fragment;

import mobi.ixlarel.trafficalert.module.ModService;

public class ModAlertInfo extends Page {

    @Override
    protected CharSequence pageText() {
        return ModService.LastAlert == null ? "No alert yet" : "Alert: " + ModService.LastAlert.name;
    }
}
