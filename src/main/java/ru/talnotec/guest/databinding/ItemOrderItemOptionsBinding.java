/*
 * Binds the options row behind an order line and routes its single button to deletion. The setters
 * store presentation and callback, but executeBindings acts only on the full-invalidation bit,
 * where it attaches the button's click listener. The click handler reads both fields when the
 * button is pressed and passes the presentation to onOrderItemDelete. bind checks the root's
 * layout tag before constructing the binding.
 */
package ru.talnotec.guest.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import ru.talnotec.guest.presentation.order.model.OrderItemPresentation;
import ru.talnotec.guest.view.behavior.OrderItemCallback;

public class ItemOrderItemOptionsBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        // No includes and no id-only views, so mapBindings finds both slots by tag: 0 the root, 1
        // the button.
        viewsWithIds = null;
    }
    // views
    public final android.widget.ImageView optionsButton;
    private final android.support.constraint.ConstraintLayout rootLayout;
    // variables
    private OrderItemPresentation presentation;
    /**
     * Drives no view update; it is only read when the button is pressed.
     */
    private OrderItemCallback callback;
    // dirty flags
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener clickListener;

    public ItemOrderItemOptionsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds);
        this.optionsButton = (android.widget.ImageView) bindings[1];
        this.optionsButton.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the only bit executeBindings tests, so this always reattaches the
                // listener.
                mDirtyFlags = 4;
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
        // Uses the same ids as the order line binding, 9 for presentation and 3 for callback;
        // other ids return false.
        if (9 == variableId) {
            setPresentation((OrderItemPresentation) variable);
        }
        else if (3 == variableId) {
            setCallback((OrderItemCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresentation(OrderItemPresentation Presentation) {
        this.presentation = Presentation;
        synchronized(this) {
            // Bit 0x1 is not checked by any branch of executeBindings; the new value matters only
            // to the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setCallback(OrderItemCallback Callback) {
        this.callback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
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
        OrderItemPresentation presentation = this.presentation;
        OrderItemCallback callback = this.callback;
        // The listener is set once per full invalidation; presentation and callback changes leave
        // the views untouched.
        if ((dirtyFlags & 0x4L) != 0) {

            this.optionsButton.setOnClickListener(clickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // presentation
        OrderItemPresentation presentation = this.presentation;
        // callback
        OrderItemCallback callback = this.callback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;


        // A null callback makes the tap do nothing; a null presentation is still passed through.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {
            callback.onOrderItemDelete(presentation);
        }
    }
    public static ItemOrderItemOptionsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's, null included.
        if (!"layout/item_order_item_options_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrderItemOptionsBinding(bindingComponent, view);
    }
}
