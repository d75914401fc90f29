/*
 * Leanback settings host for the photo viewer, built from R.xml.tv_photo_viewer_settings. The
 * initial screen and each nested screen are new PrefFragment instances that carry the resource id
 * and an optional root key in their arguments. A click on the CAROUSEL or CAROUSEL_STOP preference
 * broadcasts the matching NasImageViewerActivity action and closes the settings activity, so the
 * viewer beneath resumes with the slideshow started or stopped.
 */
package cn.evbefen.android.tv.photoViewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.preference.LeanbackPreferenceFragment;
import androidx.leanback.preference.LeanbackSettingsFragment;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceScreen;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.db.database.NasDatabase;

public class NasImageViewerSettingsFragment extends LeanbackSettingsFragment implements DialogPreference.TargetFragment {

    /**
     * Argument keys used to pass the screen root and the XML resource id into each PrefFragment.
     */
    private static final String PREFERENCE_ROOT = "root";
    private static final String PREFERENCE_RESOURCE_ID = "PhotoListItemClickOperation";
    /**
     * Set only by onPreferenceStartInitialScreen; findPreference depends on it, so it must not run
     * before the first screen is built.
     */
    private PreferenceFragment mPreferenceFragment;


    @Override
    public void onPreferenceStartInitialScreen() {
        mPreferenceFragment = buildPreferenceFragment(R.xml.tv_photo_viewer_settings, null);
        startPreferenceFragment(mPreferenceFragment);
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragment caller, PreferenceScreen pref) {
        // Nested screens are rebuilt from the same XML, rooted at the tapped screen's key.
        PreferenceFragment frag = buildPreferenceFragment(R.xml.tv_photo_viewer_settings, pref.getKey());
        startPreferenceFragment(frag);
        return true;
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment preferenceFragment, Preference preference) {
        // Returning false leaves fragment-style preferences unhandled here.
        return false;
    }

    @Override
    public Preference findPreference(CharSequence prefKey) {
        return mPreferenceFragment.findPreference(prefKey);
    }

    /**
     * The null root from the initial screen makes PrefFragment load the whole resource.
     */
    private PreferenceFragment buildPreferenceFragment(int preferenceResId, String root) {
        PreferenceFragment fragment = new NasImageViewerSettingsFragment.PrefFragment();
        Bundle args = new Bundle();
        args.putInt(PREFERENCE_RESOURCE_ID, preferenceResId);
        args.putString(PREFERENCE_ROOT, root);
        fragment.setArguments(args);

        return fragment;
    }


    public static class PrefFragment extends LeanbackPreferenceFragment {
        protected NasImageViewerSettingsActivity mActivity;
        public NasDatabase nasDatabase;


        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // The host must be a NasImageViewerSettingsActivity; any other activity throws
            // ClassCastException here.
            mActivity = (NasImageViewerSettingsActivity) activity;
            nasDatabase = NasDatabase.getInstance(mActivity);
        }


        @Override
        public void onCreatePreferences(Bundle bundle, String s) {
            String root = getArguments().getString(PREFERENCE_ROOT, null);
            int prefResId = getArguments().getInt(PREFERENCE_RESOURCE_ID);
            // Without a root the whole resource is added; with one, only that nested screen is set
            // as this fragment's content.
            if (root == null) {
                addPreferencesFromResource(prefResId);
            } else {
                setPreferencesFromResource(prefResId, root);
            }
        }


        @Override
        public boolean onPreferenceTreeClick(Preference preference) {

            if (null != preference) {
                String currentKey = preference.getKey();

                // The broadcast only reaches the viewer while its receiver is registered, between
                // its onCreate and onDestroy; finishing closes the settings screen.
                if ("CAROUSEL".equals(currentKey)) {
                    Intent intent = new Intent(NasImageViewerActivity.ACTION_CAROUSEL_START);
                    mActivity.sendBroadcast(intent);
                    getActivity().finish();
                } else if ("CAROUSEL_STOP".equals(currentKey)) {
                    Intent intent = new Intent(NasImageViewerActivity.ACTION_CAROUSEL_STOP);
                    mActivity.sendBroadcast(intent);
                    getActivity().finish();
                }
            }

            // The base class still handles every click, including the two carousel keys.
            return super.onPreferenceTreeClick(preference);
        }


    }
}
