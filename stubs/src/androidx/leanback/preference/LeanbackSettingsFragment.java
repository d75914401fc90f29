// Stand-in for androidx.leanback:leanback-preference's LeanbackSettingsFragment (not served here):
// written from this project's calls; not the library. Built over androidx.preference's platform
// PreferenceFragment, whose screens it hosts in its own child fragment container (the app's id
// settings_preference_fragment_container).
package androidx.leanback.preference;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.preference.PreferenceFragment;

import cn.evbefen.android.R;

public abstract class LeanbackSettingsFragment extends Fragment
        implements PreferenceFragment.OnPreferenceStartFragmentCallback,
        PreferenceFragment.OnPreferenceStartScreenCallback {

    private static final int CONTAINER_ID = R.id.settings_preference_fragment_container;

    /** Called once, when the settings open: show the first screen with startPreferenceFragment. */
    public abstract void onPreferenceStartInitialScreen();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext()) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Back leaves a nested screen first; on the first screen it goes to the activity.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && getChildFragmentManager().getBackStackEntryCount() > 0) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        getChildFragmentManager().popBackStack();
                    }
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        };
        // a child: a <fragment> tag gives the root its own id
        FrameLayout screens = new FrameLayout(inflater.getContext());
        screens.setId(CONTAINER_ID);
        root.addView(screens);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            onPreferenceStartInitialScreen();
        }
    }

    /** Shows a preference screen; a screen opened over another one is left with Back. */
    public void startPreferenceFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (getChildFragmentManager().findFragmentById(CONTAINER_ID) != null) {
            transaction.addToBackStack(null);
        }
        transaction.replace(CONTAINER_ID, fragment).commit();
    }
}
