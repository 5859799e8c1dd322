/*
 * Binds the d_time_picker layout, a ConstraintLayout holding two NumberPickers and a TextView
 * between them, and exposes those three views. No value is bound to them, so the dirty-flag cycle
 * only records that a rebind was requested: invalidateAll sets bit 0x1, hasPendingBindings reports
 * it and executeBindings clears it. FBookingBinding embeds this binding as its timePicker and
 * drives it through invalidateAll, hasPendingBindings and executeBindingsOn.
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

@SuppressWarnings("unchecked")
public class DTimePickerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.hourPicker, 1);
        sViewsWithIds.put(R.id.timeSeparator, 2);
        // Both pickers and the separator are found by id at indexes 1 to 3; index 0 is kept for
        // the root view.
        sViewsWithIds.put(R.id.minutesPicker, 3);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.NumberPicker hourPicker;
    @android.support.annotation.NonNull
    public final android.widget.NumberPicker minutesPicker;
    @android.support.annotation.NonNull
    public final android.widget.TextView timeSeparator;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public DTimePickerBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 4 covers the root plus the three id-mapped views; only the root has its tag
        // cleared.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.hourPicker = (android.widget.NumberPicker) bindings[1];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.minutesPicker = (android.widget.NumberPicker) bindings[3];
        this.timeSeparator = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag is enough because a full invalidation is the only thing that marks this
                // binding dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, since the constructor calls
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the lock leaves the binding clean; with no expressions
            // there is nothing further to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DTimePickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DTimePickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (DTimePickerBinding) DataBindingUtil.inflate(inflater, ru.talnotec.guest.teahouse.R.layout.d_time_picker,
                root, attachToRoot, bindingComponent);
    }

    public static DTimePickerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Stops a view inflated from another layout from being wrapped as a time picker.
        if (!"layout/d_time_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DTimePickerBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
