/*
 * Binds a NewsItem and a NewsCallback to a promo tile that shows only an image, loaded from the
 * item's image URL, and reports a click on the container. setNews and setCallback store their
 * value, set a dirty bit and request a rebind. executeBindings clears the bits under the lock and
 * reloads the image when the news item changed or on a full rebind. The inflate overloads create
 * the view through DataBindingUtil, and bind wraps a view that is already inflated after checking
 * its tag.
 */
package ru.talnotec.guest.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ru.talnotec.guest.presentation.model.NewsItem;
import ru.talnotec.guest.teahouse.R;
import ru.talnotec.guest.view.adapter.BindingKt;
import ru.talnotec.guest.view.behavior.NewsCallback;

public class ItemPromoBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView newsImage;
    @NonNull
    private final ConstraintLayout newsContainer;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // property field
    @Nullable
    private NewsItem news;
    // callback field
    @Nullable
    private NewsCallback callback;
    /**
     * Bit 0x1 is news, 0x2 callback and 0x4 full rebind. The initial -1 is replaced by 0x4 as soon
     * as the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ItemPromoBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots are mapped: 0 is the container that receives clicks, and 1 is the image.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.newsImage = (ImageView) bindings[1];
        this.newsImage.setTag(null);
        this.newsContainer = (ConstraintLayout) bindings[0];
        this.newsContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x4 is needed, since both the image mask (0x5) and the listener mask (0x4)
            // include it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 10 and 3 match the ids the setters report through notifyPropertyChanged. An unknown id
        // leaves the binding untouched and returns false.
        if (10 == variableId) {
            setNews((NewsItem) variable);
        } else if (3 == variableId) {
            setCallback((NewsCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNews(@Nullable NewsItem news) {
        this.news = news;
        synchronized (this) {
            // 0x1 schedules only the image reload, not the click listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public NewsItem getNews() {
        return news;
    }

    public void setCallback(@Nullable NewsCallback callback) {
        this.callback = callback;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public NewsCallback getCallback() {
        return callback;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them in one synchronized block keeps a concurrent setNews
        // from being lost between read and reset.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String newsImageString = null;
        ru.talnotec.guest.presentation.model.NewsItem news = this.news;
        ru.talnotec.guest.view.behavior.NewsCallback callback = this.callback;

        // Runs when the news changed (0x1) or on a full rebind (0x4). A callback-only change skips
        // it.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null news item leaves newsImageString null, and that null is still passed to
                // loadImage, so the tile is reset rather than left showing the old image.
                if (news != null) {
                    newsImageString = news.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // No placeholder or other drawable is passed here, and both trailing flags are false.
            BindingKt.loadImage(this.newsImage, newsImageString, null, null, null, false, false);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.newsContainer.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // news
        ru.talnotec.guest.presentation.model.NewsItem news = this.news;
        // callback
        ru.talnotec.guest.view.behavior.NewsCallback callback = this.callback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        // The callback and news are read at click time, so a click before setCallback is ignored
        // and onNewsClick may receive null news.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {



            callback.onNewsClick(news);
        }
    }
    @NonNull
    public static ItemPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so bindings inflated this way share whatever
        // component is set globally.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.item_promo and calls back into the constructor through
        // the bind path.
        return DataBindingUtil.<ItemPromoBinding>inflate(inflater, R.layout.item_promo, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemPromoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout's root tag must match exactly. A different tag, or none, throws a
        // RuntimeException with the tag found.
        if (!"layout/item_promo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPromoBinding(bindingComponent, view);
    }
}
