/*
 * Keeps the parent's alert text and adds an Ad button with no click listener.
 */
package mobi.ixlarel.trafficalert.module.fragment;

public class ModAlertInfo_Ad extends ModAlertInfo {

    @Override
    protected void addViews() {
        addButton("Ad", null);
    }
}
