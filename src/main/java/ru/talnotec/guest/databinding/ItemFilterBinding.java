/*
 * Binds a FilterVM to one filter row made of an icon, a name and a three-way radio group.
 * setFilter stores the model and sets a dirty bit. requestRebind later leads to executeBindings,
 * which snapshots and clears the bits, reads name, status and icon URL from the model, and picks
 * which radio button to check from the status. The constructor fills the view fields from the
 * array built by mapBindings and ends with invalidateAll so that the first pass runs. No model
 * field is observed, so a change inside a FilterVM shows only after setFilter or invalidateAll.
 */
package ru.talnotec.guest.databinding;

import android.view.View;

import ru.talnotec.guest.R;

public class ItemFilterBinding extends android.databinding.ViewDataBinding {

    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for the three radio buttons, which are found by
     * id rather than by binding tag; for example R.id.filterOn lands in bindings[4].
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.filterOn, 4);
        sViewsWithIds.put(R.id.filterOff, 5);
        sViewsWithIds.put(R.id.filterNoMatter, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.ImageView mboundView1;
    public final android.widget.RadioButton filterNoMatter;
    public final android.widget.RadioButton filterOff;
    public final android.widget.RadioButton filterOn;
    public final android.widget.TextView nameView;
    public final android.widget.RadioGroup statusGroup;
    // the buttons under the names the filter list uses
    public final android.widget.RadioButton onButton;
    public final android.widget.RadioButton offButton;
    public final android.widget.RadioButton noMatterButton;
    // variables
    private ru.talnotec.guest.presentation.FilterVM mFilter;

    public ItemFilterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 to 3 are the tagged root, icon, name and group, and 4 to 6 are the radio
        // buttons placed through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.filterNoMatter = (android.widget.RadioButton) bindings[6];
        this.filterOff = (android.widget.RadioButton) bindings[5];
        this.filterOn = (android.widget.RadioButton) bindings[4];
        // The aliases are assigned after the filter* fields, so both names refer to the same
        // button objects.
        this.onButton = this.filterOn;
        this.offButton = this.filterOff;
        this.noMatterButton = this.filterNoMatter;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag by which mapBindings found this view; the id-mapped buttons are not
        // touched.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.nameView = (android.widget.TextView) bindings[2];
        this.nameView.setTag(null);
        this.statusGroup = (android.widget.RadioGroup) bindings[3];
        this.statusGroup.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with just the invalidate bit and
        // schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, and executeBindings treats it like a model change because
                // it tests mask 0x3.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is handled; for any other id nothing is stored and false is returned.
        if (7 == variableId) {
            setFilter((ru.talnotec.guest.presentation.FilterVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFilter(ru.talnotec.guest.presentation.FilterVM Filter) {
        this.mFilter = Filter;
        // The flag is set under the same monitor that executeBindings uses to read and clear
        // mDirtyFlags, so a set that races a pass is either in that snapshot or kept for the next
        // one.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public ru.talnotec.guest.presentation.FilterVM getFilter() {
        return mFilter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int statusIsOnFilterOffFilterNoMatter = 0;
        java.lang.String nameViewName = null;
        ru.talnotec.guest.presentation.FilterStatus statusIs = null;
        boolean statusIsOn = false;
        ru.talnotec.guest.presentation.FilterVM filter = mFilter;
        boolean statusIsOff = false;
        int statusIsOffFilterOffFilterNoMatter = 0;
        java.lang.String filterIconUrl = null;

        // Runs when the filter was set or everything was invalidated; a null filter leaves name,
        // status and icon URL null, and a null status later selects filterNoMatter.
        if ((dirtyFlags & 0x3L) != 0) {



                if (filter != null) {
                    // read name
                    nameViewName = filter.getName();
                    // read status
                    statusIs = filter.getStatus();
                    // read iconUrl
                    filterIconUrl = filter.getIconUrl();
                }


                // read status == ON
                statusIsOn = (statusIs) == (ru.talnotec.guest.presentation.FilterStatus.ON);
            // Bits 0x4 to 0x20 exist only in this local copy and record which way each status
            // comparison went; the setters never set them, so 0x4 below means status is not ON.
            if((dirtyFlags & 0x3L) != 0) {
                if(statusIsOn) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // Worked example: status OFF gives statusIsOn false, so 0x4 is set, statusIsOff becomes
        // true and the id becomes R.id.filterOff; a status that is neither ON nor OFF, or null,
        // falls through to R.id.filterNoMatter.
        if ((dirtyFlags & 0x4L) != 0) {


                // read status == OFF
                statusIsOff = (statusIs) == (ru.talnotec.guest.presentation.FilterStatus.OFF);
            if((dirtyFlags & 0x4L) != 0) {
                if(statusIsOff) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read status == OFF ? @id/filterOff : @id/filterNoMatter
                statusIsOffFilterOffFilterNoMatter = ((statusIsOff) ? (R.id.filterOff) : (R.id.filterNoMatter));
        }
        // When status is ON the OFF block is skipped and statusIsOffFilterOffFilterNoMatter stays
        // 0, but that value is not used because R.id.filterOn is taken.
        if ((dirtyFlags & 0x3L) != 0) {

                // read status == ON ? @id/filterOn : (status == OFF ? @id/filterOff : @id/filterNoMatter)
                statusIsOnFilterOffFilterNoMatter = ((statusIsOn) ? (R.id.filterOn) : (statusIsOffFilterOffFilterNoMatter));
        }

        if ((dirtyFlags & 0x3L) != 0) {

                ru.talnotec.guest.view.adapter.BindingKt.loadImage(this.mboundView1, filterIconUrl, null, null, null, true, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, nameViewName);
                // Checks the radio button whose id was chosen above; all three writes run together
                // whenever either of the two low bits was set.
                android.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.statusGroup, (statusIsOnFilterOffFilterNoMatter));
        }
    }

    public static ItemFilterBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name this layout, so a binding is only built over the
        // matching inflated layout.
        if (!"layout/item_filter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFilterBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filter
        flag 1 (0x2L): null
        flag 2 (0x4L): status != ON
        flag 3 (0x8L): status == ON
        flag 4 (0x10L): status != OFF
        flag 5 (0x20L): status == OFF
      flag mapping end*/
}
