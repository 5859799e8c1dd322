/*
 * Shows the totals of an order and sizes its item list. setOrder stores an OrderPresentation, sets
 * bit 0x1 and requests a rebind, and invalidateAll, called from the constructor, sets 0x2.
 * executeBindings reads the currency, the three amounts and the delivery flag. It then toggles
 * visibility of the delivery and products totals and picks a bottom padding for the item list from
 * a dimension resource. Last, it writes three labelled decimal texts through BindingKt. Views come
 * from inflate or from bind, which checks the root tag.
 */
package ru.talnotec.guest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.robertlevonyan.views.customfloatingactionbutton.FloatingActionButton;

import java.math.BigDecimal;
import java.text.Format;

import ru.talnotec.guest.R;
import ru.talnotec.guest.presentation.order.model.OrderPresentation;
import ru.talnotec.guest.view.adapter.BindingKt;

public class FOrderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The button and progress bar carry no expressions, so they are mapped by id into slots 5
        // and 6.
        sViewsWithIds.put(R.id.sendOrderFab, 5);
        sViewsWithIds.put(R.id.sendingProgress, 6);
    }

    public final TextView deliveryTotal;
    public final RecyclerView orderItems;
    public final TextView productsTotal;
    public final FloatingActionButton sendOrderFab;
    public final ProgressBar sendingProgress;
    public final TextView totalToPay;
    // views
    private final ConstraintLayout rootLayout;
    // variables
    private OrderPresentation order;
    private long dirtyFlags = -1;

    public FOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0, the four bound views at 1 to 4, and the two id-mapped views
        // at 5 and 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, sViewsWithIds);
        this.deliveryTotal = (TextView) bindings[3];
        this.deliveryTotal.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.orderItems = (RecyclerView) bindings[1];
        this.orderItems.setTag(null);
        this.productsTotal = (TextView) bindings[2];
        this.productsTotal.setTag(null);
        this.sendOrderFab = (FloatingActionButton) bindings[5];
        this.sendingProgress = (ProgressBar) bindings[6];
        this.totalToPay = (TextView) bindings[4];
        this.totalToPay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // 11 is the binding variable id of order
        if (11 == variableId) {
            setOrder((OrderPresentation) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * With a null order, isDelivery stays false, so both sub-totals get setVisible(false) and
     * order_bottom_padding is used. All three setDecimalText calls then receive a null amount and
     * currency.
     */
    public void setOrder(OrderPresentation order) {
        this.order = order;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public OrderPresentation getOrder() {
        return order;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        String orderCurrency = null;
        BigDecimal orderToPayAmount = null;
        float bindingsOrderItemsOrder = 0f;
        BigDecimal orderProductsTotal = null;
        OrderPresentation order = this.order;
        BigDecimal orderDeliveryTotal = null;
        boolean orderIsDelivery = false;

        // Either bit triggers the full read, since both setOrder and invalidateAll need every view
        // refreshed.
        if ((dirtyFlags & 0x3L) != 0) {
            if (order != null) {
                orderCurrency = order.getCurrency();
                orderToPayAmount = order.getToPayAmount();
                orderProductsTotal = order.getProductsTotal();
                orderDeliveryTotal = order.getDeliveryTotal();
                orderIsDelivery = order.isDelivery();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (orderIsDelivery) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // bottom padding of the item list depends on the order type
            if (orderIsDelivery) {
                // getDimension returns the size in pixels as a float. That float is the value
                // later handed to setPaddingBottom.
                bindingsOrderItemsOrder = orderItems.getResources().getDimension(ru.talnotec.guest.teahouse.R.dimen.delivery_bottom_padding);
            } else {
                bindingsOrderItemsOrder = orderItems.getResources().getDimension(ru.talnotec.guest.teahouse.R.dimen.order_bottom_padding);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingKt.setVisible(this.deliveryTotal, orderIsDelivery);
            // Example: for a delivery order the delivery and products totals get setVisible(true),
            // and each text combines its amount with a label string from resources and the order
            // currency. The Format argument is always null here.
            BindingKt.setDecimalText(this.deliveryTotal, orderDeliveryTotal, (Format) null, deliveryTotal.getResources().getString(ru.talnotec.guest.teahouse.R.string.title_total_delivery_definition), orderCurrency);
            ViewBindingAdapter.setPaddingBottom(this.orderItems, bindingsOrderItemsOrder);
            BindingKt.setVisible(this.productsTotal, orderIsDelivery);
            BindingKt.setDecimalText(this.productsTotal, orderProductsTotal, (Format) null, productsTotal.getResources().getString(ru.talnotec.guest.teahouse.R.string.title_total_products_definition), orderCurrency);
            // totalToPay gets no setVisible call, so it is written for every order type whatever
            // the value of isDelivery.
            BindingKt.setDecimalText(this.totalToPay, orderToPayAmount, (Format) null, totalToPay.getResources().getString(ru.talnotec.guest.teahouse.R.string.title_total_definition), orderCurrency);
        }
    }

    public static FOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout comes from ru.talnotec.guest.teahouse.R, not from the R imported above.
        return (FOrderBinding) DataBindingUtil.<FOrderBinding>inflate(inflater, ru.talnotec.guest.teahouse.R.layout.f_order, root, attachToRoot, bindingComponent);
    }

    /**
     * Throws unless the view's tag is exactly "layout/f_order_0", and otherwise builds a binding
     * over that root.
     */
    public static FOrderBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/f_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FOrderBinding(bindingComponent, view);
    }
}
