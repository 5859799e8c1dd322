/*
 * Shows an AboutAppItem on the f_about_app screen: the version goes into a TextView as plain text,
 * and the developer, privacy-policy and rate-the-app strings are passed to BindingKt.setHtml for
 * their TextViews. setItem stores the item and raises dirty bit 0x1; invalidateAll raises bit 0x2.
 * executeBindings reads all four getters only when one of those bits is up and then writes all
 * four views together. The icon, name and feedback button are exposed by id for callers and get no
 * values here.
 */
package ru.talnotec.guest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.talnotec.guest.R;

@SuppressWarnings("unchecked")
public class FAboutAppBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appIcon, 5);
        sViewsWithIds.put(R.id.appName, 6);
        // These three views have no expressions and are looked up by id; indexes 1 to 4 belong to
        // the views with expressions.
        sViewsWithIds.put(R.id.sendFeedback, 7);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.TextView aboutDeveloper;
    @android.support.annotation.NonNull
    public final android.widget.ImageView appIcon;
    @android.support.annotation.NonNull
    public final android.widget.TextView appName;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.widget.TextView privacyPolicy;
    @android.support.annotation.NonNull
    public final android.widget.TextView rateTheApp;
    @android.support.annotation.NonNull
    public final android.widget.Button sendFeedback;
    @android.support.annotation.NonNull
    public final android.widget.TextView version;
    // variables
    private ru.talnotec.guest.presentation.model.AboutAppItem mItem;

    public FAboutAppBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root, the four bound text views and the three id-only views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.aboutDeveloper = (android.widget.TextView) bindings[3];
        this.aboutDeveloper.setTag(null);
        this.appIcon = (android.widget.ImageView) bindings[5];
        this.appName = (android.widget.TextView) bindings[6];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.privacyPolicy = (android.widget.TextView) bindings[4];
        this.privacyPolicy.setTag(null);
        this.rateTheApp = (android.widget.TextView) bindings[2];
        this.rateTheApp.setTag(null);
        this.sendFeedback = (android.widget.Button) bindings[7];
        this.version = (android.widget.TextView) bindings[1];
        this.version.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is the rebind-everything bit; the 0x3 mask in executeBindings accepts
                // it.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 9 selects the item; passing a different type with that id throws
        // ClassCastException at the cast.
        if (9 == variableId) {
            setItem((ru.talnotec.guest.presentation.model.AboutAppItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ru.talnotec.guest.presentation.model.AboutAppItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 9 so observers of this binding learn the item changed, then schedules
        // executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        // All locals start null, so with no item each view adapter is handed null rather than
        // being skipped.
        java.lang.String htmlAboutDev = null;
        java.lang.String htmlPP = null;
        java.lang.String version1 = null;
        ru.talnotec.guest.presentation.model.AboutAppItem item = mItem;
        java.lang.String htmlRate = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the getters are skipped and all four views receive null.
                if (item != null) {
                    // read item.aboutDeveloper
                    htmlAboutDev = item.getAboutDeveloper();
                    // read item.privacyPolicy
                    htmlPP = item.getPrivacyPolicy();
                    // read item.version
                    version1 = item.getVersion();
                    // read item.rateTheApp
                    htmlRate = item.getRateTheApp();
                }
        }
        // Same mask as the read above, so the four views are always written from one item in one
        // pass.
        if ((dirtyFlags & 0x3L) != 0) {

            ru.talnotec.guest.view.adapter.BindingKt.setHtml(this.aboutDeveloper, htmlAboutDev);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.version, version1);
            ru.talnotec.guest.view.adapter.BindingKt.setHtml(this.privacyPolicy, htmlPP);
            ru.talnotec.guest.view.adapter.BindingKt.setHtml(this.rateTheApp, htmlRate);
        }
    }

    public static FAboutAppBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FAboutAppBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (FAboutAppBinding) DataBindingUtil.inflate(inflater, ru.talnotec.guest.teahouse.R.layout.f_about_app, root,
                attachToRoot, bindingComponent);
    }

    public static FAboutAppBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag does not name f_about_app, throwing a RuntimeException
        // with the tag it found.
        if (!"layout/f_about_app_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FAboutAppBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
