/*
 * Provides a leanback settings screen for music search, with pages built from
 * tv_music_search_settings. PrefFragment returns its choice to the caller: a non-empty SEARCH
 * entry, or a click on RESET. Either way it sets result code 1 with "search" and "isReset" extras
 * and finishes the activity. MusicGroupGridActivity reads those extras in onActivityResult.
 */
package cn.evbefen.android.tv.musicManage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.preference.LeanbackPreferenceFragment;
import androidx.leanback.preference.LeanbackSettingsFragment;
import androidx.preference.DialogPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceScreen;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasStringUtils;

public class MusicSearchSettingsFragment extends LeanbackSettingsFragment
        implements DialogPreference.TargetFragment
{
    /**
     * Bundle keys that carry the XML resource id and the root screen key to each PrefFragment.
     */
    private static final String PREFERENCE_RESOURCE_ID = "MusicSearchSettingListItemClickOperation";
    private static final String PREFERENCE_ROOT = "root";

    private PreferenceFragment mPreferenceFragment;



    @Override
    public void onPreferenceStartInitialScreen() {
        // Only the initial page is kept in mPreferenceFragment, which findPreference delegates to.
        mPreferenceFragment = buildPreferenceFragment(R.xml.tv_music_search_settings, null);
        startPreferenceFragment(mPreferenceFragment);
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragment preferenceFragment, PreferenceScreen preferenceScreen) {
        // A nested screen reuses the same XML, rooted at the key of the clicked screen.
        PreferenceFragment prefFragment = buildPreferenceFragment(R.xml.tv_music_search_settings, preferenceScreen.getKey());
        startPreferenceFragment(prefFragment);
        return true;
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment preferenceFragment, Preference preference) {
        // Returning false leaves fragment-type preferences to default handling.
        return false;
    }

    @Override
    public androidx.preference.Preference findPreference(CharSequence key) {
        // mPreferenceFragment is null until onPreferenceStartInitialScreen has run, so calls must
        // come after it.
        return mPreferenceFragment.findPreference(key);
    }

    private PreferenceFragment buildPreferenceFragment(int preferenceResId, String root) {
        PreferenceFragment fragment = new PrefFragment();
        Bundle args = new Bundle();
        args.putInt(PREFERENCE_RESOURCE_ID, preferenceResId);
        args.putString(PREFERENCE_ROOT, root);
        fragment.setArguments(args);
        return fragment;
    }

    public static class PrefFragment extends LeanbackPreferenceFragment {

        protected MusicSearchSettingsActivity mActivity;

        public NasDatabase nasDatabase;


        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // The cast requires the host to be MusicSearchSettingsActivity.
            mActivity = (MusicSearchSettingsActivity) activity;
            nasDatabase = NasDatabase.getInstance(mActivity);
        }

        /**
         * Result code 1 is set, though the receiving activity ignores the code and reads only the
         * extras. Finishing closes settings and returns to the grid.
         */
        private void setResultBack(String search, boolean isReset) {
            //新建intent,并放入result
            Intent intent = new Intent();
            intent.putExtra("search", search);
            intent.putExtra("isReset", isReset);
            //返回结果
            getActivity().setResult(1, intent);

            //结束当前activity
            getActivity().finish();
        }

        @Override
        public void onCreatePreferences(Bundle b, String s) {
            // With no root the whole resource is added; otherwise only the subtree under that key
            // is shown.
            final String root = getArguments().getString(PREFERENCE_ROOT, null);
            final int prefResId = getArguments().getInt(PREFERENCE_RESOURCE_ID);
            if (root == null) {
                addPreferencesFromResource(prefResId);
            } else {
                setPreferencesFromResource(prefResId, root);
            }

            // The XML must contain a SEARCH EditTextPreference, because the cast and the listener
            // setup have no null check.
            EditTextPreference editTextPreferenceSearch = (EditTextPreference) findPreference("SEARCH");
            editTextPreferenceSearch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if ("SEARCH".equals(preference.getKey())) {
                        String searchValue = (String) newValue;
                        LogUtils.log("searchValue:" + searchValue);
                        // An empty entry keeps the screen open. Returning true lets the preference
                        // store the new value.
                        if (!NasStringUtils.stringIsEmpty(searchValue)) {
                            setResultBack(searchValue, false);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }

        @Override
        public boolean onPreferenceTreeClick(final Preference preference) {
            if (preference != null) {
                // Reset returns an empty term with isReset true, and the click still goes on to
                // the default handling.
                if ("RESET".equals(preference.getKey())) {
                    LogUtils.log("点击了重置");
                    setResultBack("", true);
                }
            }
            return super.onPreferenceTreeClick(preference);
        }
    }

}
