package cn.evbefen.android.tv.searchManage;

import androidx.leanback.app.SearchSupportFragment;

/**
 * Base of SearchFragment: leanback's SearchSupportFragment (search bar lb_search_bar with its
 * lb_search_text_editor, results rows, nested SearchResultProvider).
 */
public class SearchSupportMyFragment extends SearchSupportFragment {
}
