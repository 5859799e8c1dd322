/*
 * Gives dialog code direct access to the e-mail text field and the TextInputLayout around it. The
 * layout binds no data, so reading or checking the entry is left to the caller. inflate and bind
 * both create it through the constructor, which finds both views by id, and a binding pass only
 * clears the dirty flag.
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
 * Binds the input of an e-mail shown in an input dialog: the text field with id input in its
 * layout. It has no variables.
 */
@SuppressWarnings("unchecked")
public class ViewEmailInputBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // inputLayout and input have no binding expressions, so they are found by id and go to
        // slots 1 and 2.
        sViewsWithIds.put(R.id.inputLayout, 1);
        sViewsWithIds.put(R.id.input, 2);
    }
    // views
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputEditText input;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputLayout inputLayout;
    @android.support.annotation.NonNull
    private final android.widget.FrameLayout mboundView0;

    public ViewEmailInputBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills three slots: the root at 0, the layout at 1 and the field at 2.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.input = (android.support.design.widget.TextInputEditText) bindings[2];
        this.inputLayout = (android.support.design.widget.TextInputLayout) bindings[1];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Only the root's tag is cleared; the two views found by id keep their tags.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the one dirty bit, so hasPendingBindings is true until the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as set and nothing is stored, since the layout has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no local id matches and the result is false.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are only reset here; no view depends on the copied value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ViewEmailInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Takes the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewEmailInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ViewEmailInputBinding) DataBindingUtil.inflate(inflater, ru.talnotec.guest.teahouse.R.layout.view_email_input,
                root, attachToRoot, bindingComponent);
    }

    public static ViewEmailInputBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's root marker tag is refused with a RuntimeException.
        if (!"layout/view_email_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewEmailInputBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
