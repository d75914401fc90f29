package cn.evbefen.android.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.evbefen.android.R;
import cn.evbefen.android.databinding.NasDialogInputBinding;

/**
 * A one-line text input: yes hands the text to the callback, no runs cancelListener; both close
 * the dialog.
 */
public class NasInputDialog extends Dialog {

    public interface OnInputFinishCallback {
        void onInputFinish(String inputContent);
    }

    public NasInputDialog(Context context, String title, OnInputFinishCallback callback, View.OnClickListener cancelListener) {
        super(context, R.style.nasAlertDialog);
        NasDialogInputBinding binding = NasDialogInputBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.nasDialogTitle.setText(title);
        binding.yes.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onInputFinish(binding.nasDialogInput.getText().toString());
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
