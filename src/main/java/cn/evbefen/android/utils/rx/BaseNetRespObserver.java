/*
 * Observer base for network responses. It shows an optional loading popup on subscribe, hides it
 * in onNext, onError and onComplete, and routes each response through success, token-expiry and
 * error hooks. Subclasses define what success, expiry and the error text mean, while onNext fixes
 * the order in which the hooks run. The activity and popup are held through WeakReferences, so a
 * pending request does not keep them reachable.
 */
package cn.evbefen.android.utils.rx;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.NasServersListActivity;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.NasStringUtils;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.lang.ref.WeakReference;

public abstract class BaseNetRespObserver<T> extends EmptyObserver<T> {
    private final WeakReference<AppCompatActivity> activityWeakReference;
    private final WeakReference<LoadingPopupView> dialogWeakReference;

    /**
     * @param activity     当前activity 传入null则不展示dialog表示等待信息 activity执行操作可能会有npe可能性
     * @param showProgress true显示progressBar
     */
    public BaseNetRespObserver(AppCompatActivity activity, boolean showProgress) {
        // A popup is built only when showProgress is true and the activity is non-null. Otherwise
        // null is wrapped, and progressShow and progressDismiss return early.
        this(
                activity,
                (showProgress && activity != null)
                        ?
                        new XPopup.Builder(activity)
                                .asLoading()
                                .setTitle("请稍候")
                        : null
        );
    }

    public BaseNetRespObserver(AppCompatActivity activity, LoadingPopupView progressDialog) {
        this.activityWeakReference = new WeakReference<>(activity);
        this.dialogWeakReference = new WeakReference<>(progressDialog);
    }

    public BaseNetRespObserver(AppCompatActivity activity) {
        this(activity, true);
    }

    /**
     * No activity and no popup. onTokenExpired then shows nothing but still returns true.
     */
    public BaseNetRespObserver() {
        this(null, false);
    }

    /**
     * Runs on subscription, before any item, so the popup stays up for the whole request.
     */
    @Override
    protected void onStart() {
        super.onStart();
        progressShow();
    }

    @Override
    public void onNext(T resp) {
        // Dismissed first, on every item, before any hook runs.
        progressDismiss();
        onGetNetResp(resp);
        if (isSuccessfulNetResp(resp)) {
            onGetSuccessResp(resp);
        } else {
            // For a failed response, if onTokenExpired returns true, this returns without
            // onGetErrorResp, onErrorMsg or onFinish. With the default onTokenExpired, which
            // always returns true, an expired token therefore never reaches onFinish.
            if (isTokenExpired(resp)) {
                if (onTokenExpired()) {
                    return;
                }
            }
            onGetErrorResp(resp);
            onErrorMsg(getErrorMsg(resp));
        }
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        progressDismiss();
        // The throwable's message may be null, and onErrorMsg receives it as is.
        onErrorMsg(e.getMessage());
        onFinish();
    }

    /**
     * Only dismisses the popup. onFinish is called from onNext and onError, so a stream that
     * completes without items never reaches it.
     */
    @Override
    public void onComplete() {
        progressDismiss();
    }

    /**
     * 得到网络请求结果
     *
     * @param resp 数据
     */
    protected void onGetNetResp(T resp) {

    }

    protected abstract String getErrorMsg(T resp);

    protected abstract boolean isSuccessfulNetResp(T resp);

    protected abstract boolean isTokenExpired(T resp);

    /**
     * 得到成功的网络请求结果
     *
     * @param resp 数据
     */
    protected abstract void onGetSuccessResp(T resp);

    protected void onFinish() {
    }

    protected void onGetErrorResp(T resp) {
    }

    //展示progressDialog
    protected void progressShow() {
        if (dialogWeakReference == null) {
            return;
        }
        // get() returns null both when no popup was built and when it has been collected.
        LoadingPopupView progressDialog = this.dialogWeakReference.get();
        if (progressDialog == null) {
            return;
        }
        progressDialog.show();
    }

    //移除progressDialog
    protected void progressDismiss() {
        if (dialogWeakReference == null) {
            return;
        }
        LoadingPopupView progressDialog = this.dialogWeakReference.get();
        if (progressDialog == null) {
            return;
        }
        progressDialog.smartDismiss();
    }

    protected void onErrorMsg(String errMsg) {
        NasStringUtils.stringIsEmpty(errMsg);
    }

    /**
     * token过期时候 处理事件
     *
     * @return 是否拦截token异常事件
     */
    protected boolean onTokenExpired() {
        // AppCompatActivity is a Context, so the weakly held activity is used directly. If it has
        // been collected the dialog is skipped, but the event is still reported as handled. The
        // dialog's action starts NasServersListActivity from that same context.
        Context context = activityWeakReference.get();
        if (context != null) {
            DialogUtils.showAlertDialog(
                    context,
                    context.getString(R.string.nas_token_expired),
                    view -> context.startActivity(
                            new Intent(context, NasServersListActivity.class)
                    )
            );
        }
        return true;
    }
}
