/*
 * Builds the Leanback settings screen for one saved NAS server and acts on its CONNECT, EDIT and
 * DELETE entries. The outer fragment creates PrefFragment pages from the same XML, either whole or
 * rooted at a nested screen key. PrefFragment reads the server from the host activity's intent and
 * reloads it from the database on every click. For CONNECT it logs in over Retrofit, and a
 * successful login with a new enough server is stored in Hawk as the current server before the TV
 * home activity opens. The host must be TvServerSettingsActivity, whose loading view is toggled
 * during login.
 */
package cn.evbefen.android.tv.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import androidx.leanback.preference.LeanbackPreferenceFragment;
import androidx.leanback.preference.LeanbackSettingsFragment;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceScreen;

import cn.evbefen.android.R;
import cn.evbefen.android.custom.dialog.NasTvInputDialog;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.api.beans.NasLoginResponse;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.tv.home.TvActivityMainActivity;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasConst;
import cn.evbefen.android.utils.NasStringUtils;

import com.orhanobut.hawk.Hawk;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TvServerSettingsFragment extends LeanbackSettingsFragment implements DialogPreference.TargetFragment {

    private static final String PREFERENCE_ROOT = "root";
    private static final String PREFERENCE_RESOURCE_ID = "TvServerItemClickOperation";
    /**
     * Holds only the initial page, and findPreference looks keys up here, so it stays null until
     * onPreferenceStartInitialScreen has run.
     */
    private PreferenceFragment mPreferenceFragment;

    @Override
    public void onPreferenceStartInitialScreen() {
        // A null root makes the new page load the whole XML file rather than one nested screen.
        mPreferenceFragment = buildPreferenceFragment(R.xml.tv_server_click_settings, null);
        startPreferenceFragment(mPreferenceFragment);
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment preferenceFragment, Preference preference) {
        // Returning false leaves fragment-type preferences unhandled here; only nested screens are
        // opened, in onPreferenceStartScreen.
        return false;
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragment preferenceFragment, PreferenceScreen preferenceScreen) {

       // Rebuilds from the same XML but rooted at the clicked screen's key, so the nested screen
       // opens as its own page.
       startPreferenceFragment(buildPreferenceFragment(R.xml.tv_server_click_settings, preferenceScreen.getKey()));
        return true;
    }

    @Override
    public Preference findPreference(CharSequence prefKey) {
        // Required by DialogPreference.TargetFragment; lookups always go to the initial page, not
        // to a nested page opened later.
        return mPreferenceFragment.findPreference(prefKey);
    }

    // set up preference fragment
    private PreferenceFragment buildPreferenceFragment(int preferenceResId, String root) {
        PreferenceFragment fragment = new PrefFragment();
        Bundle args = new Bundle();
        // The resource id and root key travel as fragment arguments so onCreatePreferences can
        // read them back once the page is created.
        args.putInt(PREFERENCE_RESOURCE_ID, preferenceResId);
        args.putString(PREFERENCE_ROOT, root);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This class presents a preference fragment.
     */
    public static class PrefFragment extends LeanbackPreferenceFragment {

        /**
         * Set in onAttach, where the cast means this page must be hosted by
         * TvServerSettingsActivity or attaching throws ClassCastException.
         */
        protected TvServerSettingsActivity mActivity;
        /**
         * The server this page acts on, first taken from the "nasServer" intent extra and then
         * replaced by the database copy on each click.
         */
        public NasServer currentNasServer;
        public NasDatabase nasDatabase;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            this.mActivity = (TvServerSettingsActivity) activity;
            nasDatabase = NasDatabase.getInstance(mActivity);

        }


        /**
         * Leaves currentNasServer untouched when there is no activity or intent; if the extra is
         * absent it stays null and clicks get only the default handling.
         */
        private void getIntentNasServer() {
            if (this.mActivity != null) {
                Intent intent = mActivity.getIntent();
                if (intent != null) {
                    currentNasServer = (NasServer) intent.getSerializableExtra("nasServer");
                }
            }

        }


        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            // Both values come from buildPreferenceFragment, and root is null for the initial
            // page.
            String root = getArguments().getString(TvServerSettingsFragment.PREFERENCE_ROOT, null);
            final int prefResId = getArguments().getInt(TvServerSettingsFragment.PREFERENCE_RESOURCE_ID);

            if (root == null) {
                addPreferencesFromResource(prefResId);
            } else {
                setPreferencesFromResource(prefResId, root);
            }

            // Runs after onAttach, so mActivity is set; the page titles are replaced with the
            // server URL and username only when a server was passed in.
            getIntentNasServer();
            if (currentNasServer != null) {
                LogUtils.log("currentNasServer" + currentNasServer.toString());
                PreferenceScreen topTitle = (PreferenceScreen) findPreference("top_title");
                if (topTitle != null) {
                    topTitle.setTitle(currentNasServer.serverUrl);
                }
                PreferenceCategory titleA = (PreferenceCategory) findPreference("title_a");
                if (titleA != null) {
                    titleA.setTitle(currentNasServer.username);
                }

            }

        }

        @Override
        public boolean onPreferenceTreeClick(Preference preference) {

            if (currentNasServer != null) {
                // Reloads the row by id so changes saved from the edit activity are used; if the
                // row is gone the in-memory copy is kept.
                NasServer newServer = nasDatabase.nasServerDao().getById(currentNasServer.id);
                if (newServer != null) {
                    LogUtils.log("newServer " + newServer.toString());
                    currentNasServer = newServer;
                }
            }

            if (preference != null && currentNasServer != null) {
                String key = preference.getKey();
                // The key is dereferenced directly, so every clickable preference in the XML needs
                // a key.
                if (key.equals("CONNECT")) {
                    // The entry path is process-wide state on APIClient, so it is reset to empty
                    // when this server has none rather than keeping the previous server's path.
                    if (currentNasServer.getServerPath() != null && !currentNasServer.getServerPath().isEmpty()) {
                        APIClient.setServerEntryPath(currentNasServer.getServerPath());
                    } else {
                        APIClient.setServerEntryPath("");
                    }
                    // A "1" flag means the password is typed at each connect; it is Base64 encoded
                    // the same way the add activity stores it, e.g. "abc" becomes "YWJj" plus the
                    // line break the DEFAULT flag appends.
                    if ("1".equals(currentNasServer.getLogin_need_pwd())) {
                        DialogUtils.showTvInputDialog(mActivity, mActivity.getString(R.string.server_input_login_password), new NasTvInputDialog.OnInputFinishCallback() {
                            @Override
                            public void onInputFinish(String password) {
                                String encodedPassword = Base64.encodeToString(password.getBytes(), Base64.DEFAULT);
                                currentNasServer.setPassword(encodedPassword);
                                loginApi(currentNasServer);
                            }
                        }, true);
                    } else {
                        loginApi(currentNasServer);
                    }
                } else if (key.equals("EDIT")) {

                    // Opens the add activity in edit mode, with the refreshed server serialized
                    // into the intent.
                    Intent intent = new Intent(mActivity, TvServersAddActivity.class);
                    intent.putExtra("isEdit", true);
                    intent.putExtra("editNasServer", currentNasServer);
                    mActivity.startActivity(intent);

                } else if (key.equals("DELETE")) {

                    // Removes the row and closes the host activity.
                    nasDatabase.nasServerDao().delete(currentNasServer);
                    mActivity.finish();
                }
            }
            // Default handling runs for every click, including the three keys above.
            return super.onPreferenceTreeClick(preference);
        }

        /**
         * Shows the host's loading view and enqueues an asynchronous login with the stored
         * username, Base64 password and answer; if APIClient returns no Retrofit instance it
         * returns before showing anything.
         */
        private void loginApi(final NasServer thisServer) {
            LogUtils.log(thisServer.toString());
            Retrofit mRetrofit = APIClient.getClient(mActivity, thisServer.serverUrl);
            if (mRetrofit == null) return;
            mActivity.setLoadingShow(true);
            String username = thisServer.username;
            String password = thisServer.password;
            String answers = thisServer.answer;
            APIInterface apiService = mRetrofit.create(APIInterface.class);
            Call<NasLoginResponse> call = apiService.login(username, password, answers);

            call.enqueue(new retrofit2.Callback<NasLoginResponse>() {
                @Override
                public void onResponse(Call<NasLoginResponse> call, Response<NasLoginResponse> response) {

                    // The reply can arrive after the page is detached, when getString would throw,
                    // so it is dropped then.
                    if (!isAdded()) {
                        return;
                    }
                    mActivity.setLoadingShow(false);

                    // An empty body, as Retrofit gives for a non-success HTTP status, is reported
                    // like an unreachable server.
                    if (response.body() == null) {
                        DialogUtils.showAlertDialog(mActivity, getString(R.string.server_address_check_fail), null);
                        return;
                    }

                    // Code 1 shows the server's message, 2 shows the security question to answer
                    // and 0 is a login; any other code only hides the loading view.
                    if (response.body().code == 1) {//error
                        DialogUtils.showAlertDialog(mActivity, response.body().message, null);
                    } else if (response.body().code == 2) {//回答验证
                        DialogUtils.showAlertDialog(mActivity, getString(R.string.login_need_answer), response.body().question, null);

                    } else if (response.body().code == 0) {//login

                        String evbeFenServerVersion = response.body().version;
                        // A missing version, or one that compareVersion ranks below
                        // NasConst.MIN_NAS_CAB_SERVER_TV_VERSION, stops the login before anything
                        // is saved.
                        if (evbeFenServerVersion == null) {
                            DialogUtils.showAlertDialog(mActivity, getString(R.string.server_min_version_alert, NasConst.MIN_NAS_CAB_SERVER_TV_VERSION), null);
                            return;
                        } else {
                            if (NasStringUtils.compareVersion(evbeFenServerVersion, NasConst.MIN_NAS_CAB_SERVER_TV_VERSION) < 0) {
                                DialogUtils.showAlertDialog(mActivity, getString(R.string.server_min_version_alert, NasConst.MIN_NAS_CAB_SERVER_TV_VERSION), null);
                                return;
                            }
                        }
                        // Saves the server object and its URL in Hawk as the current server, then
                        // replaces this screen with the TV home activity.
                        Hawk.put(NasConst.HAWK_KEY_CURRENT_SERVER, thisServer);
                        Hawk.put(NasConst.HAWK_KEY_CURRENT_SERVER_URL, thisServer.serverUrl);
                        Intent intent = new Intent(mActivity, TvActivityMainActivity.class);
                        mActivity.startActivity(intent);
                        mActivity.finish();

                    }
                }

                @Override
                public void onFailure(Call<NasLoginResponse> call, Throwable t) {
                    // Network failures hide the loading view and report the address check failure,
                    // but only while the page is attached.
                    if (isAdded()) {
                        mActivity.setLoadingShow(false);
                        DialogUtils.showAlertDialog(mActivity, getString(R.string.server_address_check_fail), null);
                    }

                }
            });
        }


    }
}
