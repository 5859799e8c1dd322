/*
 * Binds a layout that has a WebView, a button and a LinearLayout root, with no variables or
 * expressions, so it only maps and exposes those views. invalidateAll marks the binding dirty, and
 * executeBindings merely clears that flag.
 */
package ru.talnotec.guest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import ru.talnotec.guest.R;

public class FOnlinePaymentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.paymentInfo, 1);
        sViewsWithIds.put(R.id.buttonBackToOrder, 2);
    }

    public final Button buttonBackToOrder;
    public final WebView paymentInfo;
    // views
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public FOnlinePaymentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the web view at 1 and the button at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds);
        this.buttonBackToOrder = (Button) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.paymentInfo = (WebView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
        return variableSet;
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
    }

    /**
     * Throws unless the view's tag is exactly "layout/f_online_payment_0".
     */
    public static FOnlinePaymentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/f_online_payment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FOnlinePaymentBinding(bindingComponent, view);
    }
}
