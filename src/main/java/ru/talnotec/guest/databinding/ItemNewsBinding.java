/*
 * Binds a NewsItem to a news card with image, title, description, date and link text, and forwards
 * clicks on the whole card to a NewsCallback. setNewsItem and setCallback each set their own dirty
 * bit. executeBindings rewrites the views only when the item bit or the invalidate bit is set,
 * because the callback is read afresh at click time instead of being bound into a view. The click
 * listener made in the constructor calls back into _internalCallbackOnClick, and the constructor
 * ends with invalidateAll so that the listener is attached and the first values are drawn.
 */
package ru.talnotec.guest.databinding;

import android.view.View;

import ru.talnotec.guest.teahouse.R;

public class ItemNewsBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is found by id alone; all six views are located by their binding tags.
        sViewsWithIds = null;
    }
    // views
    public final android.widget.TextView dateView;
    public final android.widget.TextView descriptionView;
    public final android.widget.ImageView imageView;
    public final android.widget.TextView urlView;
    private final android.support.constraint.ConstraintLayout mboundView0;
    public final android.widget.TextView titleView;
    // variables
    private ru.talnotec.guest.presentation.model.NewsItem mNewsItem;
    private ru.talnotec.guest.view.behavior.NewsCallback mCallback;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ItemNewsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 root, 1 image, 2 title, 3 description, 4 date, 5 link.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.dateView = (android.widget.TextView) bindings[4];
        this.dateView.setTag(null);
        this.descriptionView = (android.widget.TextView) bindings[3];
        this.descriptionView.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        this.urlView = (android.widget.TextView) bindings[5];
        this.urlView.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidate bit 0x4 is set; it is the only bit that attaches the click
                // listener, and it also redraws every item view because the item mask is 0x5.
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
        // Id 10 carries the news item and id 3 the callback; other ids are ignored and reported
        // with false.
        if (10 == variableId) {
            setNewsItem((ru.talnotec.guest.presentation.model.NewsItem) variable);
        }
        else if (3 == variableId) {
            setCallback((ru.talnotec.guest.view.behavior.NewsCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNewsItem(ru.talnotec.guest.presentation.model.NewsItem News) {
        this.mNewsItem = News;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public ru.talnotec.guest.presentation.model.NewsItem getNewsItem() {
        return mNewsItem;
    }

    public void setCallback(ru.talnotec.guest.view.behavior.NewsCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x2 is tested by no block in executeBindings, so a new callback redraws nothing;
            // it still takes effect on the next click because the click handler reads mCallback
            // directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public ru.talnotec.guest.view.behavior.NewsCallback getCallback() {
        return mCallback;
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
        ru.talnotec.guest.presentation.model.NewsItem newsItem = mNewsItem;
        java.lang.String newsItemUrl = null;
        java.lang.String newsItemDescription = null;
        ru.talnotec.guest.view.behavior.NewsCallback callback = mCallback;
        long newsItemDate = 0;
        java.lang.String newsItemTitle = null;
        java.lang.String newsItemImageUrl = null;

        // With a null item every text is null and the date is 0, and these values are still
        // written below.
        if ((dirtyFlags & 0x5L) != 0) {



                if (newsItem != null) {
                    // read newsItem.url
                    newsItemUrl = newsItem.getUrl();
                    // read newsItem.description
                    newsItemDescription = newsItem.getDescription();
                    // read newsItem.date
                    newsItemDate = newsItem.getDate();
                    // read newsItem.title
                    newsItemTitle = newsItem.getTitle();
                    // read newsItem.imageUrl
                    newsItemImageUrl = newsItem.getImageUrl();
                }
        }

        if ((dirtyFlags & 0x5L) != 0) {

                // The long date goes in the second argument, and the remaining arguments are null
                // or false.
                ru.talnotec.guest.view.adapter.BindingKt.setDate(this.dateView, newsItemDate, null, null, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, newsItemDescription);
                ru.talnotec.guest.view.adapter.BindingKt.loadImage(this.imageView, newsItemImageUrl, null, null, null, true, false);
            // urlView is written twice in order, first with the plain URL and then through
            // setLinkText with the url_mask string from resources, so whatever setLinkText puts on
            // the view is what remains.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.urlView, newsItemUrl);
                ru.talnotec.guest.view.adapter.BindingKt.setLinkText(this.urlView, newsItemUrl, this.urlView.getResources().getString(R.string.url_mask));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, newsItemTitle);
        }
        // Tests only the invalidate bit: the listener object never changes, so it is attached
        // after invalidateAll and not again on each item change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // newsItem
        ru.talnotec.guest.presentation.model.NewsItem newsItem = mNewsItem;
        // callback
        ru.talnotec.guest.view.behavior.NewsCallback callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        // Both fields were copied into locals once, so the null test and the call use the same
        // callback even if a setter runs in between; with no callback the click is dropped, while
        // a null item is passed on as it is.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onNewsClick(newsItem);
        }
    }

    public static ItemNewsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name this layout, so a binding is only built over the
        // matching inflated layout.
        if (!"layout/item_news_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNewsBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): newsItem
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
      flag mapping end*/
}
