/*
 * Abstract base for bindings of the f_product layout. It holds the product and dopInfo variables
 * and ten public view references, which a subclass locates and passes to the constructor. The
 * subclasses shown implement the two setters by storing the value, marking it dirty and scheduling
 * a rebind. The getters here return whatever was last stored.
 */
package ru.talnotec.guest.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import ru.talnotec.guest.presentation.model.Product;
import ru.talnotec.guest.teahouse.R;

public abstract class FProductBinding extends android.databinding.ViewDataBinding {

    /**
     * Stays null until a subclass setter assigns it. getProduct and the subclass binding pass read
     * it back.
     */
    protected Product mProduct;
    /**
     * Assigned by setDopInfo in a subclass and read by getDopInfo.
     */
    protected String mDopInfo;
    public final android.support.constraint.ConstraintLayout rootLayout;
    public final android.widget.ImageView imageFavorite;
    public final android.widget.ImageView imageReview;
    public final android.widget.ScrollView productDescription;
    public final android.widget.ImageView productImage;
    public final com.google.android.flexbox.FlexboxLayout tags;
    public final android.widget.ImageView textBackgroundView;
    public final TextView count;
    public final TextView price;
    public final TextView productTitle;

    /**
     * Stores each view argument as given. localFieldCount goes straight to ViewDataBinding, and
     * the subclasses shown pass 0.
     */
    protected FProductBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, android.support.constraint.ConstraintLayout rootLayout, android.widget.ImageView imageFavorite, android.widget.ImageView imageReview, android.widget.ScrollView productDescription, android.widget.ImageView productImage, com.google.android.flexbox.FlexboxLayout tags, android.widget.ImageView textBackgroundView, TextView count, TextView price, TextView productTitle) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.imageFavorite = imageFavorite;
        this.imageReview = imageReview;
        this.productDescription = productDescription;
        this.productImage = productImage;
        this.tags = tags;
        this.textBackgroundView = textBackgroundView;
        this.count = count;
        this.price = price;
        this.productTitle = productTitle;
    }
    /**
     * In the subclasses shown, this stores the product, sets the product dirty bit, notifies
     * listeners and requests a rebind.
     */
    public abstract void setProduct(Product product);
    public Product getProduct() {
        return mProduct;
    }
    public abstract void setDopInfo(String dopInfo);
    public String getDopInfo() {
        return mDopInfo;
    }

    public static FProductBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates f_product from the teahouse R class and casts the result. Whatever binding
     * DataBindingUtil creates for that layout must therefore extend this class.
     */
    public static FProductBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FProductBinding>inflate(inflater, R.layout.f_product, root, attachToRoot, bindingComponent);
    }
}
