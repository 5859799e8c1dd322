/*
 * Keeps the text of an option group heading in step with the name field of the Specificity it is
 * given. The setters store a variable, raise a dirty bit and request a rebind. executeBindings
 * then reads the bits once and re-reads the name only when the name, the specificity or a full
 * rebind is pending. It also listens to the new name field, so a later set on that field raises
 * bit 0x1 through onFieldChange and leads to another pass.
 */
package ru.talnotec.guest.databinding;

import android.support.annotation.Nullable;

/**
 * Binds the heading row of a group of dish options: the group's name, kept up to date while the
 * name field changes. The gravity monitor is taken like in the other option rows, but a heading has
 * nothing to click.
 */
public class ItemSpecGroupBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView nameText;
    // variables
    @Nullable
    private ru.talnotec.guest.view.adapter.GravityMonitor mGravityMonitor;
    @Nullable
    private ru.talnotec.guest.view.model.Specificity mSpecificity;
    // pending binding flags
    private long mDirtyFlags = -1L;

    public ItemSpecGroupBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // mapBindings runs inside the this(...) argument because the super call must come first,
        // and the private constructor needs the views it finds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    /**
     * Receives an array of two views: the root at slot 0 and the name text at slot 1, both found
     * through their binding tags.
     */
    private ItemSpecGroupBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // One observable field is tracked: local id 0 for name.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        // Both mapped views have their tags cleared once this binding holds them; clearing the
        // root's tag also makes a second bind on the same view fail the tag check.
        this.nameText.setTag(null);
        setRootTag(root);
        // Only the full-rebind bit is set at first, and the 0xd mask in executeBindings includes
        // it, so the first pass writes the text even before a specificity arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Dirty bits: 0x1 name, 0x2 monitor, 0x4 specificity, 0x8 full rebind.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // Ids 3 and 17 go to the two setters; any other id returns false, so the caller learns
        // that this layout has no such variable.
        if (3 == variableId) {
            setGravityMonitor((ru.talnotec.guest.view.adapter.GravityMonitor) variable);
        }
        else if (17 == variableId) {
            setSpecificity((ru.talnotec.guest.view.model.Specificity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGravityMonitor(@Nullable ru.talnotec.guest.view.adapter.GravityMonitor GravityMonitor) {
        this.mGravityMonitor = GravityMonitor;
        synchronized(this) {
            // Bit 0x2 lies outside the 0xd mask (0x2 & 0xd = 0), so a new monitor on its own
            // schedules a pass that changes no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public ru.talnotec.guest.view.adapter.GravityMonitor getGravityMonitor() {
        return mGravityMonitor;
    }
    public void setSpecificity(@Nullable ru.talnotec.guest.view.model.Specificity Specificity) {
        this.mSpecificity = Specificity;
        synchronized(this) {
            // Bit 0x4 is inside the mask (0x4 & 0xd = 0x4), so any new specificity, including
            // null, makes the next pass re-read the name.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public ru.talnotec.guest.view.model.Specificity getSpecificity() {
        return mSpecificity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is only ever registered for the name field in executeBindings, which
                // is what makes this cast hold.
                return onNameChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onNameChanged(android.databinding.ObservableField<java.lang.String> specificityName, int fieldId) {
        switch (fieldId) {
            // ObservableField.set reports field id 0, which marks the name dirty; returning true
            // lets the base class request a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Other field ids leave the flags untouched and do not cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a change that lands during the
            // pass sets a fresh bit and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String specificityName = null;
        ru.talnotec.guest.view.model.Specificity specificity = mSpecificity;
        android.databinding.ObservableField<java.lang.String> specificityName_Name = null;

        if ((dirtyFlags & 0xdL) != 0) {

                // A null specificity leaves the field reference null, and that null is then
                // registered, which drops any earlier listener.
                if (specificity != null) {
                    // read specificity.name
                    specificityName_Name = specificity.getName();
                }
                // Moves the listener to the current name field, so the name field of a replaced
                // specificity no longer marks this row dirty.
                updateRegistration(0, specificityName_Name);


                if (specificityName_Name != null) {
                    // read specificity.name.get()
                    specificityName = specificityName_Name.get();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null name, coming from a null specificity or an unset field, is handed to the
            // adapter as null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, specificityName);
        }
    }
    public static ItemSpecGroupBinding bind(android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Fails with a RuntimeException unless the view carries this layout's root marker tag,
        // which the constructor clears once it has bound the view.
        if (!"layout/item_spec_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSpecGroupBinding(bindingComponent, view);
    }
}
