/*
 * Fixed troubleshooting text with no extra views.
 */
package mobi.ixlarel.trafficalert.module.fragment;

public class ModTroubleshooting extends Page {

    @Override
    protected CharSequence pageText() {
        return "No alerts? Check location, Alert Setup and the volume.";
    }
}
