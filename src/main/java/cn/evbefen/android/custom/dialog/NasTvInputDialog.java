package cn.evbefen.android.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;

import cn.evbefen.android.R;
import cn.evbefen.android.databinding.NasDialogInputTvBinding;

/**
 * The TV's password input: only a yes button (back cancels). A password may hold letters, so the
 * field takes any text, whatever digital says.
 */
public class NasTvInputDialog extends Dialog {

    public interface OnInputFinishCallback {
        void onInputFinish(String inputContent);
    }

    public NasTvInputDialog(Context context, String title, OnInputFinishCallback callback, boolean digital) {
        super(context, R.style.nasAlertDialog);
        NasDialogInputTvBinding binding = NasDialogInputTvBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.nasDialogTitle.setText(title);
        binding.nasDialogInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.yes.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onInputFinish(binding.nasDialogInput.getText().toString());
            }
        });
    }
}
