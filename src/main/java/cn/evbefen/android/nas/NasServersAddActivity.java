/*
 * Collects the connection details for a NAS server, checks them, and tries a login against that
 * server; it saves or updates the server record only when the login succeeds. onCreate fills the
 * form with defaults, or, when the intent's isEdit flag is set, with the record passed as
 * "editServer". onSubmitClick reads and validates the fields, builds a Retrofit client for ip:port
 * and queues a login call. The callback turns the response code into an error dialog, a server
 * message, a security-question prompt, or a database write. A successful write is followed by a
 * dialog that closes the screen. The serverPassword and serverPort fields carry values from
 * onSubmitClick into that callback.
 */
package cn.evbefen.android.nas;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.evbefen.android.R;
import cn.evbefen.android.custom.dialog.NasAlertDialog;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.api.beans.NasLoginResponse;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasStringUtils;

import com.boge.update.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NasServersAddActivity extends NasBaseActivity {
    private EditText etIp;
    private EditText etPort;
    private EditText etServerName;
    private EditText etServerPath;
    private EditText etUsername;
    private EditText etPassword;
    private EditText etAnswer;
    View loading;
    private Button btSubmit;
    private Retrofit mRetrofit;
    NasAlertDialog alertDialog;
    /**
     * Set only in edit mode; the callback updates this same object, so the saved row keeps its
     * identity.
     */
    NasServer editNasServer;
    NasDatabase nasDatabase;

    boolean isEdit = false;

    /**
     * Holds the typed password until just before the login call, then its Base64 form; the
     * callback saves that encoded value.
     */
    String serverPassword;
    String serverPort;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar_right_btn_question, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.faq) {
            // The question menu item opens the help screen on top of this one without closing the
            // form.
            startActivity(new Intent(this,NasServersAddQuestionActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nas_activity_server_add);

        etServerName = findViewById(R.id.et_server_name);
        etServerPath = findViewById(R.id.et_server_path);
        etIp = findViewById(R.id.et_server_ip);
        etPort = findViewById(R.id.et_server_port);
        etUsername = findViewById(R.id.et_server_username);
        etPassword = findViewById(R.id.et_server_password);
        etAnswer = findViewById(R.id.et_server_answer);
        loading = findViewById(R.id.loading);
        btSubmit = findViewById(R.id.bt_submit);

        // The defaults are written before the edit branch, so an edited record's values replace
        // them.
        etServerName.setText("EvbeFenServer");
        etPort.setText("80");

        nasDatabase =  NasDatabase.getInstance(this);

        isEdit = getIntent().getBooleanExtra("isEdit",false);
        if (isEdit){
            //编辑已有服务器
            editNasServer = (NasServer) getIntent().getSerializableExtra("editServer");
            // Edit mode without a record leaves nothing to update, so the screen closes at once.
            if (editNasServer == null) {
                finish();
                return;
            }
            etServerName.setText(editNasServer.getServerName());
            etIp.setText(editNasServer.getDomain());
            etUsername.setText(editNasServer.getUsername());
            // Records store the password Base64-encoded, so it is decoded back to plain text for
            // the field.
            etPassword.setText(new String(Base64.decode(editNasServer.getPassword(),Base64.DEFAULT)));
            etAnswer.setText(editNasServer.getAnswer());
            etPort.setText(editNasServer.getPort());
            etServerPath.setText(editNasServer.getServerPath());

            setBarTitle(R.string.update_server);
            btSubmit.setText(R.string.update_server);
        }else{
            setBarTitle(R.string.server_add);
        }

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick();
            }
        });

    }

    public void onSubmitClick(){
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        String serverName = etServerName.getText().toString();
        String serverIp = etIp.getText().toString().replace(" ","");
        serverPort = etPort.getText().toString().replace(" ","");
        String serverPath = etServerPath.getText().toString().replace(" ","");
        String serverUrl = serverIp+":"+serverPort;
        // The entry path must be set before getClient builds the client so the login request uses
        // it; it is reset to "" after a successful save.
        APIClient.setServerEntryPath(serverPath);
        String serverUsername = etUsername.getText().toString();
        serverPassword = etPassword.getText().toString();
        String serverAnswer = etAnswer.getText().toString();

        if (NasStringUtils.isLocalIp(serverIp) && serverUrl.startsWith("https")){
            // This is only a warning toast; submission continues.
            ToastUtils.showLong(this,getString(R.string.url_is_local_http));
        }

        //效验服务器域名格式
        if (!NasStringUtils.stringIsUrl(serverUrl)) {
            ///服务器域名检查失败的错误窗口
            DialogUtils.showAlertDialog(this,getString(R.string.server_must_url), null);
            return;
        }

        // Each empty-field check shows its own dialog and stops. The answer field is not checked,
        // so it may be empty.
        if (NasStringUtils.stringIsEmpty(serverIp)) {
            //服务器ip检查失败的错误窗口
            DialogUtils.showAlertDialog(this,getString(R.string.noEmpty,getString(R.string.server_ip)), null);
            return;
        }

        if (NasStringUtils.stringIsEmpty(serverPort)) {
            //服务器端口检查失败的错误窗口
            DialogUtils.showAlertDialog(this,getString(R.string.noEmpty,getString(R.string.server_port)), null);
            return;
        }

        if (NasStringUtils.stringIsEmpty(serverName)) {
            //服务器名称检查失败的错误窗口
            DialogUtils.showAlertDialog(this,getString(R.string.noEmpty,getString(R.string.server_name)), null);
            return;
        }

        if (NasStringUtils.stringIsEmpty(serverUsername)) {
            //服务器用户名检查失败的错误窗口
            DialogUtils.showAlertDialog(this,getString(R.string.noEmpty,getString(R.string.login_username)), null);
            return;
        }

        if (NasStringUtils.stringIsEmpty(serverPassword)) {
            //服务器密码检查失败的错误窗口
            DialogUtils.showAlertDialog(this, getString(R.string.noEmpty,getString(R.string.login_password)),null);
            return;
        }

        //创建 Retrofit 对象，创建请求所有API方法的代理对象
        Retrofit retrofit = APIClient.getClient(this,serverUrl);
        // A null client ends the submit quietly, before the loading view is shown.
        if (retrofit == null) {
            return;
        }

        //检查服务器连通性
        //利用 api interface 中的 login 方法请求链接

        serverPassword = Base64.encodeToString(serverPassword.getBytes(), Base64.DEFAULT);
        // The loading view stays visible until onResponse or onFailure hides it.
        loading.setVisibility(View.VISIBLE);
        APIInterface apiInterface = retrofit.create(APIInterface.class);
        Call<NasLoginResponse> call = apiInterface.login(serverUsername,serverPassword, serverAnswer);

        // The call runs asynchronously; on Android, Retrofit delivers these callbacks on the main
        // thread, so they can touch views directly.
        call.enqueue(new Callback<NasLoginResponse>() {

            @Override
            public void onResponse(Call<NasLoginResponse> call, Response<NasLoginResponse> response) {
                loading.setVisibility(View.GONE);
                // Codes are mapped as follows: a null body or 101 is a generic failure, 1 shows
                // the server's message, 2 asks for the question's answer, and 0 is success. Any
                // other code only hides the loading view.
                if (response.body()==null||response.body().code==101) {
                    //检查失败的错误窗口
                    DialogUtils.showAlertDialog(NasServersAddActivity.this, getString(R.string.server_address_check_fail),null);
                    return;
                }else if (response.body()!=null&&response.body().code==1) {
                    //显示服务器返回的消息
                    DialogUtils.showAlertDialog(NasServersAddActivity.this, response.body().message,null);
                    return;
                }else if (response.body()!=null&&response.body().code==2) {
                    //需要提供问题答案的窗口
                    DialogUtils.showAlertDialog(NasServersAddActivity.this, getString(R.string.login_need_answer), response.body().question,null);
                    return;
                }else if (response.body()!=null&&response.body().code==0){
                    //登陆成功
                    if (isEdit){
                        LogUtils.log("更新服务器");
                        editNasServer.setServerName(serverName);
                        editNasServer.setDomain(serverIp);
                        editNasServer.setPort(serverPort);
                        editNasServer.setUsername(serverUsername);
                        // serverPassword already holds the Base64 form here, which matches what
                        // onCreate expects to decode.
                        editNasServer.setPassword(serverPassword);
                        editNasServer.setAnswer(serverAnswer);
                        editNasServer.setServerPath(serverPath);
                        nasDatabase.nasServerDao().updateRecord(editNasServer);
                    }else{
                        //创建服务器
                        NasServer addNasServer = new NasServer(serverName,serverIp,serverPort,serverUsername,serverPassword,serverAnswer,serverPath);
                        nasDatabase.nasServerDao().insertAll(addNasServer);

                    }
                    APIClient.setServerEntryPath("");
                    //成功窗口
                    DialogUtils.showAlertDialog(NasServersAddActivity.this, getString(R.string.server_address_check_success),new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            // The screen closes only after the user dismisses the success dialog.
                            NasServersAddActivity.this.finish();
                        }
                    });

                }

            }

            @Override
            public void onFailure(Call<NasLoginResponse> call, Throwable t) {
                // Network or conversion errors land here and show the same message as code 101.
                loading.setVisibility(View.GONE);
                //失败窗口
                DialogUtils.showAlertDialog(NasServersAddActivity.this, getString(R.string.server_address_check_fail),null);
                return;
            }
        });

    }

    /**
     * 打开服务器列表
     */
    public void goToServerList(View view) {
        // Opens the server list on top of this screen without finishing it.
        startActivity(new Intent(this, NasServersListActivity.class));
    }


}
