/*
 * Binds one ClientDetails object to the widgets of a client details layout that has an extra end
 * guideline, and copies edits from three text fields back into it. setClient and invalidateAll set
 * bits in mDirtyFlags and request a rebind. executeBindings then takes and clears the bits, reads
 * the client's getters and writes the values into the views. Only a pass following invalidateAll,
 * bit 0x2, attaches the name, phone and email text watchers and makes the key-listener calls. The
 * inverse listeners write edited text into the current client through its setters.
 */
package ru.talnotec.guest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import ru.talnotec.guest.R;
import ru.talnotec.guest.presentation.model.ClientDetails;
import ru.talnotec.guest.view.adapter.BindingKt;

/**
 * Gets its view fields and mClient from FClientDetailsBinding, fills them from this layout's view
 * array and keeps five more views of its own.
 */
public class FClientDetailsBindingSw600dpLandImpl extends FClientDetailsBinding {

  /**
   * Null because this layout includes no other layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps view ids to slots 11 to 24 of the bindings array; endVertGuideline takes slot 13, which
    // moves every later id up one. Slots 0 to 10 are the views the binding writes to and do not
    // appear here.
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
  private final android.support.constraint.ConstraintLayout rootLayout;
  /**
   * Taken from slots 6 to 9; executeBindings only writes into these, never reading them back.
   */
  private final android.support.design.widget.TextInputEditText discountEdit;
  private final android.support.design.widget.TextInputEditText bonusEdit;
  private final android.support.design.widget.TextInputEditText sumEdit;
  private final android.support.design.widget.TextInputEditText creditEdit;
  // listeners
  private InverseBindingListener emailInverseBindingListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of client.email
      //         is client.setEmail((java.lang.String) callbackArg_0)
      String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
      // localize variables for thread safety
      // client
      ClientDetails client = mClient;
      // client != null
      boolean clientJavaLangObjectNull = false;

