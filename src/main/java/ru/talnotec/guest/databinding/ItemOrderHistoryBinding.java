/*
 * Binds an OrderHistory entry to a list row showing a date, an info text and a formatted total,
 * and reports row clicks to an OrdersHistoryAdapter.Callback along with the clicked order.
 * setOrder and setCallback set separate dirty bits. executeBindings snapshots and clears them,
 * redraws the three texts when the order or invalidate bit is set, and attaches the shared click
 * listener only on invalidate. The callback is never drawn into a view; the click handler reads
 * it, and the order, at the moment of the click.
 */
package ru.talnotec.guest.databinding;

import android.view.View;

import ru.talnotec.guest.R;

public class ItemOrderHistoryBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The title view has an id but no binding tag, so it reaches bindings[4] through this map,
        // and executeBindings never writes to it.
        sViewsWithIds.put(R.id.title, 4);
    }
    // views
    public final android.widget.TextView infoView;
    private final android.support.constraint.ConstraintLayout mboundView0;
    public final android.widget.TextView dateView;
    public final android.widget.TextView titleView;
    public final android.widget.TextView totalView;
    // titleView under the name the history list uses
    public final android.widget.TextView title;
    // variables
    private ru.talnotec.guest.presentation.order.model.OrderHistory mOrder;
    private ru.talnotec.guest.view.adapter.OrdersHistoryAdapter.Callback mCallback;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ItemOrderHistoryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 root, 1 date, 2 info, 3 total, 4 title.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.infoView = (android.widget.TextView) bindings[2];
        this.infoView.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.dateView = (android.widget.TextView) bindings[1];
        this.dateView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[4];
        this.title = this.titleView;
        this.totalView = (android.widget.TextView) bindings[3];
        this.totalView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidate bit 0x4 is set; it redraws the order views, since the mask
                // there is 0x6, and it is the one bit that attaches the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 3 carries the callback and id 11 the order; the callback holds bit 0x1 here, while in
        // ItemNewsBinding the item holds that bit.
        if (3 == variableId) {
            setCallback((ru.talnotec.guest.view.adapter.OrdersHistoryAdapter.Callback) variable);
        }
        else if (11 == variableId) {
            setOrder((ru.talnotec.guest.presentation.order.model.OrderHistory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallback(ru.talnotec.guest.view.adapter.OrdersHistoryAdapter.Callback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x1 lies outside both masks tested in executeBindings, so a new callback
            // triggers a pass that redraws nothing.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public ru.talnotec.guest.view.adapter.OrdersHistoryAdapter.Callback getCallback() {
        return mCallback;
    }

    public void setOrder(ru.talnotec.guest.presentation.order.model.OrderHistory Order) {
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public ru.talnotec.guest.presentation.order.model.OrderHistory getOrder() {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.talnotec.guest.view.adapter.OrdersHistoryAdapter.Callback callback = mCallback;
        java.lang.String orderInfo = null;
        ru.talnotec.guest.presentation.order.model.OrderHistory order = mOrder;
        java.math.BigDecimal orderTotal = null;
        long orderDateMillis = 0;

        // Mask 0x6 covers order plus invalidate; a null order leaves info and total null and the
        // millis at 0, and all three are still written.
        if ((dirtyFlags & 0x6L) != 0) {



                if (order != null) {
                    // read order.info
                    orderInfo = order.getInfo();
                    // read order.total
                    orderTotal = order.getTotal();
                    // read order.dateMillis
                    orderDateMillis = order.getDateMillis();
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.infoView, orderInfo);
                // The millis go in the third argument together with the pattern d MMM. yyyy HH:mm,
                // and with a null order that argument receives 0.
                ru.talnotec.guest.view.adapter.BindingKt.setDate(this.dateView, null, orderDateMillis, "d MMM. yyyy HH:mm", null);
                // The total is passed with the title_total_definition string, which is read from
                // the teahouse R class rather than the ru.talnotec.guest.R imported above.
                ru.talnotec.guest.view.adapter.BindingKt.setDecimalText(this.totalView, orderTotal, null, this.totalView.getResources().getString(ru.talnotec.guest.teahouse.R.string.title_total_definition), null);
        }
        // The listener object never changes, so it is attached only after invalidateAll and not on
        // each order change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        ru.talnotec.guest.view.adapter.OrdersHistoryAdapter.Callback callback = mCallback;
        // order
        ru.talnotec.guest.presentation.order.model.OrderHistory order = mOrder;


        // Both fields were copied into locals once, so the null test and the call use the same
        // callback; with no callback the click is dropped, while a null order is passed on as it
        // is.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onOrderSelected(order);
        }
    }

    public static ItemOrderHistoryBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name this layout, so a binding is only built over the
        // matching inflated layout.
        if (!"layout/item_order_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrderHistoryBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): order
        flag 2 (0x4L): null
      flag mapping end*/
}
