/*
 * Binds a custom video-player layout to a CustomPlayerModel and a CustomPlayerHandler through the
 * Android Data Binding library. Setters and observable-change callbacks set bits in mDirtyFlags
 * and request a rebind. executeBindings then takes and clears those bits, re-reads only the model
 * properties whose bits are set, and pushes the values onto the views. Eight click listeners are
 * built once in the constructor, each with a source id, and are attached only on a full rebind.
 * Clicks return through _internalCallbackOnClick, which dispatches by that id to whatever handler
 * is current at click time.
 */
package cn.evbefen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.evbefen.android.BR;
import cn.evbefen.android.R;

/**
 * Concrete binding for the player layout; it also receives the click callbacks of its own listener
 * wrappers, so every bound click goes through this object.
 */
public class ViewCustomPlayerBindingImpl extends ViewCustomPlayerBinding implements cn.evbefen.android.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts carry bindings here, so mapBindings is given null for includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no bound
     * expression. Slots 11 to 24 come from this table, slot 0 is the root, and slots 1 to 10 hold
     * the views with expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers must match the indexes the private constructor reads, for example
        // surface_container in slot 11 becomes bindings[11], the surfaceContainer argument.
        sViewsWithIds.put(R.id.surface_container, 11);
        sViewsWithIds.put(R.id.thumb, 12);
        sViewsWithIds.put(R.id.layout_bottom, 13);
        sViewsWithIds.put(R.id.progress, 14);
        sViewsWithIds.put(R.id.fullscreen, 15);
        sViewsWithIds.put(R.id.current, 16);
        sViewsWithIds.put(R.id.total, 17);
        sViewsWithIds.put(R.id.loading, 18);
        sViewsWithIds.put(R.id.imgInfo, 19);
        sViewsWithIds.put(R.id.layout_top, 20);
        sViewsWithIds.put(R.id.back, 21);
        sViewsWithIds.put(R.id.title, 22);
        sViewsWithIds.put(R.id.small_close, 23);
        sViewsWithIds.put(R.id.lock_screen, 24);
    }
    /**
     * Root FrameLayout of the layout, taken from bindings[0].
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * The listener field names do not match their source ids: mCallbackN carries id N minus 6, so
     * mCallback7 is id 1 and mCallback14 is id 8. The id, not the field name, picks the handler
     * method in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    /**
     * mapBindings walks the view tree under root and fills a 25-slot array (indexes 0 to 24),
     * using sViewsWithIds for the id-only views.
     */
    public ViewCustomPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * The 9 passed to the superclass is the number of observable slots (0 to 8) used by
     * updateRegistration and onFieldChange. The casts must follow the superclass constructor's
     * parameter order, or views land in the wrong fields.
     */
    private ViewCustomPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[19]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[4]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[20]
            , (moe.codeest.enviews.ENDownloadView) bindings[18]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.SeekBar) bindings[14]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.exoplayer2.ui.SubtitleView) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Views with bound expressions are located by layout tags during mapBindings; once mapped,
        // those tags are cleared.
        this.imgAudioTrack.setTag(null);
        this.imgDown.setTag(null);
        this.imgNext.setTag(null);
        this.imgPrev.setTag(null);
        this.imgSubtitleTrack.setTag(null);
        this.imgVolume.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.start.setTag(null);
        this.subtitleView.setTag(null);
        this.txtResolution.setTag(null);
        this.txtSpeed.setTag(null);
        // Associates this binding with the root view so later lookups on that view find this
        // binding.
        setRootTag(root);
        // listeners
        mCallback11 = new cn.evbefen.android.generated.callback.OnClickListener(this, 5);
        mCallback12 = new cn.evbefen.android.generated.callback.OnClickListener(this, 6);
        mCallback9 = new cn.evbefen.android.generated.callback.OnClickListener(this, 3);
        mCallback13 = new cn.evbefen.android.generated.callback.OnClickListener(this, 7);
        mCallback8 = new cn.evbefen.android.generated.callback.OnClickListener(this, 2);
        mCallback14 = new cn.evbefen.android.generated.callback.OnClickListener(this, 8);
        mCallback10 = new cn.evbefen.android.generated.callback.OnClickListener(this, 4);
        mCallback7 = new cn.evbefen.android.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings attaches the listeners and reads
        // every model value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough. Every mask tested in executeBindings
                // includes 0x400, so this single bit makes every branch run.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is set, including after only setHandler has run (bit 0x200).
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 2 is routed to setModel and id 1 to setHandler. Any other id returns false,
     * telling the caller this layout has no such variable; a wrong object type for ids 1 or 2
     * fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
        // Registers this binding as a listener on the model in slot 0, replacing any earlier
        // model's registration, so whole-model change notifications reach onChangeModel.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is part of all eight property masks in executeBindings, so a new model makes
            // every property be re-read and re-registered.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        // requestRebind schedules executeBindings rather than running it here, so several setter
        // calls in a row are applied in one pass.
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerHandler Handler) {
        // The handler is not registered as an observable because clicks read mHandler at click
        // time. A new handler takes effect on the next click without re-attaching listeners, and
        // bit 0x200 triggers no view updates.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; slots 1 to 8 map to bits 0x2 to
        // 0x100 in order. Returning true makes the framework schedule a rebind, and an unknown
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerModel) object, fieldId);
            case 1 :
                return onChangeModelPrevContrast((androidx.databinding.ObservableFloat) object, fieldId);
            case 2 :
                return onChangeModelSubtitleViewHeight((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeModelResolutionBtnTxt((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelSpeedBtnTxt((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeModelNextContrast((androidx.databinding.ObservableFloat) object, fieldId);
            case 6 :
                return onChangeModelSubtitleViewBottomMargin((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeModelStartBtnImgRes((androidx.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeModelVolumeBtnImgRes((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerModel Model, int fieldId) {
        // Only a whole-object notification (BR._all) marks the model dirty. A per-property
        // notification on the model is ignored, because each bound property is itself an
        // observable with its own slot.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each handler from here on sets just its slot's bit. For example, slot 5 (nextContrast) sets
     * 0x20, so only the 0x421 branch re-reads nextContrast and re-applies imgNext's contrast.
     */
    private boolean onChangeModelPrevContrast(androidx.databinding.ObservableFloat ModelPrevContrast, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSubtitleViewHeight(androidx.databinding.ObservableInt ModelSubtitleViewHeight, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelResolutionBtnTxt(androidx.databinding.ObservableField<java.lang.String> ModelResolutionBtnTxt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSpeedBtnTxt(androidx.databinding.ObservableField<java.lang.String> ModelSpeedBtnTxt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelNextContrast(androidx.databinding.ObservableFloat ModelNextContrast, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSubtitleViewBottomMargin(androidx.databinding.ObservableInt ModelSubtitleViewBottomMargin, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStartBtnImgRes(androidx.databinding.ObservableInt ModelStartBtnImgRes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelVolumeBtnImgRes(androidx.databinding.ObservableInt ModelVolumeBtnImgRes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerModel model = mModel;
        cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerHandler handler = mHandler;
        // These defaults are what the views receive when the model or one of its observables is
        // null: contrast 0.0f, image resource 0, text null, size and margin 0.
        float prevContrastModelJavaLangObjectNullFloatPrevContrast = 0.0f;
        float nextContrastModelJavaLangObjectNullFloatNextContrast = 0.0f;
        java.lang.String resolutionBtnTxtModelJavaLangObjectNullResolutionBtnTxt = null;
        java.lang.String speedBtnTxtModelJavaLangObjectNullSpeedBtnTxt = null;
        int subtitleViewHeightModelJavaLangObjectNullInt0 = 0;
        int subtitleViewBottomMarginModelJavaLangObjectNullInt0 = 0;
        int startBtnImgResModelJavaLangObjectNullInt0 = 0;
        androidx.databinding.ObservableInt modelSubtitleViewHeight = null;
        androidx.databinding.ObservableFloat modelPrevContrast = null;
        androidx.databinding.ObservableField<java.lang.String> modelResolutionBtnTxt = null;
        androidx.databinding.ObservableInt modelSubtitleViewBottomMargin = null;
        androidx.databinding.ObservableField<java.lang.String> modelSpeedBtnTxt = null;
        androidx.databinding.ObservableFloat modelNextContrast = null;
        androidx.databinding.ObservableInt modelStartBtnImgRes = null;
        int volumeBtnImgResModelJavaLangObjectNullInt0 = 0;
        androidx.databinding.ObservableInt modelVolumeBtnImgRes = null;

        // 0x5ff covers bits 0x1 to 0x100 plus 0x400. When only the handler changed (0x200), all
        // model reads are skipped.
        if ((dirtyFlags & 0x5ffL) != 0) {


            // Runs when the model, prevContrast or a full rebind is dirty. With dirty 0x2 only,
            // this branch runs and the other seven are skipped.
            if ((dirtyFlags & 0x403L) != 0) {

                    if (model != null) {
                        // read model.prevContrast
                        modelPrevContrast = model.getPrevContrast();
                    }
                    // Registration is refreshed even when the observable is null. If the model now
                    // returns a different ObservableFloat, slot 1 follows the new one; with null,
                    // the old listener is dropped.
                    updateRegistration(1, modelPrevContrast);


                    if (modelPrevContrast != null) {
                        // read model.prevContrast.get()
                        prevContrastModelJavaLangObjectNullFloatPrevContrast = modelPrevContrast.get();
                    }
            }
            if ((dirtyFlags & 0x405L) != 0) {

                    if (model != null) {
                        // read model.subtitleViewHeight
                        modelSubtitleViewHeight = model.getSubtitleViewHeight();
                    }
                    updateRegistration(2, modelSubtitleViewHeight);


                    if (modelSubtitleViewHeight != null) {
                        // read model.subtitleViewHeight.get()
                        subtitleViewHeightModelJavaLangObjectNullInt0 = modelSubtitleViewHeight.get();
                    }
            }
            if ((dirtyFlags & 0x409L) != 0) {

                    if (model != null) {
                        // read model.resolutionBtnTxt
                        modelResolutionBtnTxt = model.getResolutionBtnTxt();
                    }
                    updateRegistration(3, modelResolutionBtnTxt);


                    if (modelResolutionBtnTxt != null) {
                        // read model.resolutionBtnTxt.get()
                        resolutionBtnTxtModelJavaLangObjectNullResolutionBtnTxt = modelResolutionBtnTxt.get();
                    }
            }
            if ((dirtyFlags & 0x411L) != 0) {

                    if (model != null) {
                        // read model.speedBtnTxt
                        modelSpeedBtnTxt = model.getSpeedBtnTxt();
                    }
                    updateRegistration(4, modelSpeedBtnTxt);


                    if (modelSpeedBtnTxt != null) {
                        // read model.speedBtnTxt.get()
                        speedBtnTxtModelJavaLangObjectNullSpeedBtnTxt = modelSpeedBtnTxt.get();
                    }
            }
            if ((dirtyFlags & 0x421L) != 0) {

                    if (model != null) {
                        // read model.nextContrast
                        modelNextContrast = model.getNextContrast();
                    }
                    updateRegistration(5, modelNextContrast);


                    if (modelNextContrast != null) {
                        // read model.nextContrast.get()
                        nextContrastModelJavaLangObjectNullFloatNextContrast = modelNextContrast.get();
                    }
            }
            if ((dirtyFlags & 0x441L) != 0) {

                    if (model != null) {
                        // read model.subtitleViewBottomMargin
                        modelSubtitleViewBottomMargin = model.getSubtitleViewBottomMargin();
                    }
                    updateRegistration(6, modelSubtitleViewBottomMargin);


                    if (modelSubtitleViewBottomMargin != null) {
                        // read model.subtitleViewBottomMargin.get()
                        subtitleViewBottomMarginModelJavaLangObjectNullInt0 = modelSubtitleViewBottomMargin.get();
                    }
            }
            if ((dirtyFlags & 0x481L) != 0) {

                    if (model != null) {
                        // read model.startBtnImgRes
                        modelStartBtnImgRes = model.getStartBtnImgRes();
                    }
                    updateRegistration(7, modelStartBtnImgRes);


                    if (modelStartBtnImgRes != null) {
                        // read model.startBtnImgRes.get()
                        startBtnImgResModelJavaLangObjectNullInt0 = modelStartBtnImgRes.get();
                    }
            }
            if ((dirtyFlags & 0x501L) != 0) {

                    if (model != null) {
                        // read model.volumeBtnImgRes
                        modelVolumeBtnImgRes = model.getVolumeBtnImgRes();
                    }
                    updateRegistration(8, modelVolumeBtnImgRes);


                    if (modelVolumeBtnImgRes != null) {
                        // read model.volumeBtnImgRes.get()
                        volumeBtnImgResModelJavaLangObjectNullInt0 = modelVolumeBtnImgRes.get();
                    }
            }
        }
        // Listeners never change, so they are attached only on a full rebind, never on a model or
        // handler update.
        if ((dirtyFlags & 0x400L) != 0) {

            this.imgAudioTrack.setOnClickListener(mCallback10);
            this.imgDown.setOnClickListener(mCallback9);
            this.imgNext.setOnClickListener(mCallback8);
            this.imgPrev.setOnClickListener(mCallback7);
            this.imgSubtitleTrack.setOnClickListener(mCallback11);
            this.imgVolume.setOnClickListener(mCallback12);
            this.txtResolution.setOnClickListener(mCallback13);
            this.txtSpeed.setOnClickListener(mCallback14);
        }
        // Each view update uses the same mask as its read, so a value is pushed only in the pass
        // where it was just read. For example, dirty 0x20 passes 0x421 and sets imgNext's
        // contrast, while imgPrev is untouched.
        if ((dirtyFlags & 0x421L) != 0) {

            this.imgNext.setContrast(nextContrastModelJavaLangObjectNullFloatNextContrast);
        }
        if ((dirtyFlags & 0x403L) != 0) {

            this.imgPrev.setContrast(prevContrastModelJavaLangObjectNullFloatPrevContrast);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            this.imgVolume.setImageResource(volumeBtnImgResModelJavaLangObjectNullInt0);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            this.start.setImageResource(startBtnImgResModelJavaLangObjectNullInt0);
        }
        if ((dirtyFlags & 0x405L) != 0) {

            // Subtitle height and bottom margin come from separate observables with separate bits,
            // so either can change without re-applying the other.
            cn.evbefen.android.utils.bindingAdapter.SizeAdapter.setLayoutHeightPx(this.subtitleView, subtitleViewHeightModelJavaLangObjectNullInt0);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            cn.evbefen.android.utils.bindingAdapter.MarginAdapter.setBottomMarginPx(this.subtitleView, subtitleViewBottomMarginModelJavaLangObjectNullInt0);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            // Text is set through the data-binding text adapter rather than by calling setText on
            // the view directly.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtResolution, resolutionBtnTxtModelJavaLangObjectNullResolutionBtnTxt);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtSpeed, speedBtnTxtModelJavaLangObjectNullSpeedBtnTxt);
        }
    }
    /**
     * mHandler is read once into a local, so the null check and the call use the same reference
     * even if setHandler runs meanwhile. With no handler set, any click is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        cn.evbefen.android.videoPlayer.player.CustomPlayer.CustomPlayerHandler handler = mHandler;



        // Ids map to views as follows: 1 imgPrev, 2 imgNext, 3 imgDown, 4 imgAudioTrack, 5
        // imgSubtitleTrack, 6 imgVolume, 7 txtResolution, 8 txtSpeed. An id outside 1 to 8 does
        // nothing.
        switch(sourceId) {
            case 1: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                // handler != null
                if (handlerJavaLangObjectNull) {


                    handler.prevVideo();
                }
                break;
            }
            case 2: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                // handler != null
                if (handlerJavaLangObjectNull) {


                    handler.nextVideo();
                }
                break;
            }
            case 3: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                // handler != null
                if (handlerJavaLangObjectNull) {


                    handler.download();
                }
                break;
            }
            case 4: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                // handler != null
                if (handlerJavaLangObjectNull) {


                    handler.showAudioTrackList();
                }
                break;
            }
            case 5: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                // handler != null
                if (handlerJavaLangObjectNull) {


                    handler.showSubtitleList();
                }
                break;
            }
            case 6: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                // handler != null
                if (handlerJavaLangObjectNull) {


                    handler.switchMute();
                }
                break;
            }
            case 7: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                // handler != null
                if (handlerJavaLangObjectNull) {


                    handler.showResolutionList();
                }
                break;
            }
            case 8: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                // handler != null
                if (handlerJavaLangObjectNull) {


                    handler.showSpeedList();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.prevContrast
        flag 2 (0x4L): model.subtitleViewHeight
        flag 3 (0x8L): model.resolutionBtnTxt
        flag 4 (0x10L): model.speedBtnTxt
        flag 5 (0x20L): model.nextContrast
        flag 6 (0x40L): model.subtitleViewBottomMargin
        flag 7 (0x80L): model.startBtnImgRes
        flag 8 (0x100L): model.volumeBtnImgRes
        flag 9 (0x200L): handler
        flag 10 (0x400L): null
    flag mapping end*/
}