      clientJavaLangObjectNull = (client) != (null);
      // If no client is set, the typed email is lost; otherwise setEmail receives the whole
      // current text on each change.
      if (clientJavaLangObjectNull) {



        client.setEmail(((java.lang.String) (callbackArg_0)));
      }
    }
  };
  private InverseBindingListener nameInverseBindingListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of client.name
      //         is client.setName((java.lang.String) callbackArg_0)
      String callbackArg_0 = TextViewBindingAdapter.getTextString(nameInput);
      // localize variables for thread safety
      // client
      ClientDetails client = mClient;
      // client != null
      boolean clientJavaLangObjectNull = false;

      clientJavaLangObjectNull = (client) != (null);
      // mClient is copied to a local first, so the check and the setName call see the same object.
      if (clientJavaLangObjectNull) {



        client.setName(((java.lang.String) (callbackArg_0)));
      }
    }
  };
  private InverseBindingListener phoneInverseBindingListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of client.phone
      //         is client.setPhone((java.lang.String) callbackArg_0)
      String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneInput);
      // localize variables for thread safety
      // client
      ClientDetails client = mClient;
      // client != null
      boolean clientJavaLangObjectNull = false;

      clientJavaLangObjectNull = (client) != (null);
      // As with name and email: read the field text, then store it only when a client exists.
      if (clientJavaLangObjectNull) {



        client.setPhone(((java.lang.String) (callbackArg_0)));
      }
    }
  };

  public FClientDetailsBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
    // 25 is the array length: slot 0 up to the highest id slot, 24.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }
  private FClientDetailsBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to the base constructor's expected type, so a mismatched view fails here
    // with ClassCastException; the endVertGuideline in slot 13 fills a position, and two positions
    // get null because no slot fills them.
    super(bindingComponent, root, 0
        , (android.support.design.widget.TextInputEditText) bindings[5]
        , (android.support.design.widget.TextInputLayout) bindings[17]
        , (android.support.design.widget.TextInputLayout) bindings[19]
        , (android.widget.Space) bindings[22]
        , (android.support.constraint.Guideline) bindings[12]
        , (android.support.design.widget.TextInputLayout) bindings[21]
        , (android.support.design.widget.TextInputLayout) bindings[18]
        , (android.support.design.widget.TextInputEditText) bindings[4]
        , (android.support.design.widget.TextInputLayout) bindings[16]
        , (android.support.constraint.Guideline) bindings[13]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[11]
        , (android.support.design.widget.TextInputEditText) bindings[2]
        , (android.support.design.widget.TextInputLayout) bindings[14]
        , (android.support.design.widget.TextInputEditText) bindings[3]
        , (android.support.design.widget.TextInputLayout) bindings[15]
        , (android.widget.TextView) bindings[23]
        , (android.widget.Button) bindings[10]
        , (android.support.design.widget.TextInputLayout) bindings[20]
        , null
        , null
        , (android.widget.TextView) bindings[24]
        );
    // Clears the tag of each view this binding writes to, after mapping.
    this.birthdayInput.setTag(null);
    this.emailInput.setTag(null);
    this.guestId.setTag(null);
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.discountEdit = (android.support.design.widget.TextInputEditText) bindings[6];
    this.discountEdit.setTag(null);
    this.bonusEdit = (android.support.design.widget.TextInputEditText) bindings[7];
    this.bonusEdit.setTag(null);
    this.sumEdit = (android.support.design.widget.TextInputEditText) bindings[8];
    this.sumEdit.setTag(null);
    this.creditEdit = (android.support.design.widget.TextInputEditText) bindings[9];
    this.creditEdit.setTag(null);
    this.nameInput.setTag(null);
    this.phoneInput.setTag(null);
    this.restoreButton.setTag(null);
    // invalidateAll must come last, because the first pass it schedules uses every view field
    // assigned above.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites all bits with 0x2; since executeBindings masks with 0x3, this still runs both
        // the value copy and the listener setup, e.g. 0x2 & 0x3 = 0x2.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true from a setClient or invalidateAll until a pass clears the flags.
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Id 4 is the only variable accepted, passed to setClient; other ids return false with no
    // effect.
    if (4 == variableId) {
      setClient((ClientDetails) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClient(ClientDetails Client) {
    // The client is assigned before the bit is set, so the requested pass reads it. Setting only
    // 0x1 skips listener attachment: 0x1 & 0x2 = 0.
    this.mClient = Client;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Every field callback returns false here, so none of them marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing under one lock means changes made while this pass runs set new bits for
    // the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String clientName = null;
    boolean guestIdVisible = false;
    boolean clientRestoreVisible = false;
    int restoreButtonVisibility = 0;
    java.lang.String clientDiscount = null;
    java.lang.String clientPhone = null;
    java.math.BigDecimal clientAccountBonus = null;
    java.lang.String clientId = null;
    java.lang.Long clientBirthdayToDate = null;
    java.lang.String clientMail = null;
    java.lang.String guestIdAndroidStringTitleClientIdClientId = null;
    java.math.BigDecimal clientAccountSum = null;
    int Client_idLength = 0;
    // localize variables for thread safety
    // client
    ClientDetails client = mClient;
    java.math.BigDecimal clientAccountCredit = null;

    // A null client leaves all locals at their defaults: null texts, restore false and id length
    // 0, which hides both the restore button and guestId.
    if ((dirtyFlags & 0x3L) != 0) {



        if (client != null) {
          // read client.name
          clientName = client.getName();
          // read client.restoreAvailable
          clientRestoreVisible = client.getRestoreAvailable();
          // read client.discount
          clientDiscount = client.getDiscount();
          // read client.phone
          clientPhone = client.getPhone();
          // read client.accountBonus
          clientAccountBonus = client.getAccountBonus();
          // read client.id
          clientId = client.getId();
          // read client.birthday
          clientBirthdayToDate = client.getBirthday();
          // read client.email
          clientMail = client.getEmail();
          // read client.accountSum
          clientAccountSum = client.getAccountSum();
          // read client.accountCredit
          clientAccountCredit = client.getAccountCredit();
        }
        if((dirtyFlags & 0x3L) != 0) {
          if(clientRestoreVisible) {
              dirtyFlags |= 0x8L;
          }
          else {
              dirtyFlags |= 0x4L;
          }
        }


        // read client.restoreAvailable ? View.VISIBLE : View.INVISIBLE
        restoreButtonVisibility = ((clientRestoreVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        // read @string/title_client_id
        guestIdAndroidStringTitleClientIdClientId = guestId.getResources().getString(ru.talnotec.guest.teahouse.R.string.title_client_id, clientId);
        // Null and empty ids both leave length 0, hiding guestId; an id such as "A7" gives 2 and
        // shows it.
        if (clientId != null) {
          // read client.id.length
          Client_idLength = clientId.length();
        }


        // read client.id.length > 0
        guestIdVisible = (Client_idLength) > (0);
    }
    // Entered only after invalidateAll, so repeated setClient calls do not attach the watchers
    // again.
    if ((dirtyFlags & 0x2L) != 0) {

        BindingKt.setKeyListener(this.birthdayInput, (android.text.method.KeyListener) null);
        TextViewBindingAdapter.setTextWatcher(this.emailInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailInverseBindingListener);
        BindingKt.setKeyListener(this.discountEdit, (android.text.method.KeyListener) null);
        BindingKt.setKeyListener(this.bonusEdit, (android.text.method.KeyListener) null);
        BindingKt.setKeyListener(this.sumEdit, (android.text.method.KeyListener) null);
        BindingKt.setKeyListener(this.creditEdit, (android.text.method.KeyListener) null);
        TextViewBindingAdapter.setTextWatcher(this.nameInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameInverseBindingListener);
        TextViewBindingAdapter.setTextWatcher(this.phoneInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneInverseBindingListener);
    }
    // Entered for either bit; the birthday uses the pattern "d MMM. yyyy" and bonus, sum and
    // credit go through setDecimalText.
    if ((dirtyFlags & 0x3L) != 0) {

        BindingKt.setDate(this.birthdayInput, clientBirthdayToDate, null, "d MMM. yyyy", null);
        TextViewBindingAdapter.setText(this.emailInput, clientMail);
        TextViewBindingAdapter.setText(this.guestId, guestIdAndroidStringTitleClientIdClientId);
        BindingKt.setVisible(this.guestId, guestIdVisible);
        TextViewBindingAdapter.setText(this.discountEdit, clientDiscount);
        BindingKt.setDecimalText(this.bonusEdit, clientAccountBonus, null, null, null);
        BindingKt.setDecimalText(this.sumEdit, clientAccountSum, null, null, null);
        BindingKt.setDecimalText(this.creditEdit, clientAccountCredit, null, null, null);
        TextViewBindingAdapter.setText(this.nameInput, clientName);
        TextViewBindingAdapter.setText(this.phoneInput, clientPhone);
        // INVISIBLE, not GONE, keeps the button's space when restore is unavailable.
        this.restoreButton.setVisibility(restoreButtonVisibility);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): client
      flag 1 (0x2L): initial binding of listeners
      flag 2 (0x4L): restore not available
      flag 3 (0x8L): restore available
    flag mapping end*/
}
