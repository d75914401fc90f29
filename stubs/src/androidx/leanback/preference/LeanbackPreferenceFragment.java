// Stand-in for androidx.leanback:leanback-preference's LeanbackPreferenceFragment (not served here):
// written from this project's calls; not the library. An androidx.preference platform
// PreferenceFragment that shows its screen's title above the list and sends screen and fragment
// clicks to the LeanbackSettingsFragment that holds it.
package androidx.leanback.preference;

import android.app.Fragment;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceFragment;

public abstract class LeanbackPreferenceFragment extends PreferenceFragment {

    private TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(inflater.getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        int padding = (int) (24 * inflater.getContext().getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding / 2);
        layout.addView(titleView);
        layout.addView(super.onCreateView(inflater, layout, savedInstanceState),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(getPreferenceScreen() == null ? null : getPreferenceScreen().getTitle());
    }

    @Override
    public Fragment getCallbackFragment() {
        return getParentFragment();
    }
}
