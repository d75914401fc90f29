/*
 * Turns a NAS response into a success flag and shows the user any failure: code 0 is success, 101
 * opens a token-expired dialog whose button starts NasServersListActivity, and any other code
 * toasts the server message when there is one.
 */
package cn.evbefen.android.nas.api;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.NasServersListActivity;
import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.utils.DialogUtils;

public class ApiUtils {
    public static boolean dealResponse( Context context, NasBaseResponse response) {
        if (response == null) return false;
        // Returns false right away; the activity only starts if the user taps the dialog button.
        if (response.code == 101) {
            DialogUtils.showAlertDialog(context, context.getString(R.string.nas_token_expired), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NasServersListActivity.class);
                    context.startActivity(intent);
                }
            });
            return false;
        } else if(response.code == 0){
            return true;
        } else {
            if (response != null && response.message != null && !response.message.isEmpty()) {
                Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }
}
