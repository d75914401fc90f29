/*
 * A Leanback settings screen for the movie list, with choices for source folders, sort field, sort
 * direction, a search term and a reset. The outer fragment builds a PrefFragment from one XML
 * resource; for a sub-screen it passes that screen's key as the root. Each PrefFragment fills the
 * list entries in code from fixed values and from VideoGridFragment.currentSourceList. It also
 * attaches change listeners. Every accepted change writes into the static settingsBean and then
 * broadcasts that bean with the action VideoGridFragment.ACTION_MOVIE_SETTINGS_RECEIVE.
 */
package cn.evbefen.android.tv.movieManage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.preference.LeanbackPreferenceFragment;
import androidx.leanback.preference.LeanbackSettingsFragment;
import androidx.preference.DialogPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceScreen;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.tv.photoManage.beans.PhotoSettingsValueBean;
import cn.evbefen.android.tv.photoManage.beans.SourcePathBean;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasStringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 影片列表设置
 */
public class MovieListSettingsFragment extends LeanbackSettingsFragment implements
        DialogPreference.TargetFragment {

    /**
     * These are the keys of the argument Bundle that buildPreferenceFragment writes and
     * onCreatePreferences reads.
     */
    private static final String PREFERENCE_ROOT = "root";
    private static final String PREFERENCE_RESOURCE_ID = "MovieListItemClickOperation";
    private PreferenceFragment mPreferenceFragment;

    /**
     * Static, so every PrefFragment instance shares it and it outlives fragment re-creation. Holds
     * the current search, order and source filters that sendSettingsBroadcast broadcasts.
     */
    public static PhotoSettingsValueBean settingsBean = new PhotoSettingsValueBean();


    @Override
    public void onPreferenceStartInitialScreen() {
        // Keeps a reference to this first fragment, because findPreference delegates to it.
        mPreferenceFragment = buildPreferenceFragment(R.xml.tv_movie_list_item_click_settings, null);
        startPreferenceFragment(mPreferenceFragment);
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment preferenceFragment,
            Preference preference) {
        // Returns false, which reports that a fragment-start request is not handled here.
        return false;
    }

    public static class PrefFragment extends LeanbackPreferenceFragment {
        public NasDatabase nasDatabase;

        protected MovieListSettingsActivity mActivity;

        public PrefFragment() {
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // The host must be MovieListSettingsActivity, because sendSettingsBroadcast sends
            // through this reference.
            mActivity = (MovieListSettingsActivity) activity;
            nasDatabase = NasDatabase.getInstance(mActivity);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            String root = getArguments().getString(PREFERENCE_ROOT, null);

            int prefResId = getArguments().getInt(PREFERENCE_RESOURCE_ID);
            // With no root key the whole resource is added; otherwise only the sub-screen whose
            // key matches root is loaded.
            if (root == null) {
                addPreferencesFromResource(prefResId);
            } else {
                setPreferencesFromResource(prefResId, root);
            }

            initSourcePathListPreference();
            initOrderPreference();
            // The XML must define a preference with key SEARCH, or the listener call below throws
            // NullPointerException.
            EditTextPreference editTextPreference = (EditTextPreference) findPreference("SEARCH");
            editTextPreference.setOnPreferenceChangeListener(
                    new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            if ("SEARCH".equals(preference.getKey())) {
                                String searchValue = (String) newValue;
                                LogUtils.log("searchValue:" + searchValue);
                                // An empty search entry is ignored: the bean and the summary keep
                                // the previous term and nothing is broadcast. Returning true still
                                // lets the preference store the empty text.
                                if (!NasStringUtils.stringIsEmpty(searchValue)) {
                                    settingsBean.searchValue = searchValue;
                                    editTextPreference.setSummary(searchValue);
                                    sendSettingsBroadcast();
                                }
                                return true;
                            }
                            return false;
                        }
                    });
        }

        /**
         * Maps a stored sort-field value to its label; any value outside the three known ones
         * clears the summary.
         */
        public void setOrderFieldSummary(ListPreference listPreference, String value) {
            switch (value) {
                case "check_time":
                    listPreference.setSummary(getString(R.string.checkTime));
                    break;
                case "create_time":
                    listPreference.setSummary(getString(R.string.createTime));
                    break;
                case "filename":
                    listPreference.setSummary(getString(R.string.filename));
                    break;
                default:
                    listPreference.setSummary("");
                    break;

            }
        }

        /**
         * Works the same way for the sort direction; an unknown value leaves result empty, so the
         * summary is cleared.
         */
        public void setOrderTypeSummary(ListPreference listPreference, String value) {
            String result = "";
            switch (value) {
                case "asc":
                    result = getString(R.string.asc);
                    break;
                case "desc":
                    result = getString(R.string.desc);
                    break;
            }
            listPreference.setSummary(result);
        }

        public void initOrderPreference() {
            ListPreference orderFieldPre = (ListPreference) findPreferenceByKey("MOVIE_ORDER_FIELD");
            ListPreference orderTypePre = (ListPreference) findPreferenceByKey("MOVIE_ORDER_TYPE");
            // Each entry list and its value list are filled in step, so index i of the entries is
            // the label for index i of the values; the field order is check_time, filename,
            // create_time, and the direction order is desc, asc.
            List<String> fieldEntries = new ArrayList<>();
            List<String> fieldValues = new ArrayList<>();
            List<String> typeEntries = new ArrayList<>();
            List<String> typeValues = new ArrayList<>();

            fieldEntries.add(getString(R.string.checkTime));
            fieldValues.add("check_time");

            fieldEntries.add(getString(R.string.filename));
            fieldValues.add("filename");

            fieldEntries.add(getString(R.string.createTime));
            fieldValues.add("create_time");

            typeEntries.add(getString(R.string.desc));
            typeValues.add("desc");

            typeEntries.add(getString(R.string.asc));
            typeValues.add("asc");

            // Arrays.copyOf with String[].class turns the Object[] from toArray into the String[]
            // that setEntries and setEntryValues accept.
            Object[] entriesObjArr = fieldEntries.toArray();
            String[] fieldEntriesArr = Arrays.copyOf(entriesObjArr, entriesObjArr.length,
                    String[].class);
            Object[] valuesObjArr = fieldValues.toArray();
            String[] fieldValuesArr = Arrays.copyOf(valuesObjArr, valuesObjArr.length,
                    String[].class);
            orderFieldPre.setEntries(fieldEntriesArr);
            orderFieldPre.setEntryValues(fieldValuesArr);

            // The summary is taken from the shared settingsBean, not from the value the preference
            // stored, so it shows the filter currently in effect.
            setOrderFieldSummary(orderFieldPre, settingsBean.orderField);
            LogUtils.log("orderFieldValue:" + orderFieldPre.getValue());

            Object[] entriesObjArrType = typeEntries.toArray();
            String[] typeEntriesArr = Arrays.copyOf(entriesObjArrType, entriesObjArrType.length,
                    String[].class);
            Object[] valuesObjArrType = typeValues.toArray();
            String[] typeValuesArr = Arrays.copyOf(valuesObjArrType, valuesObjArrType.length,
                    String[].class);
            orderTypePre.setEntries(typeEntriesArr);
            orderTypePre.setEntryValues(typeValuesArr);

            setOrderTypeSummary(orderTypePre, settingsBean.orderType);

            orderTypePre.setOnPreferenceChangeListener(
                    new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            // newValue is the chosen entry value, for example "desc"; the bean is
                            // updated before the summary and the broadcast so that both reflect
                            // the new choice.
                            settingsBean.orderType = newValue.toString();
                            setOrderTypeSummary(orderTypePre, settingsBean.orderType);
                            sendSettingsBroadcast();
                            return true;
                        }
                    });

            orderFieldPre.setOnPreferenceChangeListener(
                    new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            settingsBean.orderField = newValue.toString();
                            setOrderFieldSummary(orderFieldPre, settingsBean.orderField);
                            sendSettingsBroadcast();
                            return true;
                        }
                    });

        }

        public void initSourcePathListPreference() {
            MultiSelectListPreference sourcePath = (MultiSelectListPreference) findPreferenceByKey(
                    "MOVIE_CHOOSE_SOURCE_FOLDER");
            List<String> entriesList = new ArrayList<>();

            List<String> valuesList = new ArrayList<>();
            // When no source list is available, the preference gets empty entries and so offers
            // nothing to choose.
            if (VideoGridFragment.currentSourceList != null) {
                for (SourcePathBean sourcePathBean : VideoGridFragment.currentSourceList) {
                    entriesList.add(sourcePathBean.path);
                    valuesList.add(sourcePathBean.path);
                }
            }

            Object[] entriesObjArr = entriesList.toArray();
            String[] entriesArr = Arrays.copyOf(entriesObjArr, entriesObjArr.length,
                    String[].class);
            Object[] valuesObjArr = valuesList.toArray();
            String[] valuesArr = Arrays.copyOf(valuesObjArr, valuesObjArr.length, String[].class);
            sourcePath.setEntries(entriesArr);
            sourcePath.setEntryValues(valuesArr);
            setSourcePathSummary(sourcePath);
            sourcePath.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The multi-select preference delivers its checked values as a Set of strings.
                    Set<String> newValueSet = (Set<String>) newValue;
                    // A new list replaces the old selection; only checked paths that match a
                    // current source path are kept, and an empty selection leaves the list empty.
                    settingsBean.sourcePathList = new ArrayList<>();
                    for (String obj : newValueSet) {
                        for (int i = 0; i < VideoGridFragment.currentSourceList.size(); i++) {
                            if (obj.equals(VideoGridFragment.currentSourceList.get(i).path)) {
                                settingsBean.sourcePathList.add(obj);
                            }
                        }
                    }
                    setSourcePathSummary(sourcePath);
                    // Changing the sources also clears the search term before the new settings are
                    // broadcast.
                    resetSearch();
                    sendSettingsBroadcast();
                    return true;
                }
            });
        }

        private void setSourcePathSummary(MultiSelectListPreference sourcePath) {
            // An empty list means no source filter: nothing is checked and the summary shows the
            // all-sources label.
            if (settingsBean.sourcePathList.isEmpty()) {
                sourcePath.setValues(new LinkedHashSet<String>());
                sourcePath.setSummary(getString(R.string.allSource));
            } else {
                // Otherwise the summary lists one path per line, and the checked set keeps the
                // list's order because LinkedHashSet preserves insertion order.
                StringBuilder stringBuilder = new StringBuilder();
                Set<String> selectValueList = new LinkedHashSet<>();
                for (String str : settingsBean.sourcePathList) {
                    stringBuilder.append(str);
                    stringBuilder.append("\n");
                    selectValueList.add(str);
                }
                sourcePath.setSummary(stringBuilder.toString());
                sourcePath.setValues(selectValueList);
            }

        }

        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            if (preference != null) {
                String key = preference.getKey();
                LogUtils.log("key:" + key);

                // Choosing the source-folder item only logs here; handling falls through to the
                // superclass call below.
                if ("MOVIE_CHOOSE_SOURCE_FOLDER".equals(key)) {
                    LogUtils.log("点击了选择来源文件夹");
                } else if ("RESET".equals(key)) {
                    resetSearch();
                    sendSettingsBroadcast();
                }
            }
            // Every click, whatever its key, is also passed to the superclass.
            return super.onPreferenceTreeClick(preference);
        }

        public void resetSearch() {
            settingsBean.searchValue = "";
            EditTextPreference editTextPreference = (EditTextPreference) findPreference("SEARCH");
            editTextPreference.setSummary("");
        }

        /**
         * Broadcasts the shared settingsBean under the extra key "settings", through the activity
         * stored in onAttach.
         */
        public void sendSettingsBroadcast() {
            Intent intent = new Intent(VideoGridFragment.ACTION_MOVIE_SETTINGS_RECEIVE);
            intent.putExtra("settings", getAllPreferenceValues());
            LogUtils.log("settingsBean:" + settingsBean.toString());
            mActivity.sendBroadcast(intent);
        }

        public PhotoSettingsValueBean getAllPreferenceValues() {
            return settingsBean;
        }

        public Preference findPreferenceByKey(String preferenceKey) {
            return findPreferenceByKey(preferenceKey, getPreferenceScreen());
        }

        /**
         * A depth-first search that descends only into nested PreferenceScreen items; the first
         * match is returned, and null when nothing matches.
         */
        private Preference findPreferenceByKey(String preferenceKey, PreferenceScreen ps) {
            Preference preference = null;

            for (int j = 0; j < ps.getPreferenceCount(); j++) {
                preference = ps.getPreference(j);
                if (preferenceKey.equals(preference.getKey())) {
                    return preference;
                } else if (preference instanceof PreferenceScreen) {
                    preference = findPreferenceByKey(preferenceKey, (PreferenceScreen) preference);
                    if (preference != null) {
                        return preference;
                    }
                }
            }
            return null;
        }
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragment preferenceFragment,
            PreferenceScreen screen) {
        // Opens a sub-screen as a new PrefFragment built from the same XML and rooted at that
        // screen's key.
        startPreferenceFragment(buildPreferenceFragment(R.xml.tv_movie_list_item_click_settings,
                screen.getKey()));
        return true;
    }

    @Override
    public Preference findPreference(CharSequence charSequence) {
        // Always looks in the first fragment built in onPreferenceStartInitialScreen, not in a
        // sub-screen fragment opened later.
        return mPreferenceFragment.findPreference(charSequence);
    }

    private PreferenceFragment buildPreferenceFragment(int preferenceResId, String root) {
        // Builds a new fragment on each call; the root may be null, which onCreatePreferences
        // treats as the whole resource.
        PreferenceFragment fragment = new PrefFragment();
        Bundle args = new Bundle();
        args.putInt(PREFERENCE_RESOURCE_ID, preferenceResId);
        args.putString(PREFERENCE_ROOT, root);
        fragment.setArguments(args);
        return fragment;
    }

}
