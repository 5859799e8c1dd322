/*
 * Binds a Review's comment to commentEdit in both directions and exposes the ratings list and the
 * image grid for callers to fill. setReview stores the model, sets bit 0x1 and requests a rebind;
 * the constructor's invalidateAll sets 0x2, whose pass also attaches commentListener.
 * executeBindings reads and clears mDirtyFlags under the object lock, then pushes the Review's
 * comment into the field, and typed text flows back through the listener into the same Review.
 */
package ru.talnotec.guest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import ru.talnotec.guest.R;
import ru.talnotec.guest.presentation.model.Review;
import ru.talnotec.guest.view.widget.GridRecyclerView;

public class DReviewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The unbound views take slots 2 to 4: the ratings list, the comment layout and the image
        // grid. Slot 0 is the root and slot 1 the comment field.
        sViewsWithIds.put(R.id.ratings, 2);
        sViewsWithIds.put(R.id.commentLayout, 3);
        sViewsWithIds.put(R.id.images, 4);
    }

    public final TextInputEditText commentEdit;
    public final TextInputLayout commentLayout;
    public final GridRecyclerView imagesGrid;
    private final ScrollView mboundView0;
    public final RecyclerView ratingsList;
    private Review review;
    // the same views under the names the review dialog uses
    public final RecyclerView ratings;
    public final GridRecyclerView images;
    /**
     * Called after each text change in commentEdit; stores the text as the comment of the current
     * Review, and does nothing while no Review is set.
     */
    private InverseBindingListener commentListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String commentEditInt0 = TextViewBindingAdapter.getTextString(commentEdit);
            Review reviewInt1 = review;
            boolean reviewJavaLangObjectNull2 = false;

            reviewJavaLangObjectNull2 = (reviewInt1) != (null);
            if (reviewJavaLangObjectNull2) {
                reviewInt1.setComment(commentEditInt0);
            }
        }
    };


    /**
     * Bit 0x1 marks a new Review and bit 0x2 a full invalidation; both refresh the comment, and
     * only 0x2 attaches the watcher. Starting at -1 keeps hasPendingBindings true until
     * invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1;

    public DReviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root, 1 is the comment field, and 2 to 4 come from sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.commentEdit = (TextInputEditText) bindings[1];
        // The comment field was located through its binding tag, which is no longer needed once
        // the view is stored.
        this.commentEdit.setTag(null);
        this.commentLayout = (TextInputLayout) bindings[3];
        this.imagesGrid = (GridRecyclerView) bindings[4];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.ratingsList = (RecyclerView) bindings[2];
        // These assignments must come after ratingsList and imagesGrid are set, or the final
        // aliases would hold null.
        this.ratings = this.ratingsList;
        this.images = this.imagesGrid;
        setRootTag(root);
        // The first pass empties the comment from a null Review and attaches commentListener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 falls inside the 0x3 refresh mask, so assigning it also covers a pending
                // model change.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 15 is the only variable; any other id returns false.
        if (15 == variableId) {
            setReview((Review) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: with the flags at 0, this call leaves 0x1, so the next pass re-reads the comment,
     * while 0x1 & 0x2 is 0 and the watcher is not attached again.
     */
    public void setReview(Review review) {
        this.review = review;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * Returns the instance commentListener writes into, so it carries the text the user has typed.
     */
    public Review getReview() {
        return review;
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
        java.lang.String reviewComment = null;
        // A local copy keeps the read on one Review even if setReview runs meanwhile.
        ru.talnotec.guest.presentation.model.Review review = this.review;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null Review leaves the comment null, which empties the field.
                if (review != null) {
                    // read review.comment
                    reviewComment = review.getComment();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setText skips text equal to what the field already shows, so a comment written back
            // by commentListener does not reset the field.
            TextViewBindingAdapter.setText(this.commentEdit, reviewComment);
        }
        // Runs only on an invalidation pass, so model changes do not stack extra watchers.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.commentEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, commentListener);
        }
    }


    public static DReviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DReviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DReviewBinding)DataBindingUtil.<DReviewBinding>inflate(inflater, ru.talnotec.guest.teahouse.R.layout.d_review, root, attachToRoot, bindingComponent);
    }
    public static DReviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not tagged for this layout before binding to its children.
        if (!"layout/d_review_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DReviewBinding(bindingComponent, view);
    }
}
