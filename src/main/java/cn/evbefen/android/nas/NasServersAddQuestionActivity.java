/*
 * Shows the static help screen opened from the server form's question menu item, with the bar
 * title set before its layout.
 */
package cn.evbefen.android.nas;

import android.os.Bundle;

import cn.evbefen.android.R;

public class NasServersAddQuestionActivity extends NasBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTitle(getString(R.string.FAQ));
        setContentView(R.layout.nas_activity_server_add_question);
    }
}
