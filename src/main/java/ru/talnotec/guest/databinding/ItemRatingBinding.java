/*
 * Shows a Rating's name as text inside a container that also holds a RatingBar. setRating stores
 * the value, marks bit 0x1 and requests a rebind. executeBindings then looks up the rating's name
 * and puts it in the text view. The RatingBar is only exposed as a field and is never updated
 * here.
 */
package ru.talnotec.guest.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import ru.talnotec.guest.R;
import ru.talnotec.guest.presentation.model.Rating;

public class ItemRatingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The RatingBar has no expression of its own, so it is found by its view id and placed in
        // slot 2 of the mapped bindings.
        sViewsWithIds.put(R.id.ratingBar, 2);
    }
    @NonNull
    private final ConstraintLayout ratingContainer;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView ratingText;

    // property field
    @Nullable
    private Rating rating;
    /**
     * Bit 0x1 is the rating and 0x2 is a full rebind, so the update mask used later is 0x3.
     */
    private long mDirtyFlags = -1;

    public ItemRatingBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ratingContainer = (ConstraintLayout) bindings[0];
        this.ratingContainer.setTag(null);
        // No setTag(null) follows, because this view is found by id rather than by a binding tag.
        this.ratingBar = (RatingBar) bindings[2];
        this.ratingText = (TextView) bindings[1];
        this.ratingText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask, so the first pass always writes the text.
            mDirtyFlags = 0x2L;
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
        // Only variable id 13, the id setRating reports, is accepted. Every other id returns
        // false.
        if (13 == variableId) {
            setRating((Rating) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRating(@Nullable Rating Rating) {
        this.rating = Rating;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Nullable
    public Rating getRating() {
        return rating;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ratingValue = 0;
        ru.talnotec.guest.presentation.model.Rating rating = this.rating;

        // Entered when the rating changed or on a full rebind. With a null rating, ratingValue
        // keeps its default of 0.
        if ((dirtyFlags & 0x3L) != 0) {



                if (rating != null) {
                    // string resource id of the rating's name
                    ratingValue = rating.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The int overload of setText looks ratingValue up as a string resource instead of
            // printing the number.
            this.ratingText.setText(ratingValue);
        }
    }
    @NonNull
    public static ItemRatingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag check rejects a view inflated from any other layout with a RuntimeException.
        if (!"layout/item_rating_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRatingBinding(bindingComponent, view);
    }
}
