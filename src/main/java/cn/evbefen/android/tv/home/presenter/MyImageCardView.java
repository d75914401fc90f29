package cn.evbefen.android.tv.home.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.leanback.widget.ImageCardView;

import cn.evbefen.android.R;

/**
 * ImageCardView whose title is cut with "…" while the card is not selected, and scrolls as a
 * marquee on the selected card.
 */
public class MyImageCardView extends ImageCardView {

    public MyImageCardView(Context context) {
        super(context);
    }

    public void setTitleEllipsizeEnd() {
        TextView title = findViewById(R.id.title_text);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setSelected(false);
    }

    public void setTitleEllipsizeMarquee() {
        TextView title = findViewById(R.id.title_text);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        title.setMarqueeRepeatLimit(-1);
        // a marquee runs only on a selected (or focused) TextView
        title.setSelected(true);
    }
}
