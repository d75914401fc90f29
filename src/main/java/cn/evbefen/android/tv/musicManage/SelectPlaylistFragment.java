/*
 * Shows the NAS server's playlists as checkbox rows in a leanback settings screen and hands the id
 * of the tapped playlist back to the calling activity. onPreferenceStartInitialScreen builds a
 * PrefFragment whose arguments carry the XML resource and a null root. When that fragment
 * attaches, it reads the current server, logs in for a token and requests the playlist list. On a
 * usable reply it appends one CheckBoxPreference per playlist to the inflated screen. Tapping a
 * row stores its key under "selectedPlaylistId" in the result intent and finishes the activity.
 */
package cn.evbefen.android.tv.musicManage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.preference.LeanbackPreferenceFragment;
import androidx.leanback.preference.LeanbackSettingsFragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceScreen;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.tv.musicManage.api.MusicGetGroupListResp;
import cn.evbefen.android.tv.musicManage.bean.MusicGroupBean;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasLoginUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class SelectPlaylistFragment extends LeanbackSettingsFragment implements
        DialogPreference.TargetFragment {

    /**
     * Bundle key for the XML resource id, read back in PrefFragment.onCreatePreferences.
     */
    private static final String PREFERENCE_RESOURCE_ID = "SELECT_PLAYLIST_FRAGMENT";

    /**
     * Bundle key for the key of the sub-screen to root at; a null value means the whole resource
     * is shown.
     */
    private static final String PREFERENCE_ROOT = "root";

    /**
     * Holds only the initial fragment, and it stays null until onPreferenceStartInitialScreen
     * runs, so findPreference must not be called before then.
     */
    private PreferenceFragment mPreferenceFragment;

    @Override
    public void onPreferenceStartInitialScreen() {
        mPreferenceFragment = buildPreferenceFragment(R.xml.tv_select_playlist_settings, null);
        startPreferenceFragment(mPreferenceFragment);
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment caller, Preference preference) {
        // Returning false tells leanback that fragment-type preferences are not handled here.
        return false;
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragment caller, PreferenceScreen screen) {
        // A nested PreferenceScreen opens as a new PrefFragment built from the same XML, rooted at
        // that screen's key.
        final PreferenceFragment frag = buildPreferenceFragment(R.xml.tv_select_playlist_settings,
                screen.getKey());
        startPreferenceFragment(frag);

        // Returning true tells leanback the screen change has been handled.
        return true;
    }

    private Activity getMyActivity()
    {
        return getActivity();
    }

    @Override
    public Preference findPreference(CharSequence prefKey) {
        return mPreferenceFragment.findPreference(prefKey);
    }
    /**
     * Packs the resource id and root into the arguments, which PrefFragment unpacks when it
     * creates its preferences.
     */
    private PreferenceFragment buildPreferenceFragment(int preferenceResId, String root) {
        PreferenceFragment fragment = new PrefFragment();
        Bundle args = new Bundle();

        args.putInt(PREFERENCE_RESOURCE_ID, preferenceResId);
        args.putString(PREFERENCE_ROOT, root);
        fragment.setArguments(args);
        return fragment;
    }

    public static class PrefFragment extends LeanbackPreferenceFragment {
        /**
         * Set by a cast in onAttach, so the hosting activity must be a SelectPlaylistActivity or a
         * ClassCastException is thrown.
         */
        protected SelectPlaylistActivity mActivity;

        private NasServer currentNasServer;

        /**
         * Rows are appended to the screen already inflated from XML, so they come after any items
         * that the XML declares.
         */
        private void initPlaylistUi(ArrayList<MusicGroupBean> returnList){
            PreferenceScreen playlistScreen = getPreferenceScreen();

            // 每个播放列表生成一个勾选项
            int length = returnList.size();
            for(int i=0; i<length; i++){
                final MusicGroupBean musicGroup=returnList.get(i);
                final CheckBoxPreference check = new CheckBoxPreference(getActivity());
                // The key is the playlist id as text; setResultAndFinish returns exactly this
                // string.
                check.setKey(""+musicGroup.id);
                check.setTitle(musicGroup.name);
                check.setSelectable(true);
                check.setEnabled(true);

                check.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        LogUtils.log("onPreferenceClick");

                        return false;
                    }
                });
                // This listener turns a tap into the result: it returns this row's key and closes
                // the screen.
                check.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        LogUtils.log("setOnPreferenceClickListener");
                        setResultAndFinish(preference.getKey());
                        return true;
                    }
                });

                // Returning true lets the checkbox accept its new checked state.
                check.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        LogUtils.log("setOnPreferenceChangeListener");
                        return true;
                    }
                });
                playlistScreen.addItemFromInflater(check);
            }
            // Setting the screen again makes the list show the rows just added.
            setPreferenceScreen(playlistScreen);
        }
        private void setResultAndFinish(String selectedPlaylistId) {
            Intent intent = new Intent();// 创建Intent对象
            LogUtils.log("key:" + selectedPlaylistId);
            intent.putExtra("selectedPlaylistId", selectedPlaylistId);// 将选中的播放列表id回传
            // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK, so the caller must
            // test for 1.
            getActivity().setResult(1, intent);
            getActivity().finish();
        }
        private void reqPlaylistList(){
            // The client is built before login so that the login callback can reuse it.
            APIInterface retrofitInterface = APIClient.getClient(getActivity(),currentNasServer.serverUrl).create(APIInterface.class);
            NasLoginUtils.loginGetToken(getActivity(), currentNasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(final String token) {
                    // Only this one request is made, and no further pages are fetched after the
                    // reply.
                    retrofitInterface.getMusicGroupList(token,1000,0,"playlist","check_time","desc","").enqueue(new retrofit2.Callback<MusicGetGroupListResp>() {
                        @Override
                        public void onResponse(Call<MusicGetGroupListResp> call, Response<MusicGetGroupListResp> response) {
                            // A non-2xx reply has no body, a refused token's reply has no data, and
                            // a screen left meanwhile has no context to build rows with.
                            if (isAdded() && response.body() != null && response.body().data != null) {
                                LogUtils.log(response.body().toString());
                                initPlaylistUi(response.body().data);
                            }
                        }

                        @Override
                        public void onFailure(Call<MusicGetGroupListResp> call, Throwable t) {
                            t.printStackTrace();
                            if (isAdded()) {
                                // The isAdded checks keep dialogs from being shown once the
                                // fragment has left its activity.
                                DialogUtils.showAlertDialog(getActivity(),getString(R.string.net_error),null);
                            }
                        }
                    });
                }
                @Override
                public void onLoginError(String errorMsg) {
                    if (isAdded()) {
                        DialogUtils.showAlertDialog(getActivity(),errorMsg,null);
                    }
                }
            });
        }
        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            mActivity = (SelectPlaylistActivity) activity;
            // Read before reqPlaylistList, which dereferences its serverUrl.
            currentNasServer = NasLoginUtils.getCurrentServerObj(getActivity());
            reqPlaylistList();
        }
        @Override
        public void onCreatePreferences(Bundle bundle, String s) {
            // With a null root, addPreferencesFromResource inflates the whole XML; otherwise
            // setPreferencesFromResource roots the screen at that key.
            final String root = getArguments().getString(PREFERENCE_ROOT, null);
            final int prefResId = getArguments().getInt(PREFERENCE_RESOURCE_ID);
            if (root == null) {
                addPreferencesFromResource(prefResId);
            } else {
                setPreferencesFromResource(prefResId, root);
            }
        }
        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            // Logs the tap and then leaves the handling to the default.
            LogUtils.log("onPreferenceTreeClick");
            return super.onPreferenceTreeClick(preference);
        }

    }
}
