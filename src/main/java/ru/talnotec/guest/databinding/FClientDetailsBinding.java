/*
 * Holds the views of the f_client_details layout for a concrete subclass that creates them and
 * implements setClient. The constructor only assigns the views it is given; it does no lookup,
 * inflation or binding itself. Five views are stored twice: the name, phone, email and birthday
 * edit texts and the QR image each sit under two final fields referring to the same object, so a
 * change made through either name shows through the other. FClientBinding drives this class by
 * calling setClient with its ClientDetails during its own executeBindings.
 */
package ru.talnotec.guest.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

@SuppressWarnings("unchecked")
public abstract class FClientDetailsBinding extends ViewDataBinding {
    // views
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputEditText birthdayInput;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputLayout birthdayLayout;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputLayout bonusLayout;
    @android.support.annotation.NonNull
    public final android.widget.Space bottomSpace;
    @android.support.annotation.NonNull
    public final android.support.constraint.Guideline centerVertGuideline;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputLayout creditLayout;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputLayout discountLayout;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputEditText emailInput;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputLayout emailLayout;
    @android.support.annotation.NonNull
    public final android.support.constraint.Guideline endVertGuideline;
    @android.support.annotation.NonNull
    public final android.widget.TextView guestId;
    @android.support.annotation.NonNull
    public final android.widget.ImageView guestQrCode;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputEditText nameInput;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputLayout nameLayout;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputEditText phoneInput;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputLayout phoneLayout;
    @android.support.annotation.NonNull
    public final android.widget.TextView privacyPolicy;
    @android.support.annotation.NonNull
    public final android.widget.Button restoreButton;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputLayout sumLayout;
    @android.support.annotation.NonNull
    public final android.widget.TextView textLabel1;
    @android.support.annotation.NonNull
    public final android.widget.TextView textLabel2;
    @android.support.annotation.NonNull
    public final android.widget.TextView textLabel3;
    // the same views under the names the client screen uses
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputEditText name;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputEditText phone;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputEditText email;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputEditText birthday;
    @android.support.annotation.NonNull
    public final android.widget.ImageView qrCodeImage;
    // variables
    protected ru.talnotec.guest.presentation.model.ClientDetails mClient;

    /**
     * Each argument is stored as given with no null check; the order must match exactly, since
     * many parameters share a type and a swap would compile yet assign the wrong view.
     */
    protected FClientDetailsBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root_, int localFieldCount
        , android.support.design.widget.TextInputEditText birthday1
        , android.support.design.widget.TextInputLayout birthdayLayout1
        , android.support.design.widget.TextInputLayout bonusLayout1
        , android.widget.Space bottomSpace1
        , android.support.constraint.Guideline centerVertGuideline1
        , android.support.design.widget.TextInputLayout creditLayout1
        , android.support.design.widget.TextInputLayout discountLayout1
        , android.support.design.widget.TextInputEditText email1
        , android.support.design.widget.TextInputLayout emailLayout1
        , android.support.constraint.Guideline endVertGuideline1
        , android.widget.TextView guestId1
        , android.widget.ImageView guestQrCode1
        , android.support.design.widget.TextInputEditText name1
        , android.support.design.widget.TextInputLayout nameLayout1
        , android.support.design.widget.TextInputEditText phone1
        , android.support.design.widget.TextInputLayout phoneLayout1
        , android.widget.TextView privacyPolicy1
        , android.widget.Button restoreBtn1
        , android.support.design.widget.TextInputLayout sumLayout1
        , android.widget.TextView textView1
        , android.widget.TextView textView21
        , android.widget.TextView textView31
    ) {
        // localFieldCount is passed straight to ViewDataBinding and sets how many observed local
        // fields the subclass may register.
        super(bindingComponent, root_, localFieldCount);
        this.birthdayInput = birthday1;
        this.birthdayLayout = birthdayLayout1;
        this.bonusLayout = bonusLayout1;
        this.bottomSpace = bottomSpace1;
        this.centerVertGuideline = centerVertGuideline1;
        this.creditLayout = creditLayout1;
        this.discountLayout = discountLayout1;
        this.emailInput = email1;
        this.emailLayout = emailLayout1;
        this.endVertGuideline = endVertGuideline1;
        this.guestId = guestId1;
        this.guestQrCode = guestQrCode1;
        this.nameInput = name1;
        this.nameLayout = nameLayout1;
        this.phoneInput = phone1;
        this.phoneLayout = phoneLayout1;
        this.privacyPolicy = privacyPolicy1;
        this.restoreButton = restoreBtn1;
        this.sumLayout = sumLayout1;
        this.textLabel1 = textView1;
        this.textLabel2 = textView21;
        this.textLabel3 = textView31;
        // These five reuse arguments already stored above, so each pair of fields points at one
        // view; the qrCodeImage pair shares guestQrCode1.
        this.name = name1;
        this.phone = phone1;
        this.email = email1;
        this.birthday = birthday1;
        this.qrCodeImage = guestQrCode1;
    }
    /**
     * Implemented by the subclass; FClientBinding calls it when its own flags carry bit 0x2 or
     * 0x4.
     */
    public abstract void setClient(@Nullable ru.talnotec.guest.presentation.model.ClientDetails Client);
}
