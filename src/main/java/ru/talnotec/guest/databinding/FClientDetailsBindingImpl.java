/*
 * Shows one ClientDetails object in a client form and copies edits to name, phone and email back
 * into it. setClient stores the object, ORs bit 0x1 into mDirtyFlags and asks for a rebind;
 * invalidateAll sets mDirtyFlags to 0x2. executeBindings later takes those bits under the object
 * lock and decides which views to refresh. The three inverse listeners work the other way: each
 * reads its input's text and writes it into whichever client is current. The constructor has to
 * finish filling every view field before it calls invalidateAll, because the first binding pass
 * touches all of them.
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

public class FClientDetailsBindingImpl extends FClientDetailsBinding  {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no bound value to slots 11 to 23 of the bindings array; slots 0
     * to 10 hold the root and the views this class writes to, which mapBindings finds by their
     * tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guestQrCode, 11);
        sViewsWithIds.put(R.id.centerVertGuideline, 12);
        sViewsWithIds.put(R.id.nameLayout, 13);
        sViewsWithIds.put(R.id.phoneLayout, 14);
        sViewsWithIds.put(R.id.emailLayout, 15);
        sViewsWithIds.put(R.id.birthdayLayout, 16);
        sViewsWithIds.put(R.id.discountLayout, 17);
        sViewsWithIds.put(R.id.bonusLayout, 18);
        sViewsWithIds.put(R.id.sumLayout, 19);
        sViewsWithIds.put(R.id.creditLayout, 20);
        sViewsWithIds.put(R.id.bottomSpace, 21);
        sViewsWithIds.put(R.id.privacyPolicy, 22);
        sViewsWithIds.put(R.id.textView, 23);
    }
    // views
    private final ConstraintLayout rootLayout;
    /**
     * Held here because the base constructor receives nothing from slots 6 to 9; these four views
     * get their values and key listeners only through these fields.
     */
    private final TextInputEditText discountEdit;
    private final TextInputEditText bonusEdit;
    private final TextInputEditText sumEdit;
    private final TextInputEditText creditEdit;
    // Inverse Binding Event Handlers
    private InverseBindingListener emailAttrChanged = new InverseBindingListener() {
        // Runs after the email text changes: takes the current text as a String and stores it on
        // the client read at that moment.
        @Override
        public void onChange() {
            // client.setEmail(callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            ClientDetails client = mClient;
            // With no client set yet, the typed email is dropped and not kept anywhere.
            boolean clientJavaLangObjectNull = false;
            clientJavaLangObjectNull = (client) != (null);
            if (clientJavaLangObjectNull) {
                client.setEmail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern as the email listener, for the name input and setName.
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
     * Same pattern again, for the phone input and setPhone.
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
     * mapBindings walks the inflated tree into an array of 24 slots: 11 found by tag plus 13 from
     * sViewsWithIds, indices 0 to 23.
     */
    public FClientDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FClientDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes slots in its own parameter order, not index order; the three nulls
        // fill parameters that have no slot in this layout's array.
        super(bindingComponent, root, 0
            , (TextInputEditText) bindings[5]
            , (TextInputLayout) bindings[16]
            , (TextInputLayout) bindings[18]
            , (Space) bindings[21]
            , (Guideline) bindings[12]
            , (TextInputLayout) bindings[20]
            , (TextInputLayout) bindings[17]
            , (TextInputEditText) bindings[4]
            , (TextInputLayout) bindings[15]
            , null
            , (TextView) bindings[1]
            , (ImageView) bindings[11]
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[13]
            , (TextInputEditText) bindings[3]
            , (TextInputLayout) bindings[14]
            , (TextView) bindings[22]
            , (Button) bindings[10]
            , (TextInputLayout) bindings[19]
            , (TextView) bindings[23]
            , null
            , null
            );
        // Clears the tags that mapBindings used to locate these views, once they are held in
        // fields.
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
        // Links this binding to the root view, after all view fields are assigned.
        setRootTag(root);
        // Schedules the first pass. mDirtyFlags becomes 0x2, and each value branch tests mask 0x3,
        // so the first pass both attaches listeners and writes values.
        invalidateAll();
    }

    /**
     * Overwrites the pending bits instead of ORing them. Bit 0x2 alone is enough, because both 0x3
     * branches and the 0x2 branch in executeBindings fire on it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from construction, and after any setClient or invalidateAll, until executeBindings
     * zeroes the flags.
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
     * Only variable id 4 is handled, and it goes to setClient; any other id returns false. A
     * non-ClientDetails value sent with id 4 fails the cast with ClassCastException.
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
     * ORs in bit 0x1 so that a pending 0x2 is kept. Null is accepted: the next pass then writes
     * null into every bound view, and the inverse listeners stop storing edits.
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
     * The base class was given 0 local fields, so nothing is observed here; only setClient and
     * invalidateAll start a pass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and zeroes them under the lock. A setClient that lands during this pass
        // sets a fresh bit and causes another pass; without the copy it could be lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String clientName = null;
        // clientId.length() > 0
        boolean clientIdLengthGt0 = false;
        boolean clientRestoreAvailable = false;
        // clientRestoreAvailable ? View.VISIBLE : View.INVISIBLE
        int clientRestoreAvailableViewVISIBLEViewINVISIBLE = 0;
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
        // mClient is read once, so the whole pass uses one client even if setClient runs at the
        // same time.
        ClientDetails client = mClient;
        BigDecimal clientAccountCredit = null;

        // Fires on bit 0x1 or 0x2. With a null client every local keeps its default: null strings
        // and decimals, a restore flag of false and an id length of 0.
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
            if((dirtyFlags & 0x3L) != 0) {
                if(clientRestoreAvailable) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // 0 is View.VISIBLE and 4 is View.INVISIBLE. For example, getRestoreAvailable() false
            // gives 4, which hides the button but keeps its space in the layout.
            if (clientRestoreAvailable) {
                clientRestoreAvailableViewVISIBLEViewINVISIBLE = 0;
            }
            else {
                clientRestoreAvailableViewVISIBLEViewINVISIBLE = 4;
            }
            // Formats the title string with clientId as its argument; clientId is null when no
            // client is set.
            guestIdR_stringTitle_client_idClientId = guestId.getResources()
                    .getString(ru.talnotec.guest.teahouse.R.string.title_client_id, clientId);
            // A null id counts as length 0, so a null or empty id gives false and "A17" gives 3
            // and true.
            if (clientId != null) {
                clientIdLength = clientId.length();
            }
            clientIdLengthGt0 = (clientIdLength) > (0);
        }
        // Runs only on bit 0x2, which only invalidateAll sets. Watchers and key listeners are
        // therefore attached on the first pass and not again on each setClient.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingKt.setKeyListener(this.birthdayInput, (KeyListener) null);
            // Passes emailAttrChanged as the watcher's change callback, which is how later typing
            // reaches the client.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, emailAttrChanged);
            BindingKt.setKeyListener(this.discountEdit, (KeyListener) null);
            BindingKt.setKeyListener(this.bonusEdit, (KeyListener) null);
            BindingKt.setKeyListener(this.sumEdit, (KeyListener) null);
            BindingKt.setKeyListener(this.creditEdit, (KeyListener) null);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, nameAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, phoneAttrChanged);
        }
        // Runs after the watchers are attached, so a text change made here also runs the inverse
        // listeners, which store the shown value back into the same client.
        if ((dirtyFlags & 0x3L) != 0) {
            // The birthday goes through BindingKt.setDate with the pattern "d MMM. yyyy" and nulls
            // for the other two arguments.
            BindingKt.setDate(this.birthdayInput, clientBirthday, (java.lang.Long)null, "d MMM. yyyy", (java.lang.Boolean)null);
            TextViewBindingAdapter.setText(this.emailInput, clientEmail);
            TextViewBindingAdapter.setText(this.guestId, guestIdR_stringTitle_client_idClientId);
            // Follows clientIdLengthGt0, so a null or empty id gives false.
            BindingKt.setVisible(this.guestId, clientIdLengthGt0);
            TextViewBindingAdapter.setText(this.discountEdit, clientDiscount);
            // Bonus, sum and credit each pass through BindingKt.setDecimalText with a null Format
            // and two null strings.
            BindingKt.setDecimalText(this.bonusEdit, clientAccountBonus, (Format)null, (java.lang.String)null, (java.lang.String)null);
            BindingKt.setDecimalText(this.sumEdit, clientAccountSum, (Format)null, (java.lang.String)null, (java.lang.String)null);
            BindingKt.setDecimalText(this.creditEdit, clientAccountCredit, (Format)null, (java.lang.String)null, (java.lang.String)null);
            TextViewBindingAdapter.setText(this.nameInput, clientName);
            TextViewBindingAdapter.setText(this.phoneInput, clientPhone);
            // Applies the VISIBLE or INVISIBLE value chosen earlier in this pass.
            this.restoreButton.setVisibility(clientRestoreAvailableViewVISIBLEViewINVISIBLE);
        }
    }

}
