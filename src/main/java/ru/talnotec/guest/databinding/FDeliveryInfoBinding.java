/*
 * Keeps the six text fields of the delivery form and a DeliveryInfo model in step, in both
 * directions. executeBindings copies the address, comment, person name, phone and persons count,
 * and the payment change amount into the edit fields. Six InverseBindingListener instances copy
 * the user's edits back into the same model objects. The two paths share dirtyFlags:
 * setDeliveryInfo sets bit 0x1 and invalidateAll sets bit 0x2, and both then request a rebind.
 * Text is refilled on either bit, but the text watchers are attached only on 0x2. The constructor
 * calls invalidateAll, so the first pass after inflate or bind does both.
 */
package ru.talnotec.guest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.Guideline;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import ru.talnotec.guest.R;
import ru.talnotec.guest.presentation.model.DeliveryInfo;
import ru.talnotec.guest.presentation.model.Payment;
import ru.talnotec.guest.presentation.model.Person;

public class FDeliveryInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots 7 to 21 of the bindings array; slots 0 to 6 hold the root and the six
     * edit fields, which mapBindings finds through their binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.guideline50, 7);
        sViewsWithIds.put(R.id.deliveryAddress, 8);
        sViewsWithIds.put(R.id.deliveryTime, 9);
        sViewsWithIds.put(R.id.paymentType, 10);
        sViewsWithIds.put(R.id.nameLayout, 11);
        sViewsWithIds.put(R.id.phoneLayout, 12);
        sViewsWithIds.put(R.id.addressLayout, 13);
        sViewsWithIds.put(R.id.imgAddress, 14);
        sViewsWithIds.put(R.id.personsLayout, 15);
        sViewsWithIds.put(R.id.changeLayout, 16);
        sViewsWithIds.put(R.id.commentLayout, 17);
        sViewsWithIds.put(R.id.bottomSpace, 18);
        sViewsWithIds.put(R.id.privacyPolicy, 19);
        sViewsWithIds.put(R.id.paymentPolicy, 20);
        sViewsWithIds.put(R.id.sendOrderFab, 21);
    }

    public final TextInputEditText addressEdit;
    public final TextInputLayout addressLayout;
    public final Space bottomSpace;
    public final TextInputLayout changeLayout;
    public final TextInputLayout commentLayout;
    public final BottomNavigationView deliveryAddress;
    public final BottomNavigationView deliveryTime;
    public final Guideline guideline50;
    public final ImageView imgAddress;
    public final TextInputLayout nameLayout;
    public final TextView paymentPolicy;
    public final BottomNavigationView paymentType;
    public final TextInputLayout personsLayout;
    public final TextView privacyPolicy;
    public final FloatingActionButton sendOrderFab;
    /**
     * Model read by executeBindings and written by the listeners; it may be null, in which case
     * every field is set to null text and any edit is dropped.
     */
    private DeliveryInfo deliveryInfo;
    /**
     * Runs on each text change of addressEdit once its watcher is attached. It reads the binding's
     * current deliveryInfo at call time, so after setDeliveryInfo later edits go to the new model.
     */
    private InverseBindingListener addressListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of deliveryInfo.localizedAddress
            String addressInDeliveryInfo = TextViewBindingAdapter.getTextString(addressEdit);
            DeliveryInfo deliveryInfo = FDeliveryInfoBinding.this.deliveryInfo;
            // Despite its name the flag is true when the model is present; with no model the typed
            // text stays only in the view.
            boolean deliveryInfoJavaLangObjectNull = (deliveryInfo) != (null);
            if (deliveryInfoJavaLangObjectNull) {
                deliveryInfo.setLocalizedAddress(addressInDeliveryInfo);
            }
        }
    };
    /**
     * The persons count is stored as the raw String from the field, with no parsing, so "abc" or
     * an empty string reaches setPersonsCount unchanged.
     */
    private InverseBindingListener personsCountListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of deliveryInfo.person.personsCount
            String personCountInDeliveryInfoPerson = TextViewBindingAdapter.getTextString(personsCountEdit);
            DeliveryInfo deliveryInfo = FDeliveryInfoBinding.this.deliveryInfo;
            boolean deliveryInfoJavaLangObjectNull = (deliveryInfo) != (null);
            if (deliveryInfoJavaLangObjectNull) {
                // Both the model and its Person must be non-null; if either is missing the edit is
                // discarded silently.
                Person deliveryInfoPerson = deliveryInfo.getPerson();
                boolean deliveryInfoPersonJavaLangObjectNull = (deliveryInfoPerson) != (null);
                if (deliveryInfoPersonJavaLangObjectNull) {
                    deliveryInfoPerson.setPersonsCount(personCountInDeliveryInfoPerson);
                }
            }
        }
    };
    /**
     * Same pattern one level down through Payment: a DeliveryInfo whose payment is null ignores
     * edits to the change amount.
     */
    private InverseBindingListener changeFromListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of deliveryInfo.payment.changeFrom
            String changeFromInDeliveryInfoPayment = TextViewBindingAdapter.getTextString(changeFromEdit);
            DeliveryInfo deliveryInfo = FDeliveryInfoBinding.this.deliveryInfo;
            boolean deliveryInfoJavaLangObjectNull = (deliveryInfo) != (null);
            if (deliveryInfoJavaLangObjectNull) {
                Payment deliveryInfoPayment = deliveryInfo.getPayment();
                boolean deliveryInfoPaymentJavaLangObjectNull = (deliveryInfoPayment) != (null);
                if (deliveryInfoPaymentJavaLangObjectNull) {
                    deliveryInfoPayment.setChangeFrom(changeFromInDeliveryInfoPayment);
                }
            }
        }
    };
    /**
     * Writes the comment field straight onto DeliveryInfo, guarded only by the model null check.
     */
    private InverseBindingListener commentListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of deliveryInfo.comment
            String commentInDeliveryInfo = TextViewBindingAdapter.getTextString(commentEdit);
            DeliveryInfo deliveryInfo = FDeliveryInfoBinding.this.deliveryInfo;
            boolean deliveryInfoJavaLangObjectNull = (deliveryInfo) != (null);
            if (deliveryInfoJavaLangObjectNull) {
                deliveryInfo.setComment(commentInDeliveryInfo);
            }
        }
    };
    /**
     * Copies the name field into deliveryInfo.person, needing both levels present.
     */
    private InverseBindingListener nameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of deliveryInfo.person.name
            String nameInDeliveryInfoPerson = TextViewBindingAdapter.getTextString(nameEdit);
            DeliveryInfo deliveryInfo = FDeliveryInfoBinding.this.deliveryInfo;
            boolean deliveryInfoJavaLangObjectNull = (deliveryInfo) != (null);
            if (deliveryInfoJavaLangObjectNull) {
                Person deliveryInfoPerson = deliveryInfo.getPerson();
                boolean deliveryInfoPersonJavaLangObjectNull = (deliveryInfoPerson) != (null);
                if (deliveryInfoPersonJavaLangObjectNull) {
                    deliveryInfoPerson.setName(nameInDeliveryInfoPerson);
                }
            }
        }
    };
    /**
     * Copies the phone field into deliveryInfo.person as typed, with the same two null checks as
     * the name listener.
     */
    private InverseBindingListener phoneListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of deliveryInfo.person.phone
            String phoneInDeliveryInfoPerson = TextViewBindingAdapter.getTextString(phoneEdit);
            DeliveryInfo deliveryInfo = FDeliveryInfoBinding.this.deliveryInfo;
            boolean deliveryInfoJavaLangObjectNull = (deliveryInfo) != (null);
            if (deliveryInfoJavaLangObjectNull) {
                Person deliveryInfoPerson = deliveryInfo.getPerson();
                boolean deliveryInfoPersonJavaLangObjectNull = (deliveryInfoPerson) != (null);
                if (deliveryInfoPersonJavaLangObjectNull) {
                    deliveryInfoPerson.setPhone(phoneInDeliveryInfoPerson);
                }
            }
        }
    };
    // views
    private final FrameLayout rootLayout;
    /**
     * These three fields are private, so outside code reaches their text only through the bound
     * model.
     */
    private final TextInputEditText personsCountEdit;
    private final TextInputEditText changeFromEdit;
    private final TextInputEditText commentEdit;

    public final TextInputEditText phoneEdit;
    public final TextInputEditText nameEdit;
    public final TextInputLayout phoneLayout;
    // the same views under the names the delivery screen uses
    public final TextInputEditText personName;
    public final TextInputEditText address;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private long dirtyFlags = -1;

    public FDeliveryInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 22 is the slot count, one past the highest slot 21 used in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, includedLayouts, sViewsWithIds);
        this.addressEdit = (TextInputEditText) bindings[3];
        // Clearing the binding tag after mapping leaves the view's tag free; the same is done for
        // every view that carries an expression and for the root.
        this.addressEdit.setTag(null);
        this.addressLayout = (TextInputLayout) bindings[13];
        this.bottomSpace = (Space) bindings[18];
        this.changeLayout = (TextInputLayout) bindings[16];
        this.commentLayout = (TextInputLayout) bindings[17];
        this.deliveryAddress = (BottomNavigationView) bindings[8];
        this.deliveryTime = (BottomNavigationView) bindings[9];
        this.guideline50 = (Guideline) bindings[7];
        this.imgAddress = (ImageView) bindings[14];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.personsCountEdit = (TextInputEditText) bindings[4];
        this.personsCountEdit.setTag(null);
        this.changeFromEdit = (TextInputEditText) bindings[5];
        this.changeFromEdit.setTag(null);
        this.commentEdit = (TextInputEditText) bindings[6];
        this.commentEdit.setTag(null);
        this.nameLayout = (TextInputLayout) bindings[11];
        this.paymentPolicy = (TextView) bindings[20];
        this.paymentType = (BottomNavigationView) bindings[10];
        this.phoneEdit = (TextInputEditText) bindings[2];
        this.phoneEdit.setTag(null);
        this.nameEdit = (TextInputEditText) bindings[1];
        this.nameEdit.setTag(null);
        // personName and address hold the same objects as nameEdit and addressEdit, so text set
        // through either name shows in the same view.
        this.personName = this.nameEdit;
        this.address = this.addressEdit;
        this.personsLayout = (TextInputLayout) bindings[15];
        this.phoneLayout = (TextInputLayout) bindings[12];
        this.privacyPolicy = (TextView) bindings[19];
        this.sendOrderFab = (FloatingActionButton) bindings[21];
        // Records this binding on the root view before the first rebind is requested.
        setRootTag(root);
        // Sets bit 0x2 so that the first executeBindings both fills the text and attaches all six
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing loses nothing, because bit 0x2 already drives every
            // step that bit 0x1 does.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 5 is the binding variable id of deliveryInfo
        if (5 == variableId) {
            setDeliveryInfo((DeliveryInfo) variable);
        } else {
            // Any id other than 5 leaves the binding untouched and reports false to the caller.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written outside the lock, and only bit 0x1 is set, so the next pass refills the
     * six fields but does not reattach watchers. Passing null empties all six fields on that pass.
     */
    public void setDeliveryInfo(DeliveryInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public DeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:  {
                return false;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a flag set while this pass
            // runs schedules a fresh pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String deliveryInfoPersonPersonsCount = null;
        String deliveryInfoPersonPhone = null;
        String deliveryInfoPersonName = null;
        DeliveryInfo deliveryInfo = this.deliveryInfo;
        Person deliveryInfoPerson = null;
        String deliveryInfoPaymentChangeFrom = null;
        String deliveryInfoLocalizedAddress = null;
        Payment deliveryInfoPayment = null;
        String deliveryInfoComment = null;

        // bit 0x1: deliveryInfo changed, bit 0x2: full rebind
        if ((dirtyFlags & 0x3L) != 0) {
            // Each level is read only if the one above exists, so a DeliveryInfo with a null
            // payment still fills name, phone and address but gives the change field null text.
            if (deliveryInfo != null) {
                deliveryInfoPerson = deliveryInfo.getPerson();
                deliveryInfoLocalizedAddress = deliveryInfo.getLocalizedAddress();
                deliveryInfoPayment = deliveryInfo.getPayment();
                deliveryInfoComment = deliveryInfo.getComment();
            }
            if (deliveryInfoPerson != null) {
                deliveryInfoPersonPersonsCount = deliveryInfoPerson.getPersonsCount();
                deliveryInfoPersonPhone = deliveryInfoPerson.getPhone();
                deliveryInfoPersonName = deliveryInfoPerson.getName();
            }
            if (deliveryInfoPayment != null) {
                deliveryInfoPaymentChangeFrom = deliveryInfoPayment.getChangeFrom();
            }
        }
        // Example: after setDeliveryInfo the flags are 0x1, and 0x1 & 0x3 is non-zero so the text
        // is set. Because 0x1 & 0x2 is zero, the watchers block is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.addressEdit, deliveryInfoLocalizedAddress);
            TextViewBindingAdapter.setText(this.personsCountEdit, deliveryInfoPersonPersonsCount);
            TextViewBindingAdapter.setText(this.changeFromEdit, deliveryInfoPaymentChangeFrom);
            TextViewBindingAdapter.setText(this.commentEdit, deliveryInfoComment);
            TextViewBindingAdapter.setText(this.nameEdit, deliveryInfoPersonName);
            TextViewBindingAdapter.setText(this.phoneEdit, deliveryInfoPersonPhone);
        }
        // text watchers are attached only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            // Watchers are attached after the first setText calls, so filling the fields on the
            // initial pass happens before any listener is in place.
            TextViewBindingAdapter.setTextWatcher(this.addressEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, addressListener);
            TextViewBindingAdapter.setTextWatcher(this.personsCountEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, personsCountListener);
            TextViewBindingAdapter.setTextWatcher(this.changeFromEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, changeFromListener);
            TextViewBindingAdapter.setTextWatcher(this.commentEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, commentListener);
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneListener);
        }
    }

    /**
     * Uses the default DataBindingComponent from DataBindingUtil.
     */
    public static FDeliveryInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FDeliveryInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout comes from ru.talnotec.guest.teahouse.R, not from the R imported above.
        return (FDeliveryInfoBinding) DataBindingUtil.<FDeliveryInfoBinding>inflate(inflater, ru.talnotec.guest.teahouse.R.layout.f_delivery_info, root, attachToRoot, bindingComponent);
    }

    /**
     * Accepts only a root whose tag is exactly "layout/f_delivery_info_0"; any other tag,
     * including none, throws with the tag in the message.
     */
    public static FDeliveryInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/f_delivery_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FDeliveryInfoBinding(bindingComponent, view);
    }
}
