/*
 * Binds the f_client screen: a FrameLayout root with a ScrollView that holds an included
 * f_client_details layout, plus a save button found by id. The ClientDetails set here is not
 * written to any view directly; executeBindings hands it to the included FClientDetailsBinding
 * through details.setClient and then runs that binding. Dirty bits: 0x1 when the included binding
 * changes, 0x2 when setClient runs, 0x4 on invalidateAll, which also invalidates details.
 */
package ru.talnotec.guest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.talnotec.guest.teahouse.R;

@SuppressWarnings("unchecked")
public class FClientBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include sits inside the ScrollView at index 1 and becomes index 2; the four slots
        // cover root, ScrollView, include and save button.
        sIncludes.setIncludes(1, 
            new String[] {"f_client_details"},
            new int[] {2},
            new int[] {R.layout.f_client_details});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ru.talnotec.guest.R.id.saveClientFab, 3);
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.FrameLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.ScrollView mboundView1;
    // variables
    private ru.talnotec.guest.presentation.model.ClientDetails mClient;

    public final FClientDetailsBinding details;
    public final android.support.design.widget.FloatingActionButton saveClientFab;
    public FClientBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // One local field, id 0, for the contained details binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.details = (ru.talnotec.guest.databinding.FClientDetailsBinding) bindings[2];
        // Registers details as a child so its changes reach onFieldChange with local id 0.
        setContainedBinding(this.details);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ScrollView) bindings[1];
        this.mboundView1.setTag(null);
        this.saveClientFab = (android.support.design.widget.FloatingActionButton) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidating the child as well means a full rebind refreshes both layouts.
        details.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (details.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 selects the client; other ids return false and change nothing.
        if (4 == variableId) {
            setClient((ru.talnotec.guest.presentation.model.ClientDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClient(@Nullable ru.talnotec.guest.presentation.model.ClientDetails Client) {
        this.mClient = Client;
        synchronized(this) {
            // Bit 0x2 marks the client as changed, under the same lock executeBindings uses.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public ru.talnotec.guest.presentation.model.ClientDetails getClient() {
        return mClient;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetails((ru.talnotec.guest.databinding.FClientDetailsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetails(ru.talnotec.guest.databinding.FClientDetailsBinding ClientDetails, int fieldId) {
        switch (fieldId) {
            // Any change of the child binding raises bit 0x1 and, by returning true, makes this
            // binding schedule a rebind.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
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
        ru.talnotec.guest.presentation.model.ClientDetails client = mClient;

        // Example: setClient gives 0x2 and 0x2 & 0x6 = 2, so the client is passed down; a change
        // inside details alone gives 0x1, which fails the mask, so setClient is not called again.
        if ((dirtyFlags & 0x6L) != 0) {

                details.setClient(client);
        }
        // Always run, so the child's own pending work is applied even when this binding only had
        // bit 0x1.
        executeBindingsOn(details);
    }

    public static FClientBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FClientBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (FClientBinding) DataBindingUtil.inflate(inflater, R.layout.f_client, root, attachToRoot,
                bindingComponent);
    }

    public static FClientBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/f_client_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FClientBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): details
        flag 1 (0x2L): client
        flag 2 (0x4L): null
    flag mapping end*/
}
