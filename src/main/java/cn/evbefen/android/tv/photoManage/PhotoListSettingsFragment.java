/*
 * Builds a Leanback settings panel that lets a TV user filter a photo grid by media type, month,
 * source folder and search text. The outer fragment creates PrefFragment instances from one XML
 * resource and passes the resource id and an optional subscreen key through arguments.
 * PrefFragment reads and writes the static settingsBean, seeds its choice lists from
 * PhotoGridFragment's static currentSourceList and photoDateList, and after each change broadcasts
 * the bean under PhotoGridFragment.ACTION_PHOTO_SETTINGS_RECEIVE. onAttach must run before any
 * broadcast, because it sets the activity reference used for sending.
 */
package cn.evbefen.android.tv.photoManage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.preference.LeanbackPreferenceFragment;
import androidx.leanback.preference.LeanbackSettingsFragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.DialogPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.tv.photoManage.beans.PhotoDateBean;
import cn.evbefen.android.tv.photoManage.beans.PhotoSettingsValueBean;
import cn.evbefen.android.tv.photoManage.beans.SourcePathBean;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasStringUtils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Serves as the DialogPreference target, so findPreference resolves keys only against the
 * initial-screen fragment, even when a dialog opens from a subscreen.
 */
public class PhotoListSettingsFragment extends LeanbackSettingsFragment implements DialogPreference.TargetFragment {

    /**
     * Assigned only in onPreferenceStartInitialScreen; until then it is null and findPreference
     * throws NullPointerException.
     */
    private PreferenceFragment mPreferenceFragment;

    /**
     * Bundle key for the XML resource id, written in buildPreferenceFragment and read in
     * onCreatePreferences.
     */
    private static final String PREFERENCE_RESOURCE_ID ="PhotoListItemClickOperation";

    /**
     * Bundle key for the subscreen key; a null value there means the initial screen.
     */
    private static final String PREFERENCE_ROOT = "root";

    /**
     * Static, so the filter state outlives any single fragment and is shared by every
     * PrefFragment; all edits change this one object in place.
     */
    public static PhotoSettingsValueBean settingsBean = new PhotoSettingsValueBean();

    /**
     * Sentinel entry value for the "all dates" choice; setListSummary compares
     * settingsBean.timestamp against it.
     */
    public static String defaultTimeStamp ="999999999999999";

    @Override
    public void onPreferenceStartInitialScreen() {
        mPreferenceFragment = buildPreferenceFragment(R.xml.tv_photo_list_item_click_settings, null);
        startPreferenceFragment(mPreferenceFragment);
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment preferenceFragment, Preference preference) {
        // Returning false reports fragment-based preferences as unhandled here.
        return false;
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragment preferenceFragment, PreferenceScreen preferenceScreen) {
        // A subscreen reuses the same XML but is rooted at the tapped screen's key, which sends
        // onCreatePreferences down the setPreferencesFromResource branch.
        PreferenceFragment prefFragment = buildPreferenceFragment(R.xml.tv_photo_list_item_click_settings,
                preferenceScreen.getKey());
        startPreferenceFragment(prefFragment);
        return true;
    }

    @Override
    public Preference findPreference(CharSequence prefKey) {
        return mPreferenceFragment.findPreference(prefKey);
    }

    private PreferenceFragment buildPreferenceFragment(int preferenceResId, String root) {
        // Configured through arguments rather than constructor parameters, so the framework can
        // recreate the fragment from its saved Bundle.
        PreferenceFragment fragment = new PrefFragment();
        Bundle args = new Bundle();
        args.putInt(PREFERENCE_RESOURCE_ID, preferenceResId);
        args.putString(PREFERENCE_ROOT, root);
        fragment.setArguments(args);
        return fragment;
    }
    public static class PrefFragment extends LeanbackPreferenceFragment{

        protected PhotoListSettingsActivity mActivity;

