/*
 * A search screen that adds nothing to the library's search fragment.
 */
package cn.evbefen.android.tv;

import androidx.leanback.app.SearchSupportFragment;

public class TvSearchFragment extends SearchSupportFragment {

}
