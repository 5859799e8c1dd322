/*
 * Binds one brand row: a BrandItem's image goes into an image view, and three badge icons are
 * shown or hidden from its bonuses, gifts and news ids. Clicking the whole row reports the current
 * item to a Callback. Setters store the value, set a dirty bit and request a rebind.
 * executeBindings takes and clears the bits under the lock, recomputes every badge when the item
 * bit or the full bit is set, and attaches the row listener only on a full pass.
 */
package ru.talnotec.guest.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ru.talnotec.guest.teahouse.R;

public class ItemBrandBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map is needed: all five views are tagged and found through their tags by mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.ImageView bonusesIcon;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.ImageView giftIcon;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView newsIcon;
    // variables
    @Nullable
    private ru.talnotec.guest.presentation.model.BrandItem item;
    @Nullable
    private ru.talnotec.guest.view.adapter.BrandsInfoAdapter.Callback callback;
    // listeners
    private final android.view.View.OnClickListener rootClickListener;

    public ItemBrandBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 slots: root at 0, then image, bonuses, news and gift icons at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.bonusesIcon = (android.widget.ImageView) bindings[2];
        this.bonusesIcon.setTag(null);
        this.image = (android.widget.ImageView) bindings[1];
        this.image.setTag(null);
        this.giftIcon = (android.widget.ImageView) bindings[4];
        this.giftIcon.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.newsIcon = (android.widget.ImageView) bindings[3];
        this.newsIcon.setTag(null);
        setRootTag(root);
        // listeners
        rootClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; it is the only flag that attaches the row click
                // listener.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the item and 3 the callback; other ids return false.
        if (9 == variableId) {
            setItem((ru.talnotec.guest.presentation.model.BrandItem) variable);
        }
        else if (3 == variableId) {
            setCallback((ru.talnotec.guest.view.adapter.BrandsInfoAdapter.Callback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 makes the next pass recompute the image and all three badges.
     */
    public void setItem(@Nullable ru.talnotec.guest.presentation.model.BrandItem item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public ru.talnotec.guest.presentation.model.BrandItem getItem() {
        return item;
    }
    /**
     * Bit 0x2 is not tested in executeBindings; a new callback takes effect at the next click
     * because the handler reads the field.
     */
    public void setCallback(@Nullable ru.talnotec.guest.view.adapter.BrandsInfoAdapter.Callback callback) {
        this.callback = callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public ru.talnotec.guest.view.adapter.BrandsInfoAdapter.Callback getCallback() {
        return callback;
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
        ru.talnotec.guest.presentation.model.BrandItem item = this.item;
        // These defaults (false, 0, null) are what the views receive when item is null: every
        // badge flag is false and the image URL is null.
        boolean itemGifts = false;
        java.lang.String itemImage = null;
        java.util.List<java.lang.Integer> itemNewsIds = null;
        int itemNewsIdsSize = 0;
        int itemBonuses = 0;
        boolean itemBonusesInt0 = false;
        ru.talnotec.guest.view.adapter.BrandsInfoAdapter.Callback callback = this.callback;
        boolean itemNewsIdsSizeInt0 = false;

        // 0x5 matches an item change (0x1) or a full pass (0x4); a callback-only change (0x2)
        // skips everything here.
        if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    // read item.gifts
                    itemGifts = item.getGifts();
                    // read item.image
                    itemImage = item.getImage();
                    // read item.newsIds
                    itemNewsIds = item.getNewsIds();
                    // read item.bonuses
                    itemBonuses = item.getBonuses();
                }


                // A null news list counts as size 0, the same as an empty list, so both leave the
                // news icon flag false.
                if (itemNewsIds != null) {
                    // read itemNewsIds.size
                    itemNewsIdsSize = itemNewsIds.size();
                }

                // read item.bonuses > 0
                itemBonusesInt0 = (itemBonuses) > (0);
                // read itemNewsIds.size > 0
                itemNewsIdsSizeInt0 = (itemNewsIdsSize) > (0);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            ru.talnotec.guest.view.adapter.BindingKt.setVisible(this.bonusesIcon, itemBonusesInt0);
            // The ic_launcher drawable is passed as the fifth loadImage argument and is read from
            // resources on each pass that matches 0x5.
            ru.talnotec.guest.view.adapter.BindingKt.loadImage(this.image, itemImage, (android.graphics.drawable.Drawable) null, (android.view.View) null, getDrawableFromResource(image, R.drawable.ic_launcher), false, true);
            ru.talnotec.guest.view.adapter.BindingKt.setVisible(this.giftIcon, itemGifts);
            ru.talnotec.guest.view.adapter.BindingKt.setVisible(this.newsIcon, itemNewsIdsSizeInt0);
        }
        // The listener object never changes, so it is attached only on the full pass.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(rootClickListener);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        ru.talnotec.guest.presentation.model.BrandItem item = this.item;
        // callback
        ru.talnotec.guest.view.adapter.BrandsInfoAdapter.Callback callback = this.callback;



        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback != null
        callbackJavaLangObjectNull = (callback) != (null);
        // With no callback, a row click is ignored; a null item is still passed through when a
        // callback is present.
        if (callbackJavaLangObjectNull) {


            callback.onBrandClick(item);
        }
    }
    /**
     * Accepts only views tagged as the item_brand layout; any other tag, including none, throws
     * with the tag in the message.
     */
    public static ItemBrandBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_brand_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBrandBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
    flag mapping end*/
}
