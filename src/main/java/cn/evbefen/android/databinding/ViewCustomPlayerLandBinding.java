/*
 * Declares the typed view references and the model and handler variables for the
 * view_custom_player_land layout, plus static entry points that inflate or bind it. The overloads
 * without a component pass DataBindingUtil's default component to the deprecated overloads. Those
 * call ViewDataBinding's inflateInternal or bind with R.layout.view_custom_player_land, which
 * return the library's binding for that layout. Subclasses implement setModel and setHandler and
 * write mModel and mHandler, which the getters here return.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.evbefen.android.R;

import com.google.android.exoplayer2.ui.SubtitleView;

import moe.codeest.enviews.ENDownloadView;

/**
 * Abstract base for this layout's binding; it holds view references and variable storage but
 * performs no binding logic of its own.
 */
public abstract class ViewCustomPlayerLandBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Every view field is final and set once in the constructor, so it always refers to the same
     * view for the binding's lifetime.
     */
    @NonNull
    public final ImageView back;
    @NonNull
    public final TextView current;
    @NonNull
    public final ImageView fullscreen;
    @NonNull
    public final ImageView imgAudioTrack;
    @NonNull
    public final ImageView imgDown;
    @NonNull
    public final ImageView imgInfo;
    @NonNull
    public final ImageView imgSubtitleTrack;
    @NonNull
    public final ImageView imgVolume;
    @NonNull
    public final ConstraintLayout layoutBottom;
    @NonNull
    public final ConstraintLayout layoutTop;
    @NonNull
    public final ENDownloadView loading;
    @NonNull
    public final ENDownloadView loadingVideoCenter;
    @NonNull
    public final ImageView lockScreen;
    @NonNull
    public final SeekBar progress;
    @NonNull
    public final ImageView smallClose;
    @NonNull
    public final ImageView start;
    @NonNull
    public final SubtitleView subtitleView;
    @NonNull
    public final RelativeLayout surfaceContainer;
    @NonNull
    public final RelativeLayout thumb;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView total;
    @NonNull
    public final TextView txtResolution;
    @NonNull
    public final TextView txtSpeed;

    /**
     * _localFieldCount sizes the superclass's table of observable registration slots. The view
     * arguments are stored in exactly this parameter order, so a caller must pass them in the same
     * order.
     */
    protected ViewCustomPlayerLandBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull ImageView back
        , @NonNull TextView current
        , @NonNull ImageView fullscreen
        , @NonNull ImageView imgAudioTrack
        , @NonNull ImageView imgDown
        , @NonNull ImageView imgInfo
        , @NonNull ImageView imgSubtitleTrack
        , @NonNull ImageView imgVolume
        , @NonNull ConstraintLayout layoutBottom
        , @NonNull ConstraintLayout layoutTop
        , @NonNull ENDownloadView loading
        , @NonNull ENDownloadView loadingVideoCenter
        , @NonNull ImageView lockScreen
        , @NonNull SeekBar progress
        , @NonNull ImageView smallClose
        , @NonNull ImageView start
        , @NonNull SubtitleView subtitleView
        , @NonNull RelativeLayout surfaceContainer
        , @NonNull RelativeLayout thumb
        , @NonNull TextView title
        , @NonNull TextView total
        , @NonNull TextView txtResolution
        , @NonNull TextView txtSpeed
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.current = current;
        this.fullscreen = fullscreen;
        this.imgAudioTrack = imgAudioTrack;
        this.imgDown = imgDown;
        this.imgInfo = imgInfo;
        this.imgSubtitleTrack = imgSubtitleTrack;
        this.imgVolume = imgVolume;
        this.layoutBottom = layoutBottom;
        this.layoutTop = layoutTop;
        this.loading = loading;
        this.loadingVideoCenter = loadingVideoCenter;
        this.lockScreen = lockScreen;
        this.progress = progress;
        this.smallClose = smallClose;
        this.start = start;
        this.subtitleView = subtitleView;
        this.surfaceContainer = surfaceContainer;
        this.thumb = thumb;
        this.title = title;
        this.total = total;
        this.txtResolution = txtResolution;
        this.txtSpeed = txtSpeed;
    }

    /**
     * Returns null until a model is set; the value is whatever the subclass's setModel last
     * stored.
     */
    public cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerModel getModel() {
        return mModel;
    }

    /**
     * Implementations are expected to store the model and arrange for the views to be refreshed.
     */
    public abstract void setModel(@Nullable cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerModel model);

    public cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(@Nullable cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerHandler handler);

    // variables
    @Bindable
    @Nullable
    protected cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerModel mModel;
    @Bindable
    @Nullable
    protected cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerHandler mHandler;

    /**
     * Inflates with no parent and no attachment, so the root view gets no layout parameters from a
     * parent.
     */
    @NonNull
    public static ViewCustomPlayerLandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewCustomPlayerLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The layout id fixes which layout is inflated; the component is passed through unchanged.
        return ViewDataBinding.<ViewCustomPlayerLandBinding>inflateInternal(inflater, R.layout.view_custom_player_land, null, false, component);
    }

    @NonNull
    public static ViewCustomPlayerLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated root to the given parent; with false, root is used
        // only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewCustomPlayerLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewCustomPlayerLandBinding>inflateInternal(inflater, R.layout.view_custom_player_land, root, attachToRoot, component);
    }

    /**
     * view must be the root of a view_custom_player_land layout, because the lookup below is keyed
     * by that layout id.
     */
    @NonNull
    public static ViewCustomPlayerLandBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewCustomPlayerLandBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the library returns this binding type for this layout id.
        return (ViewCustomPlayerLandBinding) bind(component, view, R.layout.view_custom_player_land);
    }
}
