package cn.evbefen.android.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.evbefen.android.R;
import cn.evbefen.android.databinding.NasDialogAlertBinding;

/**
 * Title, message and a yes button, plus a no button when showCancel is set. Either button closes
 * the dialog, then runs its listener when one is given.
 */
public class NasAlertDialog extends Dialog {

    public NasAlertDialog(Context context, boolean showCancel, String title, String content,
                          View.OnClickListener listener, View.OnClickListener cancelListener) {
        super(context, R.style.nasAlertDialog);
        NasDialogAlertBinding binding = NasDialogAlertBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.nasDialogTitle.setText(title);
        binding.nasDialogContent.setText(content);
        binding.no.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        binding.yes.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        binding.no.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
    }
}
