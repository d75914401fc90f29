/*
 * Collects a NAS server's address, port, optional entry path, credentials and security answer on
 * TV, and saves them only after a test login succeeds. In edit mode the server from the intent
 * fills the form and its database row is updated; otherwise a new row is inserted. Checks run in a
 * fixed order and stop at the first failing field with an alert. A successful login with a new
 * enough server version records the server in Hawk as the current one and opens the TV home
 * activity, finishing this one.
 */
package cn.evbefen.android.tv.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import cn.evbefen.android.R;
import cn.evbefen.android.custom.dialog.NasAlertDialog;
import cn.evbefen.android.nas.NasBaseActivity;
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

import com.boge.update.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TvServersAddActivity extends NasBaseActivity {

    private EditText etIp;
    private EditText etPort;
    private EditText etUsername;
    private EditText etPassword;
    private EditText etAnswer;
    private EditText etServerPath;
    private CheckBox cbNeedPwd;
    View loading;
    private Retrofit mRetrofit;
    private Button btSubmit;
    NasAlertDialog alertDialog;
    /**
     * The server being edited, from the "editNasServer" extra; edit mode uses it without a null
     * check, so a caller that sets isEdit must pass it too.
     */
    NasServer editNasServer;
    boolean isEdit = false;
    NasDatabase nasDatabase;

    /**
     * These are fields rather than locals because the login callback reads them and serverPassword
     * is reassigned to its Base64 form before the call.
     */
    String serverPort;
    String serverPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_server_add);
        // Marks the process as a TV client through a static flag on NasConst.
        NasConst.isTvClient = true;

        etIp = (EditText) findViewById(R.id.et_server_ip);

        etServerPath = (EditText) findViewById(R.id.et_server_path);
        etPort = (EditText) findViewById(R.id.et_server_port);
        etUsername = (EditText) findViewById(R.id.et_server_username);
        etPassword = (EditText) findViewById(R.id.et_server_password);
        etAnswer = (EditText) findViewById(R.id.et_server_answer);
        loading = findViewById(R.id.loading);
        btSubmit = (Button) findViewById(R.id.bt_submit);
        cbNeedPwd = (CheckBox) findViewById(R.id.cb_login_need_pwd);
        nasDatabase = NasDatabase.getInstance(this);

        //是否是编辑状态，如果是就是修改
        isEdit = getIntent().getBooleanExtra("isEdit", false);

        Serializable serializableExtra = getIntent().getSerializableExtra("editNasServer");
        if (serializableExtra != null) {
            editNasServer = (NasServer) serializableExtra;
        }

        if (isEdit) {
            etIp.setText(editNasServer.getDomain());
            etUsername.setText(editNasServer.getUsername());
            etPort.setText(editNasServer.getPort());
            etAnswer.setText(editNasServer.getAnswer());
            etServerPath.setText(editNasServer.getServerPath());
            // Stored passwords are Base64 text. When the "1" flag says the password is asked at
            // connect time, the box stays empty, and submitting fails the empty-password check
            // until one is typed.
            cbNeedPwd.setChecked("1".equals(editNasServer.getLogin_need_pwd()));
            if (!"1".equals(editNasServer.getLogin_need_pwd())) {
                String password = new String(Base64.decode(editNasServer.getPassword(), Base64.DEFAULT));
                etPassword.setText(password);
            }

        }

        btSubmit.setText(R.string.connect_server);
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick();
            }
        });

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Hides the navigation bar in immersive mode for the TV screen.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(params);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

    }


    public void onSubmitClick() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        String serverIp = etIp.getText().toString().replace(" ", "");
        serverPort = etPort.getText().toString().replace(" ", "");
        String customServerPath = etServerPath.getText().toString().replace(" ", "");
        String serverUrl = serverIp + ":" + serverPort;
        // The entry path is static on APIClient and is set before the checks, so it changes even
        // when a later check stops the submit.
        if (customServerPath.isEmpty()) {
            APIClient.setServerEntryPath("");
        } else {
            APIClient.setServerEntryPath(customServerPath);
        }
        LogUtils.log(serverUrl);
        String serverUsername = etUsername.getText().toString();
        serverPassword = etPassword.getText().toString();
        String serverAnswer = etAnswer.getText().toString();

        if (NasStringUtils.isLocalIp(serverIp)) {
            if (serverUrl.startsWith("https")) {
                ToastUtils.showLong(this, getString(R.string.url_is_local_http));
            }
        }

        //check values
        if (!NasStringUtils.stringIsUrl(serverUrl)) {
            DialogUtils.showAlertDialog(this, getString(R.string.server_must_url), null);
            return;
        }

        // Each check returns after its alert, so only the first missing field among address, port,
        // username and password is reported.
        if (NasStringUtils.stringIsEmpty(serverIp)) {
            DialogUtils.showAlertDialog(this, getString(R.string.noEmpty, getString(R.string.server_ip)), null);
            return;
        }

        if (NasStringUtils.stringIsEmpty(serverPort)) {
            DialogUtils.showAlertDialog(this, getString(R.string.noEmpty, getString(R.string.server_port)), null);
            return;
        }

        if (NasStringUtils.stringIsEmpty(serverUsername)) {
            DialogUtils.showAlertDialog(this, getString(R.string.noEmpty, getString(R.string.login_username)), null);
            return;
        }

        if (NasStringUtils.stringIsEmpty(serverPassword)) {
            DialogUtils.showAlertDialog(this, getString(R.string.noEmpty, getString(R.string.login_password)), null);
            return;
        }

        // A null Retrofit from APIClient ends the submit silently, before the loading view shows
        // or the password is encoded.
        Retrofit mRetrofit = APIClient.getClient(TvServersAddActivity.this, serverUrl);
        if (mRetrofit == null) return;
        // The password is both sent and stored Base64 encoded with the DEFAULT flag, e.g. "abc"
        // becomes "YWJj" followed by a line break; the settings screen later sends the stored
        // value unchanged.
        serverPassword = Base64.encodeToString(serverPassword.getBytes(), Base64.DEFAULT);
        loading.setVisibility(View.VISIBLE);
        final APIInterface apiService = mRetrofit.create(APIInterface.class);
        Call<NasLoginResponse> call = apiService.login(serverUsername, serverPassword, serverAnswer);
        Callback<NasLoginResponse> baseResponseCallback = new Callback<NasLoginResponse>() {
            @Override
            public void onResponse(Call<NasLoginResponse> call, Response<NasLoginResponse> response) {
                // The loading view is hidden on every reply before the code is examined.
                loading.setVisibility(View.GONE);
                // A missing body or code 101 counts as an address check failure; 1 shows the
                // server's message, 2 the security question and 0 a login, while any other code
                // shows nothing.
                if (response.body() != null && response.body().code != 101) {
                    if (response.body().code == 1) {//error
                        DialogUtils.showAlertDialog(TvServersAddActivity.this, response.body().message, null);
                    } else if (response.body().code == 2) {//回答验证
                        DialogUtils.showAlertDialog(TvServersAddActivity.this, getString(R.string.login_need_answer), response.body().question, null);

                    } else if (response.body().code == 0) {//login

                        String evbeFenServerVersion = response.body().version;
                        // No version, or one that compareVersion ranks below the TV minimum,
                        // blocks saving, so such a server is not written to the database.
                        if (evbeFenServerVersion == null) {
                            DialogUtils.showAlertDialog(TvServersAddActivity.this, getString(R.string.server_min_version_alert, NasConst.MIN_NAS_CAB_SERVER_TV_VERSION), null);
                            return;
                        } else {
                            if (NasStringUtils.compareVersion(evbeFenServerVersion, NasConst.MIN_NAS_CAB_SERVER_TV_VERSION) < 0) {
                                DialogUtils.showAlertDialog(TvServersAddActivity.this, getString(R.string.server_min_version_alert, NasConst.MIN_NAS_CAB_SERVER_TV_VERSION), null);
                                return;
                            }
                        }

                        // Edit mode rewrites every field of the same object, including the URL and
                        // the need-password flag, and passes it to updateRecord.
                        if (isEdit) {
                            editNasServer.setDomain(serverIp);
                            editNasServer.setPort(serverPort);
                            editNasServer.setUsername(serverUsername);
                            editNasServer.setPassword(serverPassword);
                            editNasServer.setAnswer(serverAnswer);
                            editNasServer.setServerUrl(serverUrl);
                            editNasServer.setServerPath(customServerPath);
                            editNasServer.setLogin_need_pwd(cbNeedPwd.isChecked() ? "1" : "0");
                            nasDatabase.nasServerDao().updateRecord(editNasServer);
                            Hawk.put(NasConst.HAWK_KEY_CURRENT_SERVER, editNasServer);

                        } else {
                            // A new server gets an empty first constructor argument, and its
                            // need-password flag is set from the checkbox separately.
                            NasServer nasServer = new NasServer("", serverIp, serverPort, serverUsername, serverPassword, serverAnswer, customServerPath);
                            nasServer.setLogin_need_pwd(cbNeedPwd.isChecked() ? "1" : "0");
                            nasDatabase.nasServerDao().insertAll(nasServer);
                            Hawk.put(NasConst.HAWK_KEY_CURRENT_SERVER, nasServer);
                        }

                        // The URL is stored next to the server object, then this activity is
                        // finished so Back does not return to the form.
                        Hawk.put(NasConst.HAWK_KEY_CURRENT_SERVER_URL, serverUrl);
                        Intent intent = new Intent(TvServersAddActivity.this, TvActivityMainActivity.class);
                        startActivity(intent);
                        finish();

                    }
                } else {
                    DialogUtils.showAlertDialog(TvServersAddActivity.this, getString(R.string.server_address_check_fail), null);
                }
            }

            @Override
            public void onFailure(Call<NasLoginResponse> call, Throwable t) {
                // Transport failures hide the loading view and show the same address check failure
                // as an empty reply.
                loading.setVisibility(View.GONE);
                DialogUtils.showAlertDialog(TvServersAddActivity.this, getString(R.string.server_address_check_fail), null);
            }
        };
        call.enqueue(baseResponseCallback);
    }


}
