/*
 * Binds an Address to six text fields inside a scroll view: executeBindings copies city, street,
 * house, flat, entrance and floor from the Address into the edit fields, and text typed into the
 * house field is copied back through houseListener. Callers hand over the model with setAddress or
 * setVariable, which raise a dirty bit and request a rebind. The framework later runs
 * executeBindings, which reads and clears mDirtyFlags under the object lock. The constructor's
 * invalidateAll makes the first pass also attach the house text watcher, which later model changes
 * do not repeat.
 */
package ru.talnotec.guest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import ru.talnotec.guest.R;
import ru.talnotec.guest.core.model.talnotec.entity.Address;

public class DAddressEditBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the views that carry no binding expression their slots in the array returned by
     * mapBindings: the six input layouts take 7 to 12, after the root at 0 and the six edit fields
     * at 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cityLayout, 7);
        sViewsWithIds.put(R.id.streetLayout, 8);
        sViewsWithIds.put(R.id.houseLayout, 9);
        sViewsWithIds.put(R.id.flatLayout, 10);
        sViewsWithIds.put(R.id.entranceLayout, 11);
        sViewsWithIds.put(R.id.floorLayout, 12);
    }

    public final TextInputEditText cityEdit;
    public final TextInputLayout cityLayout;
    public final TextInputEditText entranceEdit;
    public final TextInputLayout entranceLayout;
    public final TextInputEditText flatEdit;
    public final TextInputLayout flatLayout;
    public final TextInputEditText floorEdit;
    public final TextInputLayout floorLayout;
    public final TextInputEditText houseEdit;
    public final TextInputLayout houseLayout;
    private final ScrollView mboundView0;
    public final TextInputEditText streetEdit;
    public final TextInputLayout streetLayout;
    private Address address;
    /**
     * Runs after each text change in houseEdit once executeBindings has attached it. It reads the
     * field's current text and stores it as the house of whatever Address setAddress last stored;
     * while no Address is set the text stays only in the view.
     */
    private InverseBindingListener houseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String houseInt1 = TextViewBindingAdapter.getTextString(houseEdit);
            Address addressInt2 = address;
            boolean addressJavaLangObjectNull3 = false;

            addressJavaLangObjectNull3 = (addressInt2) != (null);
            if (addressJavaLangObjectNull3) {
                addressInt2.setHouse(houseInt1);
            }
        }
    };


    /**
     * Bit 0x1 marks a new Address and bit 0x2 a full invalidation; executeBindings refreshes the
     * texts for either bit but attaches the watcher only for 0x2. Starting at -1 reports pending
     * bindings until the constructor's invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = -1;

    public DAddressEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots: index 0 is the root ScrollView, 1 to 6 are the bound edit fields located
        // through their binding tags, and 7 to 12 come from sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.cityEdit = (TextInputEditText) bindings[1];
        // The tag only served to locate this view during mapBindings, so it is cleared once the
        // view is held in a field; the other bound views below get the same treatment.
        this.cityEdit.setTag(null);
        this.cityLayout = (TextInputLayout) bindings[7];
        this.entranceEdit = (TextInputEditText) bindings[5];
        this.entranceEdit.setTag(null);
        this.entranceLayout = (TextInputLayout) bindings[11];
        this.flatEdit = (TextInputEditText) bindings[4];
        this.flatEdit.setTag(null);
        this.flatLayout = (TextInputLayout) bindings[10];
        this.floorEdit = (TextInputEditText) bindings[6];
        this.floorEdit.setTag(null);
        this.floorLayout = (TextInputLayout) bindings[12];
        this.houseEdit = (TextInputEditText) bindings[3];
        this.houseEdit.setTag(null);
        this.houseLayout = (TextInputLayout) bindings[9];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.streetEdit = (TextInputEditText) bindings[2];
        this.streetEdit.setTag(null);
        this.streetLayout = (TextInputLayout) bindings[8];
        setRootTag(root);
        // Schedules the first pass, which fills every field from a still-null Address and attaches
        // houseListener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning rather than OR-ing is enough because 0x2 alone already passes the 0x3
                // mask, so a pending model change is still refreshed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A set bit means no executeBindings pass has run since the last change; that pass
            // resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the only variable this layout knows; any other id returns false. A value of the
        // wrong type for id 1 fails with ClassCastException.
        if (1 == variableId) {
            setAddress((Address) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model is stored before bit 0x1 is raised, so the pass that requestRebind schedules reads
     * the new Address. Example: with flags at 0, this makes them 0x1; the pass refreshes all six
     * texts, and 0x1 & 0x2 is 0, so the existing watcher is left in place.
     */
    public void setAddress(Address address) {
        this.address = address;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed in one locked step, so a setAddress that runs during
            // this pass re-marks the binding and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String houseAddress = null;
        java.lang.String cityAddress = null;
        java.lang.String streetAddress = null;
        java.lang.String entranceAddress = null;
        java.lang.String floorAddress = null;
        java.lang.String flatAddress = null;
        // A local copy keeps all six reads on one Address even if setAddress runs meanwhile.
        ru.talnotec.guest.core.model.talnotec.entity.Address address = this.address;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null Address every string stays null, so each field is emptied instead of
                // keeping earlier text.
                if (address != null) {
                    // read address.house
                    houseAddress = address.getHouse();
                    // read address.city
                    cityAddress = address.getCity();
                    // read address.street
                    streetAddress = address.getStreet();
                    // read address.entrance
                    entranceAddress = address.getEntrance();
                    // read address.floor
                    floorAddress = address.getFloor();
                    // read address.flat
                    flatAddress = address.getFlat();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText compares with the view's current text and skips equal
            // values, so house text that houseListener already wrote back does not reset the field
            // when it comes round again.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cityEdit, cityAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.entranceEdit, entranceAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.flatEdit, flatAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.floorEdit, floorAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.houseEdit, houseAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.streetEdit, streetAddress);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only on an invalidation pass. The three null callbacks leave houseListener as
            // the only work done after each text change.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.houseEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, houseListener);
        }
    }


    public static DAddressEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DAddressEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DAddressEditBinding)DataBindingUtil.<DAddressEditBinding>inflate(inflater, ru.talnotec.guest.teahouse.R.layout.d_address_edit, root, attachToRoot, bindingComponent);
    }
    public static DAddressEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. A view from another layout, or one without a
        // tag, is rejected here instead of having its children cast into the wrong fields.
        if (!"layout/d_address_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DAddressEditBinding(bindingComponent, view);
    }
}
