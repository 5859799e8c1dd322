/*
 * Two-way binds a Booking on the f_booking screen: the persons and phone edit texts show the
 * booking's strings and, through text watchers, write edits back into it. The screen also includes
 * a d_time_picker binding held as timePicker, plus date and send views exposed by id. Three dirty
 * bits are used: 0x1 when the included binding reports a change, 0x2 when setBooking runs, 0x4 on
 * invalidateAll. executeBindings writes the texts on 0x2 or 0x4, attaches the watchers only on
 * 0x4, and always finishes by running the included binding.
 */
package ru.talnotec.guest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.talnotec.guest.teahouse.R;

@SuppressWarnings("unchecked")
public class FBookingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots in all; the include is declared under the root at index 0 and is placed at
        // index 3, built from R.layout.d_time_picker.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"d_time_picker"},
            new int[] {3},
            new int[] {R.layout.d_time_picker});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ru.talnotec.guest.R.id.personsLayout, 4);
        sViewsWithIds.put(ru.talnotec.guest.R.id.phoneLayout, 5);
        sViewsWithIds.put(ru.talnotec.guest.R.id.dateTitle, 6);
        sViewsWithIds.put(ru.talnotec.guest.R.id.datePicker, 7);
        // These five views have no expressions and are found by their ids at indexes 4 to 8.
        sViewsWithIds.put(ru.talnotec.guest.R.id.sendOrderFab, 8);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.NumberPicker datePicker;
    @android.support.annotation.NonNull
    public final android.widget.TextView dateTitle;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.support.design.widget.TextInputEditText personsInput;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputLayout personsLayout;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputEditText phoneInput;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputLayout phoneLayout;
    @android.support.annotation.NonNull
    public final com.robertlevonyan.views.customfloatingactionbutton.FloatingActionButton sendOrderFab;
    @Nullable
    public final ru.talnotec.guest.databinding.DTimePickerBinding timePicker;
    // variables
    private ru.talnotec.guest.presentation.model.Booking mBooking;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener personsWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of booking.personsCount
            //         is booking.setPersonsCount((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(personsInput);
            ru.talnotec.guest.presentation.model.Booking booking = mBooking;
            boolean bookingJavaLangObjectNull = false;



            bookingJavaLangObjectNull = (booking) != (null);
            if (bookingJavaLangObjectNull) {




                booking.setPersonsCount(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Same as personsWatcher but for phoneInput and the booking's phone number.
     */
    private android.databinding.InverseBindingListener phoneWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of booking.phoneNumber
            //         is booking.setPhoneNumber((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput);
            ru.talnotec.guest.presentation.model.Booking booking = mBooking;
            boolean bookingJavaLangObjectNull = false;



            bookingJavaLangObjectNull = (booking) != (null);
            if (bookingJavaLangObjectNull) {




                booking.setPhoneNumber(((java.lang.String) callbackArg_0));
            }
        }
    };

    public FBookingBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 1 reserves one observed local field, id 0, which setContainedBinding below gives to
        // timePicker so its changes arrive in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.datePicker = (android.widget.NumberPicker) bindings[7];
        this.dateTitle = (android.widget.TextView) bindings[6];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.personsInput = (android.support.design.widget.TextInputEditText) bindings[1];
        this.personsInput.setTag(null);
        this.personsLayout = (android.support.design.widget.TextInputLayout) bindings[4];
        this.phoneInput = (android.support.design.widget.TextInputEditText) bindings[2];
        this.phoneInput.setTag(null);
        this.phoneLayout = (android.support.design.widget.TextInputLayout) bindings[5];
        this.sendOrderFab = (com.robertlevonyan.views.customfloatingactionbutton.FloatingActionButton) bindings[8];
        // mapBindings has already wrapped the included layout in its own DTimePickerBinding, so
        // only a cast is needed.
        this.timePicker = (ru.talnotec.guest.databinding.DTimePickerBinding) bindings[3];
        setContainedBinding(this.timePicker);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full rebind here also refreshes the time picker.
        timePicker.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending work here.
        if (timePicker.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setBooking((ru.talnotec.guest.presentation.model.Booking) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBooking(@Nullable ru.talnotec.guest.presentation.model.Booking Item) {
        this.mBooking = Item;
        synchronized(this) {
            // Bit 0x2 marks only the booking as changed; it does not set 0x4, so the watchers are
            // not attached again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public ru.talnotec.guest.presentation.model.Booking getBooking() {
        return mBooking;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is timePicker, as registered by setContainedBinding.
                return onChangeTimePicker((ru.talnotec.guest.databinding.DTimePickerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimePicker(ru.talnotec.guest.databinding.DTimePickerBinding TimePickerLayout, int fieldId) {
        switch (fieldId) {
            // Field id 0 stands for a change of the whole child binding; raising bit 0x1 and
            // returning true makes this binding schedule a rebind.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.talnotec.guest.presentation.model.Booking booking = mBooking;
        java.lang.String bookingPersonsCount = null;
        java.lang.String bookingPhoneNumber = null;

        // Example: setBooking alone gives flags 0x2 and 0x2 & 0x6 = 2, so both texts are read and
        // written; a change in timePicker alone gives 0x1 and 0x1 & 0x6 = 0, so the texts are left
        // as they are.
        if ((dirtyFlags & 0x6L) != 0) {
                if (booking != null) {
                    // read booking.personsCount
                    bookingPersonsCount = booking.getPersonsCount();
                    // read booking.phoneNumber
                    bookingPhoneNumber = booking.getPhoneNumber();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null booking leaves both locals null, and null is written into both fields.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.personsInput, bookingPersonsCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, bookingPhoneNumber);
        }
        // Watchers are attached on a full invalidation only, which the constructor always
        // triggers, so they are in place before the first edit.
        if ((dirtyFlags & 0x4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.personsInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, personsWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneWatcher);
        }
        // Runs the child's pending bindings in this same pass, whichever bits were set here.
        executeBindingsOn(timePicker);
    }

    public static FBookingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FBookingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (FBookingBinding) DataBindingUtil.inflate(inflater, R.layout.f_booking, root, attachToRoot,
                bindingComponent);
    }

    public static FBookingBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/f_booking_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBookingBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): timePicker
        flag 1 (0x2L): booking
        flag 2 (0x4L): null
    flag mapping end*/
}
