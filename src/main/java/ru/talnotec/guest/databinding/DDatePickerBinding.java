/*
 * Holds the year, month and day NumberPicker views of a date-picker layout, found by id, so
 * callers can configure and read them directly. The layout declares no variables, so nothing is
 * pushed into or read from the pickers here; the dirty-flag cycle only schedules and clears one
 * empty pass.
 */
package ru.talnotec.guest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;

import ru.talnotec.guest.R;

public class DDatePickerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The year, month and day pickers take slots 1 to 3, after the root at 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.yearPicker, 1);
        sViewsWithIds.put(R.id.monthPicker, 2);
        sViewsWithIds.put(R.id.dayPicker, 3);
    }

    public final NumberPicker dayPicker;
    public final NumberPicker monthPicker;
    public final NumberPicker yearPicker;
    private final ConstraintLayout mboundView0;


    private long mDirtyFlags = -1;

    public DDatePickerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots in total: the root and the three pickers.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.dayPicker = (NumberPicker) bindings[3];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The pickers are found by id, so only the root's binding tag needs clearing.
        this.mboundView0.setTag(null);
        this.monthPicker = (NumberPicker) bindings[2];
        this.yearPicker = (NumberPicker) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x1 is the only flag here; it marks the single pass that follows
                // construction.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Having nothing to bind, the pass only resets the flags, which makes
            // hasPendingBindings return false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


    public static DDatePickerBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; any other view is rejected before a binding is
        // built on it.
        if (!"layout/d_date_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DDatePickerBinding(bindingComponent, view);
    }
}
