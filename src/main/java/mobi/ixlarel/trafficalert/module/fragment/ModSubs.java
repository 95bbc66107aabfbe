/*
 * Subscription page whose button forwards ACTION_ON_SUBSCRIBE to the hosting activity, which must
 * implement FragmentAction or the click throws ClassCastException.
 */
package mobi.ixlarel.trafficalert.module.fragment;

public class ModSubs extends Page {

    public interface FragmentAction {
        void onFragmentAction(String actionTag, Object objectTag);
    }

    @Override
    protected CharSequence pageText() {
        return "Monthly alert spot updates.";
    }

    @Override
    protected void addViews() {
        addButton("Subscribe", v -> ((FragmentAction) getActivity()).onFragmentAction("ACTION_ON_SUBSCRIBE", null));
    }
}
