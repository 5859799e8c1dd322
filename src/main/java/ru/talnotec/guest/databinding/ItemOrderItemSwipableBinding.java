/*
 * Binds a swipeable order line whose SwipeRevealLayoutCompat root includes the options row and the
 * main order line, each with its own child binding. Presentation and callback set here are stored
 * and marked dirty, and executeBindings pushes them down to both children. It then runs the
 * children's pending bindings in the same pass. Invalidation and the pending-work check also reach
 * both children, so both are refreshed through this outer binding.
 */
package ru.talnotec.guest.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import ru.talnotec.guest.presentation.order.model.OrderItemPresentation;
import ru.talnotec.guest.view.behavior.OrderItemCallback;
import ru.talnotec.guest.view.widget.SwipeRevealLayoutCompat;

public class ItemOrderItemSwipableBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Three slots: 0 is the swipe root, and includes at 1 for the options layout and 2 for the
        // main order line are both placed inside slot 0.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0, 
            new String[] {"item_order_item_options", "item_order_item"},
            new int[] {1, 2},
            new int[] {ru.talnotec.guest.teahouse.R.layout.item_order_item_options, ru.talnotec.guest.teahouse.R.layout.item_order_item});
        viewsWithIds = null;
    }
    // views
    public final ItemOrderItemBinding mainLayout;
    public final ItemOrderItemOptionsBinding optionsLayout;
    public final SwipeRevealLayoutCompat swipeLayout;
    // variables
    private OrderItemPresentation presentation;
    private OrderItemCallback callback;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ItemOrderItemSwipableBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The count of two local fields matches onFieldChange, where id 0 is mainLayout and id 1
        // is optionsLayout.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.mainLayout = (ItemOrderItemBinding) bindings[2];
        // Links the child to this binding, so a rebind request from the child is forwarded here
        // instead of being scheduled on its own.
        setContainedBinding(this.mainLayout);
        this.optionsLayout = (ItemOrderItemOptionsBinding) bindings[1];
        setContainedBinding(this.optionsLayout);
        this.swipeLayout = (SwipeRevealLayoutCompat) bindings[0];
        this.swipeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is in both masks tested by executeBindings, so a full invalidation
                // pushes callback and presentation again; the children are invalidated too, which
                // makes them reattach their listeners.
                mDirtyFlags = 0x10L;
        }
        optionsLayout.invalidateAll();
        mainLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts, since their bindings are run from this binding's
        // pass.
        if (optionsLayout.hasPendingBindings()) {
            return true;
        }
        if (mainLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 9 and 3 select presentation and callback, the same as in the children; other ids
        // return false.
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
            // Presentation uses bit 0x4 here, not 0x1 as in the children, because bits 0x1 and 0x2
            // belong to the two child layouts.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public OrderItemPresentation getPresentation() {
        return presentation;
    }

    public void setCallback(OrderItemCallback Callback) {
        this.callback = Callback;
        synchronized(this) {
            // Callback uses bit 0x8, tested together with the full-invalidation bit through the
            // mask 0x18.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public OrderItemCallback getCallback() {
        return callback;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes change notices from the two child bindings by local id; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return mainLayoutChanged((ItemOrderItemBinding) object, fieldId);
            case 1 :
                return optionsLayoutChanged((ItemOrderItemOptionsBinding) object, fieldId);
        }
        return false;
    }
    private boolean mainLayoutChanged(ItemOrderItemBinding mainLayout, int fieldId) {
        // Only fieldId 0 marks the child dirty; bits 0x1 and 0x2 are not among those
        // executeBindings tests.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean optionsLayoutChanged(ItemOrderItemOptionsBinding optionsLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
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
        // 0x18 means callback changed or full invalidation. Example: setCallback alone leaves 0x8,
        // which passes this test and fails 0x14, so only the callbacks are pushed.
        if ((dirtyFlags & 0x18L) != 0) {

            this.mainLayout.setCallback(callback);
            this.optionsLayout.setCallback(callback);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Each child's setter marks the child dirty and requests a rebind, which the
            // contained-binding link routes back here.
            this.mainLayout.setPresentation(presentation);
            this.optionsLayout.setPresentation(presentation);
        }
        // Runs the children's pending bindings now, after the new values were handed down, so they
        // show them in this same pass.
        executeBindingsOn(optionsLayout);
        executeBindingsOn(mainLayout);
    }
    public static ItemOrderItemSwipableBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; any other tag, null included, throws.
        if (!"layout/item_order_item_swipable_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrderItemSwipableBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): mainLayout
        flag 1 (0x2L): optionsLayout
        flag 2 (0x4L): presentation
        flag 3 (0x8L): callback
        flag 4 (0x10L): null
    flag mapping end*/
}
