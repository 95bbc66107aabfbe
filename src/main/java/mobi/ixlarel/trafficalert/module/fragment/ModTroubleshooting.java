package mobi.ixlarel.trafficalert.module.fragment;

public class ModTroubleshooting extends Page {

    @Override
    protected CharSequence pageText() {
        return "No alerts? Turn location on, alerts on in Alert Setup, and the volume up.";
    }
}
