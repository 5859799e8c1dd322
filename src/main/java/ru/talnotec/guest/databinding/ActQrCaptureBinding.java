/*
 * Gives typed access to the QR capture screen, whose LinearLayout root holds a toolbar, a barcode
 * scanner view, a text view and a text input layout wrapping an edit field. A binding reaches the
 * constructor either through inflate or through bind after the tag check. The constructor casts
 * the walked views into fields, detaches the layout tag, records itself on the root and sets dirty
 * bit 0. The dirty flags are shared under the instance lock between invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package ru.talnotec.guest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.talnotec.guest.R;

/**
 * Binds the QR code screen: a toolbar, the camera scanner view, the description and the field for
 * typing the code by hand. It has no variables.
 */
@SuppressWarnings("unchecked")
public class ActQrCaptureBinding extends ViewDataBinding {

    /**
     * With no includes, mapBindings walks only the plain view hierarchy.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The five ids get slots 1 through 5, and the root always sits in slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.barcodeView, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.inputLayout, 4);
        sViewsWithIds.put(R.id.manualInput, 5);
    }
    // views
    @android.support.annotation.NonNull
    public final com.journeyapps.barcodescanner.DecoratedBarcodeView barcodeView;
    /**
     * The scanner view type above comes from the com.journeyapps barcode scanner library.
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView description;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputLayout inputLayout;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputEditText manualInput;
    /**
     * The private root, needed only so its tag can be cleared.
     */
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.Toolbar toolbar;

    public ActQrCaptureBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 6 counts the root and the five ids. A view whose id is not in the table gets no
        // slot.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.barcodeView = (com.journeyapps.barcodescanner.DecoratedBarcodeView) bindings[2];
        this.description = (android.widget.TextView) bindings[3];
        this.inputLayout = (android.support.design.widget.TextInputLayout) bindings[4];
        // The edit field sits inside inputLayout, and both are mapped separately.
        this.manualInput = (android.support.design.widget.TextInputEditText) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // After this, the tag checked by bind is gone, so bind fails if called on this root again.
        this.mboundView0.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        // Attaches this binding to the root so later lookups by view find it.
        setRootTag(root);
        // Started last, once every final field holds its view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit covers the whole binding.
                mDirtyFlags = 0x1L;
        }
        // Posts the rebind rather than executing bindings on the calling thread.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag value counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There is nothing to set, yet the method returns true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so every notification returns false and none causes a rebind.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them under the lock ends the pending state, and nothing
            // is applied to the views.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActQrCaptureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActQrCaptureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // Inflates this layout and casts the binding that DataBindingUtil produced for it.
        return (ActQrCaptureBinding) DataBindingUtil.inflate(inflater, ru.talnotec.guest.teahouse.R.layout.act_qr_capture,
                root, attachToRoot, bindingComponent);
    }

    public static ActQrCaptureBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or cleared tag raises RuntimeException with the found tag in the message.
        if (!"layout/act_qr_capture_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActQrCaptureBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
