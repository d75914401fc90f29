// Stand-in for ENViews' ENDownloadView: written from this project's calls; not the library.
// The player's loading indicator: the player shows and hides it; it draws nothing of its own here.
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {
    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
