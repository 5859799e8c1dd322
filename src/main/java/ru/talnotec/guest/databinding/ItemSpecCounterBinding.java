/*
 * State flows one way, from the Specificity's four ObservableFields into the views, and clicks
 * flow back to the GravityMonitor. Each field is registered in its own listener slot, and a change
 * to one sets only its own bit, so executeBindings updates only the view tied to that field. Both
 * click listeners are built once in the constructor and attached on the first full rebind. Each
 * reads mGravityMonitor and mSpecificity at click time, so swapping the monitor needs no view
 * refresh. Instances come from bind, which only accepts the item_spec_counter layout tag.
 */
package ru.talnotec.guest.databinding;

import android.support.annotation.Nullable;

/**
 * Binds a Specificity and a GravityMonitor to a row made of a name, a count and decrease/increase
 * buttons. Each button is enabled by its own availability field. A decrease click calls
 * onSpecificityDecrease and an increase click calls onSpecificityIncrease.
 */
public class ItemSpecCounterBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final android.widget.ImageView decreaseButton;
    public final android.widget.ImageView increaseButton;
    /**
     * Bound view at index 0 whose tag is cleared; no data or listener is bound to it.
     */
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView countText;
    public final android.widget.TextView nameText;
    // variables
    @Nullable
    private ru.talnotec.guest.view.adapter.GravityMonitor mGravityMonitor;
    /**
     * Source of the four watched fields; a null value disables both buttons, leaves the name null
     * and passes 0 to setNumber.
     */
    @Nullable
    private ru.talnotec.guest.view.model.Specificity mSpecificity;
    // listeners
    private final android.view.View.OnClickListener mDecreaseListener;
    /**
     * The two listeners differ only in source id, 1 for decrease and 2 for increase, and
     * _internalCallbackOnClick switches on that id.
     */
    private final android.view.View.OnClickListener mIncreaseListener;
    // pending binding flags
    private long mDirtyFlags = -1L;

    public ItemSpecCounterBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Five views are mapped: 0 root, 1 name, 2 decrease button, 3 count, 4 increase button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSpecCounterBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 4 reserves listener slots 0 to 3 for isDecreaseAvailable, name, count and
        // isIncreaseAvailable, in that order.
        super(bindingComponent, root, 4
            );
        // The array index decides which view lands in which field, and each view's tag is then
        // reset to null.
        this.decreaseButton = (android.widget.ImageView) bindings[2];
        this.decreaseButton.setTag(null);
        this.increaseButton = (android.widget.ImageView) bindings[4];
        this.increaseButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countText = (android.widget.TextView) bindings[3];
        this.countText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mDecreaseListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        mIncreaseListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Schedules the first bind, which fills every view and attaches both listeners even if no
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 isDecreaseAvailable, 0x2 name, 0x4 count, 0x8
                // isIncreaseAvailable, 0x10 gravityMonitor, 0x20 specificity, 0x40 full rebind.
                // Every mask in executeBindings contains 0x40, so a full rebind refreshes all four
                // views and attaches both listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, from a setter, a field change or a full rebind, counts as pending
            // work.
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
     * Sets 0x10, which no mask in executeBindings checks, so nothing is redrawn; the monitor is
     * read only when a button is tapped.
     */
    public void setGravityMonitor(@Nullable ru.talnotec.guest.view.adapter.GravityMonitor GravityMonitor) {
        this.mGravityMonitor = GravityMonitor;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Sets 0x20, which is in all four field masks (0x61, 0x62, 0x64, 0x68), so a new specificity
     * re-reads and re-registers every field.
     */
    public void setSpecificity(@Nullable ru.talnotec.guest.view.model.Specificity Specificity) {
        this.mSpecificity = Specificity;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the registration order in executeBindings, so slot 0 here is
        // isDecreaseAvailable; keep the two in step when adding a field, and note that an unknown
        // slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onIsDecreaseAvailableChanged((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onNameChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onCountChanged((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onIsIncreaseAvailableChanged((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onIsDecreaseAvailableChanged(android.databinding.ObservableField<java.lang.Boolean> specificityIsDecreaseAvailable, int fieldId) {
        // Only fieldId 0 sets the bit, and returning true asks the base class for a rebind; any
        // other id changes nothing.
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
    private boolean onNameChanged(android.databinding.ObservableField<java.lang.String> specificityName, int fieldId) {
        // A name change sets 0x2 so that only the name text is redrawn.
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
    private boolean onCountChanged(android.databinding.ObservableField<java.lang.Integer> specificityCount, int fieldId) {
        // A count change sets 0x4 so that only the count text is redrawn.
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
    private boolean onIsIncreaseAvailableChanged(android.databinding.ObservableField<java.lang.Boolean> specificityIsIncreaseAvailable, int fieldId) {
        // An increase-availability change sets 0x8 so that only the increase button's enabled
        // state is recomputed.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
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
        java.lang.Boolean specificityIsDecreaseAvailableGet = null;
        android.databinding.ObservableField<java.lang.Boolean> specificityIsDecreaseAvailable = null;
        boolean androidDatabindingDynamicUtilSafeUnboxSpecificityIsDecreaseAvailableGet = false;
        java.lang.Integer specificityCountGet = null;
        java.lang.Boolean specificityIsIncreaseAvailableGet = null;
        ru.talnotec.guest.view.model.Specificity specificity = mSpecificity;
        android.databinding.ObservableField<java.lang.String> specificityName = null;
        android.databinding.ObservableField<java.lang.Integer> specificityCount = null;
        android.databinding.ObservableField<java.lang.Boolean> specificityIsIncreaseAvailable = null;
        boolean androidDatabindingDynamicUtilSafeUnboxSpecificityIsIncreaseAvailableGet = false;
        java.lang.String specificityName_Name = null;
        int androidDatabindingDynamicUtilSafeUnboxSpecificityCountGet = 0;

        // 0x6f covers every bit except the monitor's 0x10, so a change to the monitor alone reads
        // nothing.
        if ((dirtyFlags & 0x6fL) != 0) {


                if ((dirtyFlags & 0x61L) != 0) {

                    if (specificity != null) {
                        // read specificity.isDecreaseAvailable
                        specificityIsDecreaseAvailable = specificity.isDecreaseAvailable();
                    }
                    // Ties slot 0 to whichever isDecreaseAvailable field is current, so after a
                    // new specificity the old field no longer marks this row dirty.
                    updateRegistration(0, specificityIsDecreaseAvailable);


                    // A null field or a null value unboxes to false, which disables the decrease
                    // button.
                    if (specificityIsDecreaseAvailable != null) {
                        // read specificity.isDecreaseAvailable.get()
                        specificityIsDecreaseAvailableGet = specificityIsDecreaseAvailable.get();
                    }
                    // read safeUnbox(specificity.isDecreaseAvailable.get())
                    androidDatabindingDynamicUtilSafeUnboxSpecificityIsDecreaseAvailableGet = android.databinding.DynamicUtil.safeUnbox(specificityIsDecreaseAvailableGet);
                }
                if ((dirtyFlags & 0x62L) != 0) {

                    if (specificity != null) {
                        // read specificity.name
                        specificityName = specificity.getName();
                    }
                    // Slot 1 follows the current name field, and a null field leaves the text
                    // null.
                    updateRegistration(1, specificityName);


                    if (specificityName != null) {
                        // read specificity.name.get()
                        specificityName_Name = specificityName.get();
                    }
                }
                if ((dirtyFlags & 0x64L) != 0) {

                    if (specificity != null) {
                        // read specificity.count
                        specificityCount = specificity.getCount();
                    }
                    updateRegistration(2, specificityCount);


                    // A null field or a null value reaches setNumber as 0 after safeUnbox.
                    if (specificityCount != null) {
                        // read specificity.count.get()
                        specificityCountGet = specificityCount.get();
                    }
                    // read safeUnbox(specificity.count.get())
                    androidDatabindingDynamicUtilSafeUnboxSpecificityCountGet = android.databinding.DynamicUtil.safeUnbox(specificityCountGet);
                }
                if ((dirtyFlags & 0x68L) != 0) {

                    if (specificity != null) {
                        // read specificity.isIncreaseAvailable
                        specificityIsIncreaseAvailable = specificity.isIncreaseAvailable();
                    }
                    updateRegistration(3, specificityIsIncreaseAvailable);


                    // As with decrease, a null field or null value yields false and disables the
                    // increase button.
                    if (specificityIsIncreaseAvailable != null) {
                        // read specificity.isIncreaseAvailable.get()
                        specificityIsIncreaseAvailableGet = specificityIsIncreaseAvailable.get();
                    }
                    // read safeUnbox(specificity.isIncreaseAvailable.get())
                    androidDatabindingDynamicUtilSafeUnboxSpecificityIsIncreaseAvailableGet = android.databinding.DynamicUtil.safeUnbox(specificityIsIncreaseAvailableGet);
                }
        }

        if ((dirtyFlags & 0x61L) != 0) {

            // Enabling depends only on the availability field and not on the count. Example: count
            // 0 with isDecreaseAvailable true leaves the decrease button enabled.
            this.decreaseButton.setEnabled(androidDatabindingDynamicUtilSafeUnboxSpecificityIsDecreaseAvailableGet);
        }
        // Both listeners are attached together and only on a full rebind, because the listener
        // objects never change.
        if ((dirtyFlags & 0x40L) != 0) {

            this.decreaseButton.setOnClickListener(mDecreaseListener);
            this.increaseButton.setOnClickListener(mIncreaseListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.increaseButton.setEnabled(androidDatabindingDynamicUtilSafeUnboxSpecificityIsIncreaseAvailableGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The count is passed to setNumber as an int, so the view's text comes from that
            // method rather than from setText.
            ru.talnotec.guest.view.adapter.BindingKt.setNumber(this.countText, androidDatabindingDynamicUtilSafeUnboxSpecificityCountGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The name text is refreshed only when bit 0x2, 0x20 or 0x40 is set.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, specificityName_Name);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from the decrease listener and 2 from the increase listener; any other
        // id does nothing.
        switch(sourceId) {
            case 1: {
                // gravityMonitor
                ru.talnotec.guest.view.adapter.GravityMonitor gravityMonitor = mGravityMonitor;
                // gravityMonitor != null
                boolean gravityMonitorJavaLangObjectNull = false;
                // specificity
                ru.talnotec.guest.view.model.Specificity specificity = mSpecificity;



                // With no monitor the tap is dropped; otherwise the specificity read at tap time,
                // possibly null, goes to onSpecificityDecrease.
                gravityMonitorJavaLangObjectNull = (gravityMonitor) != (null);
                if (gravityMonitorJavaLangObjectNull) {




                    gravityMonitor.onSpecificityDecrease(specificity);
                }
                break;
            }
            case 2: {
                // gravityMonitor
                ru.talnotec.guest.view.adapter.GravityMonitor gravityMonitor = mGravityMonitor;
                // gravityMonitor != null
                boolean gravityMonitorJavaLangObjectNull = false;
                // specificity
                ru.talnotec.guest.view.model.Specificity specificity = mSpecificity;



                // The increase path matches decrease and passes the current specificity to
                // onSpecificityIncrease only when a monitor is set.
                gravityMonitorJavaLangObjectNull = (gravityMonitor) != (null);
                if (gravityMonitorJavaLangObjectNull) {




                    gravityMonitor.onSpecificityIncrease(specificity);
                }
                break;
            }
        }
    }
    public static ItemSpecCounterBinding bind(android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals layout/item_spec_counter_0; any other tag,
        // including null, throws a RuntimeException that names that tag.
        if (!"layout/item_spec_counter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSpecCounterBinding(bindingComponent, view);
    }
}
