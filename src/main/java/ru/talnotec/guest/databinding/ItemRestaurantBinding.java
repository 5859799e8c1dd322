/*
 * Fills one restaurant row from a RestaurantItem and sends taps on the whole row to a
 * RestaurantsAdapter.Callback. Each setter stores its variable, sets a bit in mDirtyFlags and asks
 * for a rebind. executeBindings later takes and clears those bits, then pushes the name, address,
 * image and three icon visibilities into the views. The row click listener is attached only on a
 * full rebind. It reads mCallback and mRestaurant at tap time, so a new callback takes effect
 * without any view update. Instances come from bind, which only accepts the item_restaurant layout
 * tag.
 */
package ru.talnotec.guest.databinding;

import android.support.annotation.Nullable;

import ru.talnotec.guest.teahouse.R;

/**
 * Implementing the Listener lets the OnClickListener built in the constructor route taps back into
 * _internalCallbackOnClick along with its source id.
 */
public class ItemRestaurantBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both lookup tables are null, so this layout has no included layouts and no extra views
        // collected only by id.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final android.widget.TextView addressText;
    public final android.widget.ImageView bonusesIcon;
    public final android.widget.ImageView giftsIcon;
    public final android.widget.ImageView imageView;
    /**
     * Kept private because the code only clears its tag and attaches the row click listener to it.
     */
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final android.widget.TextView nameText;
    public final android.widget.ImageView newsIcon;
    // variables
    @Nullable
    private ru.talnotec.guest.view.adapter.RestaurantsAdapter.Callback mCallback;
    /**
     * Row data; a null value leaves both texts null and the image URL null, and makes all three
     * icons INVISIBLE.
     */
    @Nullable
    private ru.talnotec.guest.presentation.model.RestaurantItem mRestaurant;
    // listeners
    private final android.view.View.OnClickListener mClickListener;
    // pending binding flags
    private long mDirtyFlags = -1L;

    public ItemRestaurantBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Seven is the number of views mapBindings collects into the array, from index 0 for the
        // root to 6 for the gifts icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemRestaurantBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 0 tells the base class that this layout watches no observable fields, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        // The array index decides which view lands in which field: 1 name, 2 address, 3 image, 4
        // bonuses, 5 news, 6 gifts; each view's tag is then reset to null.
        this.addressText = (android.widget.TextView) bindings[2];
        this.addressText.setTag(null);
        this.bonusesIcon = (android.widget.ImageView) bindings[4];
        this.bonusesIcon.setTag(null);
        this.giftsIcon = (android.widget.ImageView) bindings[6];
        this.giftsIcon.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[3];
        this.imageView.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        this.newsIcon = (android.widget.ImageView) bindings[5];
        this.newsIcon.setTag(null);
        // Stores this binding on the root view so the binding can be found again from that view.
        setRootTag(root);
        // listeners
        mClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty and schedules the first bind, so the views are filled and the
        // listener attached even if no variable is ever set.
        invalidateAll();
    }

    /**
     * Bit 0x1 is the callback, 0x2 the restaurant and 0x4 a full rebind. Assigning 0x4 instead of
     * OR-ing it is enough, because 0x4 alone makes executeBindings refresh every view and reattach
     * the click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any remaining bit, including the full-rebind bit 0x4, counts as pending work; the read
        // happens under the same lock the setters use to write the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter, with 3 for the callback and 14 for the restaurant;
     * any other id returns false so the caller knows this layout lacks it, and a value of the
     * wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setCallback((ru.talnotec.guest.view.adapter.RestaurantsAdapter.Callback) variable);
        }
        else if (14 == variableId) {
            setRestaurant((ru.talnotec.guest.presentation.model.RestaurantItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, but no view in executeBindings depends on this bit alone; the new callback is
     * used at the next tap because the listener reads mCallback then.
     */
    public void setCallback(@Nullable ru.talnotec.guest.view.adapter.RestaurantsAdapter.Callback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public ru.talnotec.guest.view.adapter.RestaurantsAdapter.Callback getCallback() {
        return mCallback;
    }
    /**
     * Sets bit 0x2, which falls inside the 0x6 mask, so the next executeBindings refreshes every
     * text, the image and all icons of the row.
     */
    public void setRestaurant(@Nullable ru.talnotec.guest.presentation.model.RestaurantItem Restaurant) {
        this.mRestaurant = Restaurant;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public ru.talnotec.guest.presentation.model.RestaurantItem getRestaurant() {
        return mRestaurant;
    }

    /**
     * The row registers no observable fields, so no field change can ever mark it dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and clears them in one locked step, so a setter that runs during
        // binding leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String restaurantImageUrl = null;
        ru.talnotec.guest.view.adapter.RestaurantsAdapter.Callback callback = mCallback;
        ru.talnotec.guest.presentation.model.RestaurantItem restaurant = mRestaurant;
        java.lang.String restaurantAddress = null;
        int restaurantGiftsViewVISIBLEViewINVISIBLE = 0;
        int restaurantBonuses = 0;
        boolean restaurantGifts = false;
        int restaurantNewsIdsSizeInt0ViewVISIBLEViewINVISIBLE = 0;
        int restaurantNewsIdsSize = 0;
        int restaurantBonusesInt0ViewVISIBLEViewINVISIBLE = 0;
        java.lang.String restaurantName = null;
        java.util.List<java.lang.Integer> restaurantNewsIds = null;

        // Runs when the restaurant changed (0x2) or on a full rebind (0x4); a change to the
        // callback alone skips every view update.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null restaurant the locals keep their defaults: null strings, bonuses 0,
                // gifts false and no news list.
                if (restaurant != null) {
                    // read restaurant.imageUrl
                    restaurantImageUrl = restaurant.getImageUrl();
                    // read restaurant.address
                    restaurantAddress = restaurant.getAddress();
                    // read restaurant.bonuses
                    restaurantBonuses = restaurant.getBonuses();
                    // read restaurant.gifts
                    restaurantGifts = restaurant.getGifts();
                    // read restaurant.name
                    restaurantName = restaurant.getName();
                    // read restaurant.newsIds
                    restaurantNewsIds = restaurant.getNewsIds();
                }
            if ((dirtyFlags & 0x6L) != 0) {
                if (restaurantGifts) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read restaurant.bonuses > 0
                boolean restaurantBonusesInt0 = restaurantBonuses > 0;
                // read restaurant.gifts ? View.VISIBLE : View.INVISIBLE
                restaurantGiftsViewVISIBLEViewINVISIBLE = ((restaurantGifts) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            if ((dirtyFlags & 0x6L) != 0) {
                if (restaurantBonusesInt0) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // A null newsIds counts as size 0, so the news icon hides just as it does for an
                // empty list.
                if (restaurantNewsIds != null) {
                    // read restaurant.newsIds.size()
                    restaurantNewsIdsSize = restaurantNewsIds.size();
                }


                // read restaurant.bonuses > 0 ? View.VISIBLE : View.INVISIBLE
                restaurantBonusesInt0ViewVISIBLEViewINVISIBLE = ((restaurantBonusesInt0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read restaurant.newsIds.size() > 0
                boolean restaurantNewsIdsSizeInt0 = restaurantNewsIdsSize > 0;
            if ((dirtyFlags & 0x6L) != 0) {
                if (restaurantNewsIdsSizeInt0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read restaurant.newsIds.size() > 0 ? View.VISIBLE : View.INVISIBLE
                restaurantNewsIdsSizeInt0ViewVISIBLEViewINVISIBLE = ((restaurantNewsIdsSizeInt0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }

        // Hidden icons use INVISIBLE, not GONE, so they keep their space. Example: bonuses 3,
        // gifts false and two news ids give bonuses VISIBLE, gifts INVISIBLE and news VISIBLE, and
        // bonuses of 0 or below hide the bonuses icon.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, restaurantAddress);
            this.bonusesIcon.setVisibility(restaurantBonusesInt0ViewVISIBLEViewINVISIBLE);
            this.giftsIcon.setVisibility(restaurantGiftsViewVISIBLEViewINVISIBLE);
            // Hands loadImage the URL, which may be null, two null arguments, the ic_launcher
            // drawable read from resources and two fixed flags.
            ru.talnotec.guest.view.adapter.BindingKt.loadImage(this.imageView, restaurantImageUrl, (android.graphics.drawable.Drawable)null, (android.view.View)null, getDrawableFromResource(this.imageView, R.drawable.ic_launcher), false, true);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, restaurantName);
            this.newsIcon.setVisibility(restaurantNewsIdsSizeInt0ViewVISIBLEViewINVISIBLE);
        }
        // The row listener is set only on a full rebind, because the listener object never changes
        // after construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(mClickListener);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        ru.talnotec.guest.view.adapter.RestaurantsAdapter.Callback callback = mCallback;
        // restaurant
        ru.talnotec.guest.presentation.model.RestaurantItem restaurant = mRestaurant;



        // With a null callback the tap is dropped; otherwise the callback receives the restaurant
        // current at tap time, which may itself be null.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onRestaurantSelected(restaurant);
        }
    }
    public static ItemRestaurantBinding bind(android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals layout/item_restaurant_0; any other tag, including
        // null, throws a RuntimeException that names that tag.
        if (!"layout/item_restaurant_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRestaurantBinding(bindingComponent, view);
    }
}
