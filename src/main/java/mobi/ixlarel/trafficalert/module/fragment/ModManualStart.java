/*
 * Single button that starts the alert service in the foreground or stops it, chosen by the running
 * flag at click time; the label follows the requested state rather than re-reading the flag.
 */
package mobi.ixlarel.trafficalert.module.fragment;

import android.widget.Button;

import mobi.ixlarel.trafficalert.module.ModService;

public class ModManualStart extends Page {

    @Override
    protected void addViews() {
        addButton(ModService.isRunning(getContext()) ? "Stop alerts" : "Start alerts", v -> {
            boolean start = !ModService.isRunning(getContext());
            if (start) ModService.start(getContext(), true);
            else ModService.stop(getContext());
            ((Button) v).setText(start ? "Stop alerts" : "Start alerts");
        });
    }
}
