/*
 * Binds the order checkout layout. It locates eight views in the inflated tree, holds one
 * OrderPresentation, and writes the order's delivery, products and to-pay totals with their
 * currency into three text views. Setters record what changed as bits in dirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits and, if either bit is set, reads the
 * order and pushes its values through the BindingKt adapters. The static inflate and bind methods
 * are the entry points, and bind accepts only a view tagged with the f_order_checkout layout name.
 */
package ru.talnotec.guest.databinding;

import android.widget.TextView;

import ru.talnotec.guest.R;

public class FOrderCheckoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 to 3 have no entry here, and they are exactly the four views whose tags the
     * constructor clears to null. The id-mapped slots 4 to 7 keep their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.orderItems, 4);
        sViewsWithIds.put(R.id.bonusSumLayout, 5);
        sViewsWithIds.put(R.id.bonusSum, 6);
        sViewsWithIds.put(R.id.sendOrderFab, 7);
    }
    // views
    public final android.support.design.widget.TextInputEditText bonusSum;

    public final android.support.design.widget.TextInputLayout bonusSumLayout;

    public final TextView deliveryTotal;
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final android.support.v7.widget.RecyclerView orderItems;
    public final TextView productsTotal;
    public final com.robertlevonyan.views.customfloatingactionbutton.FloatingActionButton sendOrderFab;
    public final TextView totalToPay;
    // variables
    private ru.talnotec.guest.presentation.order.model.OrderPresentation mOrder;

    public FOrderCheckoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Eight slots, 0 to 7, one per view. Each cast below must match the view type found at
        // that slot, or the constructor throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.bonusSum = (android.support.design.widget.TextInputEditText) bindings[6];
        this.bonusSumLayout = (android.support.design.widget.TextInputLayout) bindings[5];
        this.deliveryTotal = (TextView) bindings[2];
        this.deliveryTotal.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.orderItems = (android.support.v7.widget.RecyclerView) bindings[4];
        this.productsTotal = (TextView) bindings[1];
        this.productsTotal.setTag(null);
        this.sendOrderFab = (com.robertlevonyan.views.customfloatingactionbutton.FloatingActionButton) bindings[7];
        this.totalToPay = (TextView) bindings[3];
        this.totalToPay.setTag(null);
        setRootTag(root);
        // Called last, so that the first binding pass writes the totals even if no order is ever
        // set.
        invalidateAll();
    }

    // bit 0x1: order changed, bit 0x2: full rebind requested
    private long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing. A pending 0x1 bit adds nothing, because executeBindings
            // tests both bits with the single mask 0x3.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending work, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 9 is the only variable id this binding accepts. Any other id returns false and changes
        // nothing. A value of the wrong type throws ClassCastException at the cast.
        if (9 == variableId) {
            setOrder((ru.talnotec.guest.presentation.order.model.OrderPresentation) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOrder(ru.talnotec.guest.presentation.order.model.OrderPresentation Order) {
        // A null order is accepted. The next pass then hands null amounts and a false visibility
        // flag to the adapters.
        this.mOrder = Order;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding before the rebind is scheduled.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * The order under the name of its variable (id 9, item), as the checkout screen sets it.
     */
    public void setItem(ru.talnotec.guest.presentation.order.model.OrderPresentation Item) {
        setOrder(Item);
    }
    public ru.talnotec.guest.presentation.order.model.OrderPresentation getItem() {
        return mOrder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setter that runs during the rest
            // of this method therefore raises fresh bits and triggers another pass, and its change
            // is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.math.BigDecimal orderDeliveryTotal = null;
        java.lang.String orderCurrency = null;
        boolean orderIsDelivery = false;
        java.math.BigDecimal orderToPay = null;
        ru.talnotec.guest.presentation.order.model.OrderPresentation order = mOrder;
        java.math.BigDecimal orderProductsTotal = null;

        // Example: after setOrder alone the flags are 0x1, 0x1 & 0x3 is 1, and the order's values
        // are read again.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null order every local keeps its default: null amounts, null currency and
                // orderIsDelivery false.
                if (order != null) {
                    orderDeliveryTotal = order.getDeliveryTotal();
                    orderIsDelivery = order.isDelivery();
                    orderCurrency = order.getCurrency();
                    orderToPay = order.getToPayAmount();
                    orderProductsTotal = order.getProductsTotal();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The delivery and products lines both take orderIsDelivery as their visibility.
            // totalToPay gets no visibility call.
            ru.talnotec.guest.view.adapter.BindingKt.setVisible(this.deliveryTotal, orderIsDelivery);
            // Each amount goes to setDecimalText with a null Format, a label string from the
            // teahouse resources and the order's currency.
            ru.talnotec.guest.view.adapter.BindingKt.setDecimalText(this.deliveryTotal, orderDeliveryTotal, (java.text.Format) null, this.deliveryTotal.getResources().getString(ru.talnotec.guest.teahouse.R.string.title_total_delivery_definition), orderCurrency);
            ru.talnotec.guest.view.adapter.BindingKt.setVisible(this.productsTotal, orderIsDelivery);
            ru.talnotec.guest.view.adapter.BindingKt.setDecimalText(this.productsTotal, orderProductsTotal, (java.text.Format) null, this.productsTotal.getResources().getString(ru.talnotec.guest.teahouse.R.string.title_total_products_definition), orderCurrency);
            ru.talnotec.guest.view.adapter.BindingKt.setDecimalText(this.totalToPay, orderToPay, (java.text.Format) null, this.totalToPay.getResources().getString(ru.talnotec.guest.teahouse.R.string.title_total_definition), orderCurrency);
        }
    }

    /**
     * Uses the default DataBindingComponent held by DataBindingUtil.
     */
    public static FOrderCheckoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FOrderCheckoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FOrderCheckoutBinding>inflate(inflater, ru.talnotec.guest.teahouse.R.layout.f_order_checkout, root, attachToRoot, bindingComponent);
    }
    public static FOrderCheckoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws a RuntimeException that shows the actual tag.
        if (!"layout/f_order_checkout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FOrderCheckoutBinding(bindingComponent, view);
    }
}
