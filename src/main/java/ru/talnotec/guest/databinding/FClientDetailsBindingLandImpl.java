/*
 * Binds a ClientDetails object to a variant of the client form that has a second vertical
 * guideline and a differently named text view. setClient and invalidateAll set bits in mDirtyFlags
 * and request a rebind; executeBindings takes and clears those bits under the lock, attaches
 * listeners on full invalidation, and writes client values when either bit is set. The name, phone
 * and email inputs send edits back through inverse listeners to the client held at that moment.
 * The restore button's visibility goes through BindingKt.setVisible and not a direct setVisibility
 * call.
 */
package ru.talnotec.guest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.method.KeyListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.Format;

import ru.talnotec.guest.R;
import ru.talnotec.guest.presentation.model.ClientDetails;
import ru.talnotec.guest.view.adapter.BindingKt;

public class FClientDetailsBindingLandImpl extends FClientDetailsBinding  {

    /**
     * This layout has no includes, so this stays null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 11 to 24 hold views that only need references, the endVertGuideline among them; slots
     * 0 to 10 are found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guestQrCode, 11);
        sViewsWithIds.put(R.id.centerVertGuideline, 12);
        sViewsWithIds.put(R.id.endVertGuideline, 13);
        sViewsWithIds.put(R.id.nameLayout, 14);
        sViewsWithIds.put(R.id.phoneLayout, 15);
        sViewsWithIds.put(R.id.emailLayout, 16);
        sViewsWithIds.put(R.id.birthdayLayout, 17);
        sViewsWithIds.put(R.id.discountLayout, 18);
        sViewsWithIds.put(R.id.bonusLayout, 19);
        sViewsWithIds.put(R.id.sumLayout, 20);
        sViewsWithIds.put(R.id.creditLayout, 21);
        sViewsWithIds.put(R.id.bottomSpace, 22);
        sViewsWithIds.put(R.id.privacyPolicy, 23);
        sViewsWithIds.put(R.id.textView3, 24);
    }
    // views
    private final ConstraintLayout rootLayout;
    /**
     * Kept locally for slots 6 to 9, which the base constructor gets no reference to; they take
     * text and key listeners in executeBindings.
     */
    private final TextInputEditText discountEdit;
    private final TextInputEditText bonusEdit;
    private final TextInputEditText sumEdit;
    private final TextInputEditText creditEdit;
    // Inverse Binding Event Handlers
    private InverseBindingListener emailAttrChanged = new InverseBindingListener() {
        // Called on each email text change; takes the text and writes it to the client read at
        // that moment.
        @Override
        public void onChange() {
            // client.setEmail(callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            ClientDetails client = mClient;
            // With mClient still null, the edit is not recorded.
            boolean clientJavaLangObjectNull = false;
            clientJavaLangObjectNull = (client) != (null);
            if (clientJavaLangObjectNull) {
                client.setEmail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Name counterpart of the email listener.
     */
    private InverseBindingListener nameAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // client.setName(callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(nameInput);
            // localize variables for thread safety
            ClientDetails client = mClient;
            boolean clientJavaLangObjectNull = false;
            clientJavaLangObjectNull = (client) != (null);
            if (clientJavaLangObjectNull) {
                client.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Phone counterpart of the email listener.
     */
    private InverseBindingListener phoneAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // client.setPhone(callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneInput);
            // localize variables for thread safety
            ClientDetails client = mClient;
            boolean clientJavaLangObjectNull = false;
            clientJavaLangObjectNull = (client) != (null);
            if (clientJavaLangObjectNull) {
                client.setPhone(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // Check flag setter
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * This layout maps 25 slots, indices 0 to 24: 11 tagged plus the 14 entries in sViewsWithIds.
     */
    public FClientDetailsBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FClientDetailsBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 13 fills the base-class Guideline parameter and slot 24 the last TextView
        // parameter; the two nulls are parameters with no slot here.
        super(bindingComponent, root, 0
            , (TextInputEditText) bindings[5]
            , (TextInputLayout) bindings[17]
            , (TextInputLayout) bindings[19]
            , (Space) bindings[22]
            , (Guideline) bindings[12]
            , (TextInputLayout) bindings[21]
            , (TextInputLayout) bindings[18]
            , (TextInputEditText) bindings[4]
            , (TextInputLayout) bindings[16]
            , (Guideline) bindings[13]
            , (TextView) bindings[1]
            , (ImageView) bindings[11]
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[14]
            , (TextInputEditText) bindings[3]
            , (TextInputLayout) bindings[15]
            , (TextView) bindings[23]
            , (Button) bindings[10]
            , (TextInputLayout) bindings[20]
            , null
            , null
            , (TextView) bindings[24]
            );
        // Tags used to find the views are cleared now that each view sits in a field.
        this.birthdayInput.setTag(null);
        this.emailInput.setTag(null);
        this.guestId.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.discountEdit = (TextInputEditText) bindings[6];
        this.discountEdit.setTag(null);
        this.bonusEdit = (TextInputEditText) bindings[7];
        this.bonusEdit.setTag(null);
        this.sumEdit = (TextInputEditText) bindings[8];
        this.sumEdit.setTag(null);
        this.creditEdit = (TextInputEditText) bindings[9];
        this.creditEdit.setTag(null);
        this.nameInput.setTag(null);
        this.phoneInput.setTag(null);
        this.restoreButton.setTag(null);
        // Root tag and first invalidation come last, once every view field is set.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces, not ORs, the flags with 0x2, which both kinds of branch in executeBindings accept.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports work pending while any flag bit is left from a setter or invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only id 4, forwarding it to setClient; other ids return false. A value of the wrong
     * type with id 4 throws on the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setClient((ClientDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Assigns mClient outside the lock, then ORs bit 0x1 so that an earlier 0x2 survives. A null
     * client binds nulls into every view.
     */
    @Override
    public void setClient(ClientDetails Client) {
        this.mClient = Client;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Nothing is observed (local field count 0), so field changes never start a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and resets them atomically; bits set during this pass schedule a later
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String clientName = null;
        // clientId.length() > 0
        boolean clientIdLengthGt0 = false;
        boolean clientRestoreAvailable = false;
        java.lang.String clientDiscount = null;
        java.lang.String clientPhone = null;
        BigDecimal clientAccountBonus = null;
        java.lang.String clientId = null;
        java.lang.Long clientBirthday = null;
        java.lang.String clientEmail = null;
        // guestId.getResources().getString(title_client_id, clientId)
        java.lang.String guestIdR_stringTitle_client_idClientId = null;
        BigDecimal clientAccountSum = null;
        int clientIdLength = 0;
        // One read of mClient keeps the pass consistent if setClient is called meanwhile.
        ClientDetails client = mClient;
        BigDecimal clientAccountCredit = null;

        // Entered when either bit 0x1 or bit 0x2 is set; a null client leaves all values at their
        // null, false or 0 defaults.
        if ((dirtyFlags & 0x3L) != 0) {
            if (client != null) {
                clientName = client.getName();
                clientRestoreAvailable = client.getRestoreAvailable();
                clientDiscount = client.getDiscount();
                clientPhone = client.getPhone();
                clientAccountBonus = client.getAccountBonus();
                clientId = client.getId();
                clientBirthday = client.getBirthday();
                clientEmail = client.getEmail();
                clientAccountSum = client.getAccountSum();
                clientAccountCredit = client.getAccountCredit();
            }
            // clientId is the format argument of the title string and is null without a client.
            guestIdR_stringTitle_client_idClientId = guestId.getResources()
                    .getString(ru.talnotec.guest.teahouse.R.string.title_client_id, clientId);
            // A null id gives length 0; an id such as "A17" gives 3, so the id view is shown.
            if (clientId != null) {
                clientIdLength = clientId.length();
            }
            clientIdLengthGt0 = (clientIdLength) > (0);
        }
        // Only bit 0x2 reaches this branch, so listeners are not attached again on each setClient.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingKt.setKeyListener(this.birthdayInput, (KeyListener) null);
            // emailAttrChanged becomes the watcher callback that feeds typed email back to the
            // client.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, emailAttrChanged);
            BindingKt.setKeyListener(this.discountEdit, (KeyListener) null);
            BindingKt.setKeyListener(this.bonusEdit, (KeyListener) null);
            BindingKt.setKeyListener(this.sumEdit, (KeyListener) null);
            BindingKt.setKeyListener(this.creditEdit, (KeyListener) null);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, nameAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, phoneAttrChanged);
        }
        // Comes after the watchers are attached, so any text changed here also runs the inverse
        // listeners, which write that value back into the same client.
        if ((dirtyFlags & 0x3L) != 0) {
            // The birthday is bound with the pattern "d MMM. yyyy" and null extra arguments.
            BindingKt.setDate(this.birthdayInput, clientBirthday, (java.lang.Long)null, "d MMM. yyyy", (java.lang.Boolean)null);
            TextViewBindingAdapter.setText(this.emailInput, clientEmail);
            TextViewBindingAdapter.setText(this.guestId, guestIdR_stringTitle_client_idClientId);
            // Shown only when the id is non-null and non-empty.
            BindingKt.setVisible(this.guestId, clientIdLengthGt0);
            TextViewBindingAdapter.setText(this.discountEdit, clientDiscount);
            BindingKt.setDecimalText(this.bonusEdit, clientAccountBonus, (Format)null, (java.lang.String)null, (java.lang.String)null);
            BindingKt.setDecimalText(this.sumEdit, clientAccountSum, (Format)null, (java.lang.String)null, (java.lang.String)null);
            BindingKt.setDecimalText(this.creditEdit, clientAccountCredit, (Format)null, (java.lang.String)null, (java.lang.String)null);
            TextViewBindingAdapter.setText(this.nameInput, clientName);
            TextViewBindingAdapter.setText(this.phoneInput, clientPhone);
            // The restore button's visibility comes from the client's restore flag through
            // BindingKt.setVisible.
            BindingKt.setVisible(this.restoreButton, clientRestoreAvailable);
        }
    }

}
