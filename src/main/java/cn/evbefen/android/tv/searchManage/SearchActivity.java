/*
 * Hosts the search fragment from the tv_search layout and lets the fragment show or hide a shared
 * loading view while a request runs; system search requests are swallowed.
 */
package cn.evbefen.android.tv.searchManage;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.evbefen.android.R;

public class SearchActivity extends FragmentActivity {

    private SearchFragment mFragment;
    View loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_search);
        loading=findViewById(R.id.loading);
        mFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
    }

    public void setLoadingShow(boolean isShow){
        // If the layout has no loading view, both show and hide calls do nothing instead of
        // throwing.
        if(loading==null){
            return;
        }
        if(isShow){
            loading.setVisibility(View.VISIBLE);
        }else{
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onSearchRequested() {
        // 拦截搜索请求，搜索由Fragment自身处理
        return true;
    }
}