        public NasDatabase nasDatabase;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // The host must be a PhotoListSettingsActivity; any other activity throws
            // ClassCastException here. sendSettingsBroadcast broadcasts through this reference.
            mActivity = (PhotoListSettingsActivity) activity;
            nasDatabase = NasDatabase.getInstance(mActivity);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            String root = getArguments().getString(PREFERENCE_ROOT, null);
            int prefResId = getArguments().getInt(PREFERENCE_RESOURCE_ID);
            if (root == null) {
                addPreferencesFromResource(prefResId);
            } else {
                setPreferencesFromResource(prefResId, root);
            }
            // Each of these keys must exist in the loaded hierarchy; findPreferenceByKey returns
            // null for a missing key, and setChecked would then throw.
            CheckBoxPreference onlyVideoPreference = (CheckBoxPreference) findPreferenceByKey("ONLY_VIDEO");
            CheckBoxPreference onlyPhotoPreference = (CheckBoxPreference) findPreferenceByKey("ONLY_PHOTO");
            CheckBoxPreference onlyLivePreference = (CheckBoxPreference) findPreferenceByKey("ONLY_LIVE");
            // Checkbox states are taken from the static bean, so they match the current filter
            // rather than any stored preference value.
            onlyVideoPreference.setChecked(settingsBean.isOnlyVideos);
            onlyPhotoPreference.setChecked(settingsBean.isOnlyPhotos);
            onlyLivePreference.setChecked(settingsBean.isOnlyLivePhoto);
            initDateListPreference();
            initSourcePathListPreference();
            // Uses the framework lookup here, unlike the custom findPreferenceByKey used for the
            // other keys.
            EditTextPreference searchPreference = (EditTextPreference) findPreference("SEARCH");
            searchPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    String key = preference.getKey();
                    if ("SEARCH".equals(key)) {
                        String value = (String) newValue;
                        LogUtils.log("searchValue:" + value);
                        // Empty input keeps the previous searchValue and summary and sends no
                        // broadcast, yet returning true still lets the preference store the empty
                        // text; clearing the search is left to RESET.
                        if (!NasStringUtils.stringIsEmpty(value)) {
                            settingsBean.searchValue = value;
                            searchPreference.setSummary(value);
                            sendSettingsBroadcast();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }

        public void initSourcePathListPreference(){
            MultiSelectListPreference sourcePathListPreference = (MultiSelectListPreference) findPreferenceByKey("CHOOSE_SOURCE_FOLDER");
            //备选项
            ArrayList<String> entriesList = new ArrayList<>();
            ArrayList<String> entryValuesList = new ArrayList<>();
            // With no source list, both arrays stay empty and the dialog offers no folders.
            if(PhotoGridFragment.currentSourceList!=null){
                for(SourcePathBean spb : PhotoGridFragment.currentSourceList){
                    entriesList.add(spb.path);
                    entryValuesList.add(spb.path);
                }
            }
            Object[] entriesObj = entriesList.toArray();
            // Arrays.copyOf with String[].class turns the Object[] from toArray into the String[]
            // that setEntries accepts; the same path is used as both label and value.
            String[] entries = Arrays.copyOf(entriesObj,entriesObj.length,String[].class);
            Object[] entryValuesObj = entryValuesList.toArray();
            String[] entryValues = Arrays.copyOf(entryValuesObj,entryValuesObj.length,String[].class);

            sourcePathListPreference.setEntries(entries);
            sourcePathListPreference.setEntryValues(entryValues);
            setSourcePathSummary(sourcePathListPreference);
            sourcePathListPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // newValue is the full set of checked paths, so the list is rebuilt from
                    // scratch rather than updated.
                    Set<String> setValue = (Set<String>) newValue;
                    settingsBean.sourcePathList = new ArrayList<>();
                    if(!setValue.isEmpty()){
                        Iterator<String> it = setValue.iterator();
                        while(it.hasNext()){
                            String value = it.next();
                            // Keeps only values that still match a path in currentSourceList; a
                            // path listed twice there is added twice. The order follows the set's
                            // iteration.
                            for(int i=0;i<PhotoGridFragment.currentSourceList.size();i++){
                                if(value.equals(PhotoGridFragment.currentSourceList.get(i).path)){
                                    settingsBean.sourcePathList.add(value);
                                }
                            }
                        }
                    }
                    setSourcePathSummary(sourcePathListPreference);
                    sendSettingsBroadcast();
                    return true;
                }
            });
        }

        private void setSourcePathSummary(MultiSelectListPreference sourcePathListPreference){
            // An empty list means "all sources": the checked set is cleared and the allSource text
            // is shown.
            if(settingsBean.sourcePathList.isEmpty()){
                sourcePathListPreference.setValues(new LinkedHashSet<>());
                sourcePathListPreference.setSummary(getString(R.string.allSource));
            }else{
                // The summary shows one path per line; for ["/a", "/b"] it becomes "/a\n/b\n",
                // while the LinkedHashSet removes duplicates before setValues.
                StringBuilder sb = new StringBuilder();
                LinkedHashSet<String> set = new LinkedHashSet<>();
                for(String s : settingsBean.sourcePathList){
                    sb.append(s);
                    sb.append("\n");
                    set.add(s);
                }
                sourcePathListPreference.setSummary(sb.toString());
                sourcePathListPreference.setValues(set);
            }
        }

        public void initDateListPreference(){
            ListPreference datePreference = (ListPreference) findPreferenceByKey("CHOOSE_DATE");
            //备选项
            ArrayList<String> entriesList = new ArrayList<>();
            ArrayList<String> entryValuesList = new ArrayList<>();
            // The first entry is always "all dates", whose value is the sentinel timestamp.
            entriesList.add(getString(R.string.allDate));
            entryValuesList.add(defaultTimeStamp);
            LinkedHashSet<String> alreadyChoose = new LinkedHashSet<>();
            ArrayList<PhotoDateBean> finalUseDateArr = new ArrayList<>();
            DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            if(PhotoGridFragment.photoDateList!=null){
                try {
                    int photoDateListSize = PhotoGridFragment.photoDateList.size();
                    for(int i=0;i<photoDateListSize;i++){
                        PhotoDateBean pb = PhotoGridFragment.photoDateList.get(i);
                        // Reduces a yyyy-MM-dd date to its month; for example "2021-03-15" becomes
                        // "2021-03".
                        String dateText = LocalDate.parse(pb.original_date, df).format(DateTimeFormatter.ofPattern("yyyy-MM"));
                        // Only the first bean seen for each month is kept, so photoDateList order
                        // decides which original_time becomes that month's entry value;
                        // original_month is written onto that shared bean.
                        if(!alreadyChoose.contains(dateText)){
                            alreadyChoose.add(dateText);
                            pb.original_month = dateText;
                            finalUseDateArr.add(pb);
                        }
                    }
                    for(PhotoDateBean tmpb : finalUseDateArr){
                        entriesList.add(tmpb.original_month);
                        entryValuesList.add(tmpb.original_time);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            Object[] entriesObj = entriesList.toArray();
            String[] entries = Arrays.copyOf(entriesObj,entriesObj.length,String[].class);
            Object[] entryValuesObj = entryValuesList.toArray();
            String[] entryValues = Arrays.copyOf(entryValuesObj,entryValuesObj.length,String[].class);
            datePreference.setEntries(entries);
            datePreference.setEntryValues(entryValues);
            // Preselects the stored timestamp; a value not among the entry values shows no
            // selected row.
            datePreference.setValue(settingsBean.timestamp);
            setListSummary(datePreference,finalUseDateArr);
            datePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    settingsBean.timestamp = newValue.toString();
                    setListSummary(datePreference,finalUseDateArr);
                    sendSettingsBroadcast();
                    return true;
                }
            });
        }

        private void setListSummary(ListPreference datePreference,ArrayList<PhotoDateBean> finalUseDateArr){
            // For a real timestamp, the summary comes from the first bean with a matching
            // original_time; if none matches, both the summary and timestampDate stay unchanged.
            if(!settingsBean.timestamp.equals(defaultTimeStamp)){
                for(PhotoDateBean pdb : finalUseDateArr){
                    if(pdb.original_time.equals(settingsBean.timestamp)){
                        settingsBean.timestampDate = pdb.original_month;
                        datePreference.setSummary(settingsBean.timestampDate);
                        LogUtils.log("日期已经选择" + settingsBean.timestampDate);
                        return;
                    }
                }
            }else {
                // The "all dates" choice sets timestampDate to a fixed far-future date.
                settingsBean.timestampDate = "2999-12-31";
                datePreference.setSummary(getString(R.string.allDate));
            }
        }

        /**
         * The framework toggles a checkbox before this runs, so isChecked already gives the new
         * state. The three type filters are mutually exclusive: checking one unchecks the other
         * two, and unchecking one leaves all three off.
         */
        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            if (preference != null) {
                String key = preference.getKey();
                CheckBoxPreference onlyVideoPreference = (CheckBoxPreference) findPreferenceByKey("ONLY_VIDEO");
                CheckBoxPreference onlyPhotoPreference = (CheckBoxPreference) findPreferenceByKey("ONLY_PHOTO");
                CheckBoxPreference onlyLivePreference = (CheckBoxPreference) findPreferenceByKey("ONLY_LIVE");
                LogUtils.log("key:" + key);
                // Date and folder clicks are only logged here; their changes arrive through the
                // change listeners set up in the init methods.
                if ("CHOOSE_DATE".equals(key)) {
                    LogUtils.log("点击了选择日期");
                } else if (key != null && key.startsWith("SELECTED_DATE_")) {
                    String selectedDate = key.replace("SELECTED_DATE_", "").trim();
                    LogUtils.log("选择了具体日期:" + selectedDate);
                } else if ("CHOOSE_SOURCE_FOLDER".equals(key)) {
                    LogUtils.log("点击了选择来源文件夹");
                } else if ("ONLY_PHOTO".equals(key)) {
                    LogUtils.log("切换了只看照片");
                    if (onlyPhotoPreference.isChecked()) {
                        onlyVideoPreference.setChecked(false);
                        onlyLivePreference.setChecked(false);
                    }
                    sendSettingsBroadcast();
                } else if ("ONLY_VIDEO".equals(key)) {
                    LogUtils.log("切换了只看视频");
                    if (onlyVideoPreference.isChecked()) {
                        onlyPhotoPreference.setChecked(false);
                        onlyLivePreference.setChecked(false);
                    }
                    sendSettingsBroadcast();
                } else if ("ONLY_LIVE".equals(key)) {
                    LogUtils.log("切换了只看LIVE");
                    if (onlyLivePreference.isChecked()) {
                        onlyPhotoPreference.setChecked(false);
                        onlyVideoPreference.setChecked(false);
                    }
                    sendSettingsBroadcast();
                } else if ("RESET".equals(key)) {
                    // RESET clears only the search text; the type, date and folder filters keep
                    // their values.
                    settingsBean.searchValue = "";
                    EditTextPreference searchPreference = (EditTextPreference) findPreference("SEARCH");
                    searchPreference.setSummary("");
                    sendSettingsBroadcast();
                }
            }
            // Passing the click to super lets list, edit-text and subscreen preferences still open
            // their dialogs or screens.
            return super.onPreferenceTreeClick(preference);
        }

        public void sendSettingsBroadcast(){
            Intent intent = new Intent(PhotoGridFragment.ACTION_PHOTO_SETTINGS_RECEIVE);
            // getAllPreferenceValues copies the checkbox states into the bean first, so the extra
            // carries the state just clicked; it is the same static object, not a snapshot.
            intent.putExtra("settings",getAllPreferenceValues());
            LogUtils.log("settingsBean:"+settingsBean.toString());
            mActivity.sendBroadcast(intent);
        }

        /**
         * Reads only the direct children of the current screen, so a checkbox nested in a group
         * leaves its flag as it was. Always returns the static bean.
         */
        public PhotoSettingsValueBean getAllPreferenceValues() {
            PreferenceScreen preferenceScreen = getPreferenceScreen();
            if (preferenceScreen != null) {
                for (int i = 0; i < preferenceScreen.getPreferenceCount(); i++) {
                    Preference preference = preferenceScreen.getPreference(i);
                    String key = preference.getKey();
                    if("ONLY_PHOTO".equals(key)){
                        settingsBean.isOnlyPhotos = ((CheckBoxPreference) preference).isChecked();
                    }else if("ONLY_VIDEO".equals(key)){
                        settingsBean.isOnlyVideos = ((CheckBoxPreference) preference).isChecked();
                    }else if("ONLY_LIVE".equals(key)){
                        settingsBean.isOnlyLivePhoto = ((CheckBoxPreference) preference).isChecked();
                    }
                }
            }
            return settingsBean;
        }

        public Preference findPreferenceByKey(String key) {
            return findPreferenceByKey(getPreferenceScreen(), key);
        }

        /**
         * Depth-first search that returns the first key match. It descends only into
         * PreferenceScreen children, not other group types such as categories, and returns null
         * when nothing matches.
         */
        private Preference findPreferenceByKey(PreferenceGroup group, String key) {
            Preference preference = null;
            for (int i = 0; i < group.getPreferenceCount(); i++) {
                preference = group.getPreference(i);
                if (key.equals(preference.getKey())) {
                    return preference;
                }
                // 如果是PreferenceScreen，则递归查找其子Preference
                if (preference instanceof PreferenceScreen) {
                    preference = findPreferenceByKey((PreferenceScreen) preference, key);
                    if (preference != null) {
                        return preference;
                    }
                }
            }
            return null;
        }
    }
}
