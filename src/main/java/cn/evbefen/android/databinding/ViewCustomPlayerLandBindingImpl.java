/*
 * Connects one player control layout to a CustomPlayerModel and a CustomPlayerHandler. The
 * constructor collects the layout's views into 24 slots, attaches six click wrappers and marks
 * everything dirty. The model and its four observable fields each set a bit in mDirtyFlags when
 * they change. executeBindings then re-reads only the values whose bits are set and pushes the
 * text and images into the views. Clicks come back through _internalCallbackOnClick, which picks a
 * handler method by wrapper id and reads mHandler at click time.
 */
package cn.evbefen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.evbefen.android.R;

/**
 * Implements the click Listener so that each wrapper created in the constructor reports back here
 * with its own numeric id, instead of this class holding six separate listener classes.
 */
public class ViewCustomPlayerLandBindingImpl extends ViewCustomPlayerLandBinding implements cn.evbefen.android.generated.callback.OnClickListener.Listener {

    /**
     * A null value here means the layout has no included sub-layouts, so mapBindings only fills
     * slots for views in this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views in slots 8 to 23 are found by resource id through this table. Slots 0 to 7 are the
        // tagged views that are bound (root, start, the text and image buttons), and together they
        // fill the 24 slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.surface_container, 8);
        sViewsWithIds.put(R.id.subtitle_view, 9);
        sViewsWithIds.put(R.id.thumb, 10);
        sViewsWithIds.put(R.id.layout_bottom, 11);
        sViewsWithIds.put(R.id.loading, 12);
        sViewsWithIds.put(R.id.current, 13);
        sViewsWithIds.put(R.id.progress, 14);
        sViewsWithIds.put(R.id.total, 15);
        sViewsWithIds.put(R.id.fullscreen, 16);
        sViewsWithIds.put(R.id.imgInfo, 17);
        sViewsWithIds.put(R.id.layout_top, 18);
        sViewsWithIds.put(R.id.back, 19);
        sViewsWithIds.put(R.id.title, 20);
        sViewsWithIds.put(R.id.loading_video_center, 21);
        sViewsWithIds.put(R.id.small_close, 22);
        sViewsWithIds.put(R.id.lock_screen, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The digit in each callback name matches the id given to its wrapper in the constructor, and
     * that id selects the case in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks the root view tree and returns a 24-element array indexed by the slot
     * numbers from sViewsWithIds and the layout tags.
     */
    public ViewCustomPlayerLandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * The 5 passed to super is the number of observable slots, 0 to 4, used by updateRegistration:
     * the model itself plus its four observable fields.
     */
    private ViewCustomPlayerLandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (moe.codeest.enviews.ENDownloadView) bindings[12]
            , (moe.codeest.enviews.ENDownloadView) bindings[21]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.SeekBar) bindings[14]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.exoplayer2.ui.SubtitleView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Tags on the bound views are cleared after mapping, so the binding tags no longer sit on
        // the live views.
        this.imgAudioTrack.setTag(null);
        this.imgDown.setTag(null);
        this.imgSubtitleTrack.setTag(null);
        this.imgVolume.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.start.setTag(null);
        this.txtResolution.setTag(null);
        this.txtSpeed.setTag(null);
        // Ties this binding object to the root view so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // listeners
        mCallback6 = new cn.evbefen.android.generated.callback.OnClickListener(this, 6);
        mCallback4 = new cn.evbefen.android.generated.callback.OnClickListener(this, 4);
        mCallback2 = new cn.evbefen.android.generated.callback.OnClickListener(this, 2);
        mCallback5 = new cn.evbefen.android.generated.callback.OnClickListener(this, 5);
        mCallback3 = new cn.evbefen.android.generated.callback.OnClickListener(this, 3);
        mCallback1 = new cn.evbefen.android.generated.callback.OnClickListener(this, 1);
        // Schedules the first binding pass, which attaches the listeners and reads every model
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns flag 6 alone rather than OR-ing it in, which drops the all-ones
                // start value. Every mask in executeBindings includes 0x40, so every section still
                // runs, for example 0x43 & 0x40 is non-zero.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock that setters and change callbacks use, so a bit set on
            // another thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than 2 (model) and 1 (handler) return false and store nothing, which tells the
        // caller this layout has no such variable.
        boolean variableSet = true;
        // 2: model, 1: handler
        if (2 == variableId) {
            setModel((cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerModel) variable);
        }
        else if (1 == variableId) {
            setHandler((cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerModel Model) {
        // Points observable slot 0 at the new model, so its change events arrive in onFieldChange
        // as localFieldId 0; passing null leaves the slot watching nothing.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The id 2 matches the model id in setVariable, so observers of this binding see which
        // variable changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerHandler Handler) {
        // The handler is stored but not observed. Its bit 0x20 is outside every mask in
        // executeBindings, so setting it alone changes no view; clicks read mHandler directly when
        // they happen.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 4 are the ids used in updateRegistration calls. Returning true marks the
        // change as one that needs a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerModel) object, fieldId);
            case 1 :
                return onChangeModelResolutionBtnTxt((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelSpeedBtnTxt((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelStartBtnImgRes((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeModelVolumeBtnImgRes((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means all properties changed
    private boolean onChangeModel(cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerModel Model, int fieldId) {
        // Only whole-object change events set the model bit. A specific property id is ignored
        // here, because the model's fields are read through their own observables.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelResolutionBtnTxt(androidx.databinding.ObservableField<java.lang.String> ModelResolutionBtnTxt, int fieldId) {
        // Each observable slot sets its own bit: slot 1 sets 0x2, slot 2 sets 0x4, slot 3 sets 0x8
        // and slot 4 sets 0x10, matching the flag mapping at the end of the class.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSpeedBtnTxt(androidx.databinding.ObservableField<java.lang.String> ModelSpeedBtnTxt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStartBtnImgRes(androidx.databinding.ObservableInt ModelStartBtnImgRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelVolumeBtnImgRes(androidx.databinding.ObservableInt ModelVolumeBtnImgRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being updated sets fresh bits and is handled by the next pass, not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelStartBtnImgResGet = 0;
        int modelVolumeBtnImgResGet = 0;
        java.lang.String modelResolutionBtnTxtGet = null;
        androidx.databinding.ObservableInt modelStartBtnImgRes = null;
        androidx.databinding.ObservableField<java.lang.String> modelResolutionBtnTxt = null;
        androidx.databinding.ObservableInt modelVolumeBtnImgRes = null;
        java.lang.String modelSpeedBtnTxtGet = null;
        cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerHandler handler = mHandler;
        cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerModel model = mModel;
        androidx.databinding.ObservableField<java.lang.String> modelSpeedBtnTxt = null;

        // 0x5f covers bits 0 to 4 plus bit 6, so this block runs for any model-related change or a
        // full invalidate, but not for a handler-only change.
        if ((dirtyFlags & 0x5fL) != 0) {


            // 0x43 is model, resolutionBtnTxt or full invalidate. For example, setModel sets 0x1,
            // and 0x1 & 0x43 is non-zero, so a new model makes all four blocks re-read their
            // fields.
            if ((dirtyFlags & 0x43L) != 0) {

                    if (model != null) {
                        // read model.resolutionBtnTxt
                        modelResolutionBtnTxt = model.getResolutionBtnTxt();
                    }
                    // This runs even when the field is null, so slot 1 stops watching the old
                    // model's observable when the model is removed or returns no field.
                    updateRegistration(1, modelResolutionBtnTxt);


                    // With no model or no observable, the text stays null; the image blocks below
                    // fall back to resource id 0 in the same way.
                    if (modelResolutionBtnTxt != null) {
                        // read model.resolutionBtnTxt.get()
                        modelResolutionBtnTxtGet = modelResolutionBtnTxt.get();
                    }
            }
            // 0x45 pairs the speed text bit 0x4 with the model and full-invalidate bits, so a
            // speed change alone leaves the other three fields unread.
            if ((dirtyFlags & 0x45L) != 0) {

                    if (model != null) {
                        // read model.speedBtnTxt
                        modelSpeedBtnTxt = model.getSpeedBtnTxt();
                    }
                    updateRegistration(2, modelSpeedBtnTxt);


                    if (modelSpeedBtnTxt != null) {
                        // read model.speedBtnTxt.get()
                        modelSpeedBtnTxtGet = modelSpeedBtnTxt.get();
                    }
            }
            // 0x49 adds bit 0x8 for the start button image to the model and full-invalidate bits.
            if ((dirtyFlags & 0x49L) != 0) {

                    if (model != null) {
                        // read model.startBtnImgRes
                        modelStartBtnImgRes = model.getStartBtnImgRes();
                    }
                    updateRegistration(3, modelStartBtnImgRes);


                    if (modelStartBtnImgRes != null) {
                        // read model.startBtnImgRes.get()
                        modelStartBtnImgResGet = modelStartBtnImgRes.get();
                    }
            }
            // 0x51 adds bit 0x10 for the volume button image to the model and full-invalidate
            // bits.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (model != null) {
                        // read model.volumeBtnImgRes
                        modelVolumeBtnImgRes = model.getVolumeBtnImgRes();
                    }
                    updateRegistration(4, modelVolumeBtnImgRes);


                    if (modelVolumeBtnImgRes != null) {
                        // read model.volumeBtnImgRes.get()
                        modelVolumeBtnImgResGet = modelVolumeBtnImgRes.get();
                    }
            }
        }
        // Listeners are attached only when flag 6 is set. That happens through invalidateAll,
        // because the callback fields never change after construction.
        if ((dirtyFlags & 0x40L) != 0) {

            this.imgAudioTrack.setOnClickListener(mCallback4);
            this.imgDown.setOnClickListener(mCallback3);
            this.imgSubtitleTrack.setOnClickListener(mCallback5);
            this.imgVolume.setOnClickListener(mCallback6);
            this.txtResolution.setOnClickListener(mCallback1);
            this.txtSpeed.setOnClickListener(mCallback2);
        }
        // The view writes use the same masks as the reads above, so a view is only touched when
        // its value was re-read in this pass.
        if ((dirtyFlags & 0x51L) != 0) {

            this.imgVolume.setImageResource(modelVolumeBtnImgResGet);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            this.start.setImageResource(modelStartBtnImgResGet);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // TextViewBindingAdapter.setText compares against the current text and skips the write
            // when nothing changed, which avoids needless relayout on repeated passes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtResolution, modelResolutionBtnTxtGet);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtSpeed, modelSpeedBtnTxtGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the wrapper: 1 resolution list, 2 speed list, 3 download, 4
        // audio track list, 5 subtitle list and 6 mute toggle. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // handler
                cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                // mHandler is copied to a local before the null test, so a handler replaced on
                // another thread cannot turn null between the check and the call; with no handler
                // the click is ignored.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.showResolutionList();
                }
                break;
            }
            case 2: {
                // handler
                cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.showSpeedList();
                }
                break;
            }
            case 3: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    // The download button is imgDown, wired to wrapper 3 in executeBindings.
                    handler.download();
                }
                break;
            }
            case 4: {
                // handler
                cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.showAudioTrackList();
                }
                break;
            }
            case 5: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.showSubtitleList();
                }
                break;
            }
            // Wrapper 6 is on imgVolume, whose image comes from the model's volumeBtnImgRes field,
            // so the icon only updates when the handler's mute change is reflected in that field.
            case 6: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.switchMute();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.resolutionBtnTxt
        flag 2 (0x4L): model.speedBtnTxt
        flag 3 (0x8L): model.startBtnImgRes
        flag 4 (0x10L): model.volumeBtnImgRes
        flag 5 (0x20L): handler
        flag 6 (0x40L): null
    flag mapping end*/
}
