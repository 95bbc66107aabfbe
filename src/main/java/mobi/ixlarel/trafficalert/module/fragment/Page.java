/*
 * Base for the simple pages: builds a vertical layout with the pageText view first, then whatever
 * addViews adds, and returns it as the fragment's view.
 */
package mobi.ixlarel.trafficalert.module.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;

class Page extends Fragment {

    protected LinearLayout _layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _layout = new LinearLayout(getContext());
        _layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(getContext());
        text.setText(pageText());
        _layout.addView(text);
        // Runs after the text view, so subclass views start at child index 1.
        addViews();
        return _layout;
    }

    protected CharSequence pageText() {
        return "";
    }

    protected void addViews() {
    }

    /**
     * A null listener gives a button that does nothing when clicked.
     */
    protected void addButton(CharSequence text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        _layout.addView(button);
    }
}
