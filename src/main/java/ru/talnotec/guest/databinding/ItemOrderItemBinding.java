/*
 * Binds one order line's view to an OrderItemPresentation and forwards the line's taps to an
 * OrderItemCallback. The setters store a variable, set its dirty bit and request a rebind.
 * executeBindings later takes and clears the bits under the lock, reads the presentation once and
 * pushes name, count, total, comment and editing state onto the views. Click listeners are
 * attached only on a full invalidation, and each tap reads the current presentation and callback
 * at that moment, so changing the callback needs no rebind. Instances come from bind, which
 * rejects a root whose tag does not name this layout.
 */
package ru.talnotec.guest.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import ru.talnotec.guest.R;
import ru.talnotec.guest.presentation.order.model.OrderItemPresentation;
import ru.talnotec.guest.view.adapter.BindingKt;
import ru.talnotec.guest.view.behavior.OrderItemCallback;

public class ItemOrderItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        // Maps view ids to binding slots for views that carry an id but no binding tag;
        // mapBindings places each found view at the listed index.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.barrier, 8);
        // The container the adapter fills with the item's options, slot 9.
        viewsWithIds.put(R.id.specifs, 9);
    }
    // views
    public final android.support.constraint.Barrier barrier;
    public final android.widget.TextView commentView;
    public final android.widget.TextView countView;
    public final android.widget.ImageView decreaseView;
    public final android.widget.ImageView increaseView;
    /**
     * Slot 0, the root of the row; its click listener selects the item.
     */
    private final ConstraintLayout rootLayout;
    public final android.widget.TextView nameView;
    public final com.google.android.flexbox.FlexboxLayout optionsLayout;
    public final android.widget.TextView totalView;
    public final android.widget.LinearLayout specifs;
    // nameView under the name the order list uses
    public final android.widget.TextView productName;
    // variables
    private OrderItemPresentation presentation;
    /**
     * Read only inside the click handler, never in executeBindings, so a new callback takes effect
     * on the next tap without touching any view.
     */
    private OrderItemCallback callback;
    // dirty flags
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener commentClickListener;
    /**
     * Each listener carries a source id that _internalCallbackOnClick switches on: 1 root, 2
     * options area, 3 comment, 4 decrease, 5 increase.
     */
    private final android.view.View.OnClickListener optionsClickListener;
    private final android.view.View.OnClickListener rootClickListener;
    private final android.view.View.OnClickListener increaseClickListener;
    private final android.view.View.OnClickListener decreaseClickListener;

    public ItemOrderItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument is zero because no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // There are ten slots. Indices 0–7 are the tagged views of the layout, 8 is the barrier
        // and 9 the options container registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds);
        this.barrier = (android.support.constraint.Barrier) bindings[8];
        this.commentView = (android.widget.TextView) bindings[3];
        // Clears the tags that mapBindings used to find the views; the barrier and specifs are
        // found through viewsWithIds, and their tags are not touched.
        this.commentView.setTag(null);
        this.countView = (android.widget.TextView) bindings[5];
        this.countView.setTag(null);
        this.decreaseView = (android.widget.ImageView) bindings[4];
        this.decreaseView.setTag(null);
        this.increaseView = (android.widget.ImageView) bindings[6];
        this.increaseView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (android.widget.TextView) bindings[1];
        this.nameView.setTag(null);
        this.productName = this.nameView;
        this.specifs = (android.widget.LinearLayout) bindings[9];
        this.optionsLayout = (com.google.android.flexbox.FlexboxLayout) bindings[2];
        this.optionsLayout.setTag(null);
        this.totalView = (android.widget.TextView) bindings[7];
        this.totalView.setTag(null);
        // Stores this binding on the root view so the root can be mapped back to it.
        setRootTag(root);
        // listeners
        this.commentClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.optionsClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.rootClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.increaseClickListener = new android.databinding.generated.callback.OnClickListener(this, 5);
        this.decreaseClickListener = new android.databinding.generated.callback.OnClickListener(this, 4);
        // Sets the full-invalidation bit so the first executeBindings attaches the listeners and
        // fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags with bit 0x4; the data branches test the mask
                // 0x5 and the listener branch tests 0x4, so this one bit forces a complete rebind.
                mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any set bit has not yet been taken by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 9 and 3 route to presentation and callback, the same ids the setters report through
        // notifyPropertyChanged; any other id changes nothing and returns false.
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
        // The value is stored first and then marked with bit 0x1, which executeBindings tests
        // through the mask 0x5.
        this.presentation = Presentation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setCallback(OrderItemCallback Callback) {
        this.callback = Callback;
        synchronized(this) {
            // Bit 0x2 is never tested in executeBindings; the click handler reads the callback
            // field directly.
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
            // The bits are copied and cleared in one locked step, so a setter called while views
            // are updating sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean gonePresentationEditable = false;
        java.lang.String presentationCurrency = null;
        java.lang.String presentationComment = null;
        boolean presentationCommentEmpty = false;
        boolean presentationNotEmptyComment = false;
        java.lang.String presentationProductName = null;
        java.math.BigDecimal presentationCount = null;
        java.math.BigDecimal presentationTotal = null;
        boolean visibleCommentView = false;
        boolean presentationEditable = false;
        boolean presentationAddEnabled = false;
        OrderItemPresentation presentation = this.presentation;
        OrderItemCallback callback = this.callback;

        if ((dirtyFlags & 0x5L) != 0) {

                // With a null presentation every value keeps its default: null texts, not
                // editable, add disabled.
                if (presentation != null) {
                    // read presentation.editable
                    presentationEditable = presentation.isEditable();
                    // read presentation.currency
                    presentationCurrency = presentation.getCurrency();
                    // read presentation.comment
                    presentationComment = presentation.getComment();
                    // read presentation.productName
                    presentationProductName = presentation.getProductName();
                    // read presentation.count
                    presentationCount = presentation.getCount();
                    // read presentation.total
                    presentationTotal = presentation.getTotal();
                    // read presentation.addEnabled
                    presentationAddEnabled = presentation.isAddEnabled();
                }
            // Records which side of editable was taken as bit 0x10 or 0x8 in the local copy; only
            // 0x8 is tested below, so the comment's emptiness is computed just for read-only
            // items.
            if((dirtyFlags & 0x5L) != 0) {
                if(presentationEditable) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read !presentation.editable
                gonePresentationEditable = !presentationEditable;
        }
        // Runs only for a read-only item. A null comment skips isEmpty and leaves the empty flag
        // false, so presentationNotEmptyComment becomes true.
        if ((dirtyFlags & 0x8L) != 0) {

                if (presentationComment != null) {
                    // read presentation.comment.empty
                    presentationCommentEmpty = presentationComment.isEmpty();
                }

                // read !presentation.comment.empty
                presentationNotEmptyComment = !presentationCommentEmpty;
        }

        // Editable items always show the comment view; read-only ones show it unless the comment
        // is empty. Example: editable false with comment "" gives false, while editable false with
        // a null comment gives true.
        if ((dirtyFlags & 0x5L) != 0) {

                // read presentation.editable ? true : !presentation.comment.empty
                visibleCommentView = ((presentationEditable) ? (true) : (presentationNotEmptyComment));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // All data-driven updates run only when the presentation changed or everything was
            // invalidated, even for a null presentation, so values left by an earlier item are
            // overwritten.
            this.commentView.setEnabled(presentationEditable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentView, presentationComment);
            BindingKt.setVisible(this.commentView, visibleCommentView);
            // Count is passed with no extra arguments, while the total below gets the
            // presentation's currency as its last argument.
            BindingKt.setDecimalText(this.countView, presentationCount, (java.text.Format) null, (java.lang.String) null, (java.lang.String) null);
            // gonePresentationEditable is the negation of editable, so both count buttons are
            // visible exactly when the item is editable; increase is further enabled only when
            // addEnabled is true.
            BindingKt.setVisible(this.decreaseView, !gonePresentationEditable);
            this.increaseView.setEnabled(presentationAddEnabled);
            BindingKt.setVisible(this.increaseView, !gonePresentationEditable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, presentationProductName);
            // Sets the options listener and makes the options area clickable only when editable;
            // it is reapplied on every presentation change because its clickable state depends on
            // the data.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.optionsLayout, optionsClickListener, presentationEditable);
            BindingKt.setDecimalText(this.totalView, presentationTotal, (java.text.Format) null, (java.lang.String) null, presentationCurrency);
        }
        // Listeners that depend on no data are attached only on a full invalidation, the first of
        // which comes from the constructor.
        if ((dirtyFlags & 0x4L) != 0) {

            this.commentView.setOnClickListener(commentClickListener);
            this.decreaseView.setOnClickListener(decreaseClickListener);
            this.increaseView.setOnClickListener(increaseClickListener);
            this.rootLayout.setOnClickListener(rootClickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every case reads both fields at tap time, does nothing when the callback is null and
        // passes the presentation as it is, even null.
        switch(sourceId) {
            // Source 1, the root layout: the item is selected.
            case 1: {
                // presentation
                OrderItemPresentation presentation = this.presentation;
                // callback
                OrderItemCallback callback = this.callback;
                // callback != null
                boolean callbackJavaLangObjectNull = false;


                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onOrderItemSelected(presentation);
                }
                break;
            }
            // Source 2, the options area, which is clickable only if the item was editable at the
            // last bind.
            case 2: {
                // presentation
                OrderItemPresentation presentation = this.presentation;
                // callback
                OrderItemCallback callback = this.callback;
                // callback != null
                boolean callbackJavaLangObjectNull = false;


                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onOrderItemOptionsClick(presentation);
                }
                break;
            }
            // Source 3 is the comment view, and it calls onOrderItemComment.
            case 3: {
                // presentation
                OrderItemPresentation presentation = this.presentation;
                // callback
                OrderItemCallback callback = this.callback;
                // callback != null
                boolean callbackJavaLangObjectNull = false;


                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onOrderItemComment(presentation);
                }
                break;
            }
            // Source 4, the decrease button, visible only for editable items.
            case 4: {
                // presentation
                OrderItemPresentation presentation = this.presentation;
                // callback
                OrderItemCallback callback = this.callback;
                // callback != null
                boolean callbackJavaLangObjectNull = false;


                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onOrderItemDecrement(presentation);
                }
                break;
            }
            // Source 5, the increase button, enabled only when addEnabled was true at the last
            // bind.
            case 5: {
                // callback
                OrderItemCallback callback = this.callback;
                // presentation
                OrderItemPresentation presentation = this.presentation;
                // callback != null
                boolean callbackJavaLangObjectNull = false;


                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onOrderItemIncrement(presentation);
                }
                break;
            }
        }
    }
    /**
     * Accepts only a root tagged for this layout; any other tag, null included, throws a
     * RuntimeException that names the tag found.
     */
    public static ItemOrderItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_order_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrderItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presentation
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
        flag 3 (0x8L): !presentation.editable
        flag 4 (0x10L): presentation.editable
    flag mapping end*/
}
