/*
 * Shows one Specificity as a CheckedTextView whose text, checked state and enabled state follow
 * three ObservableFields, and sends taps to a GravityMonitor. A variable setter, or a change in
 * one of the watched fields, sets a bit in mDirtyFlags and leads to executeBindings. That method
 * re-reads only the parts whose bits are set and re-registers listeners on the current field
 * objects. The binding sets the checked state only from count being above zero, never from the tap
 * itself. Instances come from bind, which only accepts the item_spec_checkbox layout tag.
 */
package ru.talnotec.guest.databinding;

import android.support.annotation.Nullable;

/**
 * Implementing the Listener lets the click listener built in the constructor route taps back into
 * _internalCallbackOnClick.
 */
public class ItemSpecCheckboxBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both lookup tables are null, so the single bound view is found through its tag alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final android.widget.CheckedTextView checkBox;
    // variables
    @Nullable
    private ru.talnotec.guest.view.adapter.GravityMonitor mGravityMonitor;
    /**
     * Source of the three watched fields; a null value gives a null text and a box that is
     * unchecked and disabled.
     */
    @Nullable
    private ru.talnotec.guest.view.model.Specificity mSpecificity;
    // listeners
    private final android.view.View.OnClickListener mClickListener;
    // pending binding flags
    private long mDirtyFlags = -1L;

    public ItemSpecCheckboxBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Only one view is mapped, because the CheckedTextView is itself the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemSpecCheckboxBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 3 reserves listener slots 0 to 2 for the name, count and isIncreaseAvailable fields
        // that executeBindings registers.
        super(bindingComponent, root, 3
            );
        this.checkBox = (android.widget.CheckedTextView) bindings[0];
        this.checkBox.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 name, 0x2 count, 0x4 isIncreaseAvailable, 0x8 gravityMonitor,
                // 0x10 specificity, 0x20 full rebind. Every mask in executeBindings contains 0x20,
                // so a full rebind refreshes text, checked and enabled states and attaches the
                // click listener.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit counts as pending work, including those set by field changes that
            // have not yet been bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps id 3 to the gravity monitor and id 17 to the specificity; any other id returns false,
     * and a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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

    /**
     * Sets 0x8, which no mask in executeBindings checks, so nothing is redrawn; the monitor is
     * read only when a tap arrives.
     */
    public void setGravityMonitor(@Nullable ru.talnotec.guest.view.adapter.GravityMonitor GravityMonitor) {
        this.mGravityMonitor = GravityMonitor;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Sets 0x10, which sits in all three field masks, so a new specificity re-reads and
     * re-registers name, count and isIncreaseAvailable.
     */
    public void setSpecificity(@Nullable ru.talnotec.guest.view.model.Specificity Specificity) {
        this.mSpecificity = Specificity;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration (0 name, 1 count, 2
        // isIncreaseAvailable); an unknown slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onNameChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onCountChanged((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onIsIncreaseAvailableChanged((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onNameChanged(android.databinding.ObservableField<java.lang.String> specificityName, int fieldId) {
        // Only fieldId 0 marks the name dirty, and returning true tells the base class a rebind is
        // needed; any other id changes nothing.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onCountChanged(android.databinding.ObservableField<java.lang.Integer> specificityCount, int fieldId) {
        // Sets 0x2 so that only the checked state is recomputed.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onIsIncreaseAvailableChanged(android.databinding.ObservableField<java.lang.Boolean> specificityIsIncreaseAvailable, int fieldId) {
        // Sets 0x4 so that only the enabled state is recomputed.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a field change that arrives
            // during binding is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.talnotec.guest.view.adapter.GravityMonitor gravityMonitor = mGravityMonitor;
        java.lang.Boolean specificityIsIncreaseAvailableGet = null;
        boolean specificityCountGetInt0 = false;
        java.lang.Integer specificityCountGet = null;
        android.databinding.ObservableField<java.lang.Boolean> specificityIsIncreaseAvailable = null;
        java.lang.String specificityName = null;
        boolean androidDatabindingDynamicUtilSafeUnboxSpecificityIsIncreaseAvailableGet = false;
        ru.talnotec.guest.view.model.Specificity specificity = mSpecificity;
        android.databinding.ObservableField<java.lang.String> specificityName_Name = null;
        android.databinding.ObservableField<java.lang.Integer> specificityCount = null;

        // 0x37 covers every bit except the monitor's 0x8, so a change to the monitor alone reads
        // nothing.
        if ((dirtyFlags & 0x37L) != 0) {


                if ((dirtyFlags & 0x31L) != 0) {

                    if (specificity != null) {
                        // read specificity.name
                        specificityName_Name = specificity.getName();
                    }
                    // Ties slot 0 to whichever name field is current, so after a new specificity
                    // the old object's field no longer marks this row dirty.
                    updateRegistration(0, specificityName_Name);


                    if (specificityName_Name != null) {
                        // read specificity.name.get()
                        specificityName = specificityName_Name.get();
                    }
                }
                if ((dirtyFlags & 0x32L) != 0) {

                    if (specificity != null) {
                        // read specificity.count
                        specificityCount = specificity.getCount();
                    }
                    // Slot 1 follows the current count field in the same way, so only that field's
                    // changes set 0x2.
                    updateRegistration(1, specificityCount);


                    // safeUnbox turns a null field or null value into 0. Example: count 2 gives
                    // checked, while 0, -1 or null give unchecked.
                    if (specificityCount != null) {
                        // read specificity.count.get()
                        specificityCountGet = specificityCount.get();
                    }
                    // read safeUnbox(specificity.count.get())
                    specificityCountGetInt0 = android.databinding.DynamicUtil.safeUnbox(specificityCountGet) > 0;
                }
                if ((dirtyFlags & 0x34L) != 0) {

                    if (specificity != null) {
                        // read specificity.isIncreaseAvailable
                        specificityIsIncreaseAvailable = specificity.isIncreaseAvailable();
                    }
                    updateRegistration(2, specificityIsIncreaseAvailable);


                    // A null field or a null value unboxes to false, which disables the box.
                    if (specificityIsIncreaseAvailable != null) {
                        // read specificity.isIncreaseAvailable.get()
                        specificityIsIncreaseAvailableGet = specificityIsIncreaseAvailable.get();
                    }
                    // read safeUnbox(specificity.isIncreaseAvailable.get())
                    androidDatabindingDynamicUtilSafeUnboxSpecificityIsIncreaseAvailableGet = android.databinding.DynamicUtil.safeUnbox(specificityIsIncreaseAvailableGet);
                }
        }

        // The checked state depends only on count being above zero.
        if ((dirtyFlags & 0x32L) != 0) {

            this.checkBox.setChecked(specificityCountGetInt0);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.checkBox.setEnabled(androidDatabindingDynamicUtilSafeUnboxSpecificityIsIncreaseAvailableGet);
        }
        // The listener is attached once, on a full rebind, because the listener object never
        // changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.checkBox.setOnClickListener(mClickListener);
        }
        // A null specificity or a null name field leaves the text null.
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, specificityName);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // gravityMonitor
        ru.talnotec.guest.view.adapter.GravityMonitor gravityMonitor = mGravityMonitor;
        // gravityMonitor != null
        boolean gravityMonitorJavaLangObjectNull = false;
        // specificity
        ru.talnotec.guest.view.model.Specificity specificity = mSpecificity;



        // With no monitor the tap is dropped; otherwise the monitor receives the specificity read
        // at tap time, which may be null.
        gravityMonitorJavaLangObjectNull = (gravityMonitor) != (null);
        if (gravityMonitorJavaLangObjectNull) {




            gravityMonitor.onSpecificityChanged(specificity);
        }
    }
    public static ItemSpecCheckboxBinding bind(android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals layout/item_spec_checkbox_0; any other tag,
        // including null, throws a RuntimeException that names that tag.
        if (!"layout/item_spec_checkbox_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSpecCheckboxBinding(bindingComponent, view);
    }
}
