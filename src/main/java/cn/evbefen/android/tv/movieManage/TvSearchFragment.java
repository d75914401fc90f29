/*
 * Subclasses Leanback's SearchSupportFragment without adding any behaviour.
 */
package cn.evbefen.android.tv.movieManage;

import androidx.leanback.app.SearchSupportFragment;

public class TvSearchFragment extends SearchSupportFragment {
}
