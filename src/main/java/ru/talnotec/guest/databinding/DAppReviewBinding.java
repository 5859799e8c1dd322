/*
 * Binds an AppReview to a review form: executeBindings pushes the comment into commentEdit and the
 * four review flags into the four check boxes, and five inverse listeners copy the user's edits
 * back into the same AppReview. setAppReview stores the model, raises bit 0x1 and requests a
 * rebind; invalidateAll, called from the constructor, raises 0x2, whose pass also attaches the
 * text watcher and check-box listeners. The rating bar, the comment layout and the details group
 * are only looked up by id and left for callers to drive. mDirtyFlags is shared between the
 * setters and executeBindings and is guarded by the object lock.
 */
package ru.talnotec.guest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.Group;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.ScrollView;

import ru.talnotec.guest.R;
import ru.talnotec.guest.presentation.model.AppReview;

public class DAppReviewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The three views without binding expressions take slots 6 to 8; slots 1 to 4 are the check
     * boxes, 5 is the comment field and 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.reviewDetailsGroup, 6);
        sViewsWithIds.put(R.id.ratingBar, 7);
        sViewsWithIds.put(R.id.commentLayout, 8);
    }

    public final TextInputEditText commentEdit;
    public final TextInputLayout commentLayout;
    private final ScrollView mboundView0;
    public final RatingBar ratingBar;
    public final CheckBox review1CheckBox;
    public final CheckBox review2CheckBox;
    public final CheckBox review3CheckBox;
    public final CheckBox review4CheckBox;
    public final Group reviewDetailsGroup;
    private AppReview appReview;
    /**
     * Called after each text change in commentEdit; stores the text as the comment of the current
     * AppReview, and skips the write while none is set.
     */
    private InverseBindingListener commentListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String commentEditInt0 = TextViewBindingAdapter.getTextString(commentEdit);
            AppReview appReviewInt1 = appReview;
            boolean appReviewJavaLangObjectNull2 = false;

            appReviewJavaLangObjectNull2 = (appReviewInt1) != (null);
            if (appReviewJavaLangObjectNull2) {
                appReviewInt1.setComment(commentEditInt0);
            }
        }
    };
    /**
     * Called whenever review1CheckBox changes state, including a change made by executeBindings
     * itself; it stores isChecked() as review1. With no AppReview set, the new state lives only in
     * the box.
     */
    private InverseBindingListener review1Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean review1CheckBoxIsChecked0 = review1CheckBox.isChecked();
            AppReview appReviewInt1 = appReview;
            boolean appReviewJavaLangObjectNull2 = false;

            appReviewJavaLangObjectNull2 = (appReviewInt1) != (null);
            if (appReviewJavaLangObjectNull2) {
                appReviewInt1.setReview1(review1CheckBoxIsChecked0);
            }
        }
    };
    /**
     * Same pattern as review1Listener for the second box; the third and fourth listeners below do
     * the same for review3 and review4.
     */
    private InverseBindingListener review2Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean review2CheckBoxIsChecked0 = review2CheckBox.isChecked();
            AppReview appReviewInt1 = appReview;
            boolean appReviewJavaLangObjectNull2 = false;

            appReviewJavaLangObjectNull2 = (appReviewInt1) != (null);
            if (appReviewJavaLangObjectNull2) {
                appReviewInt1.setReview2(review2CheckBoxIsChecked0);
            }
        }
    };
    private InverseBindingListener review3Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean review3CheckBoxIsChecked0 = review3CheckBox.isChecked();
            AppReview appReviewInt1 = appReview;
            boolean appReviewJavaLangObjectNull2 = false;

            appReviewJavaLangObjectNull2 = (appReviewInt1) != (null);
            if (appReviewJavaLangObjectNull2) {
                appReviewInt1.setReview3(review3CheckBoxIsChecked0);
            }
        }
    };
    private InverseBindingListener review4Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean review4CheckBoxIsChecked0 = review4CheckBox.isChecked();
            AppReview appReviewInt1 = appReview;
            boolean appReviewJavaLangObjectNull2 = false;

            appReviewJavaLangObjectNull2 = (appReviewInt1) != (null);
            if (appReviewJavaLangObjectNull2) {
                appReviewInt1.setReview4(review4CheckBoxIsChecked0);
            }
        }
    };


    /**
     * Bit 0x1 marks a new AppReview and bit 0x2 a full invalidation; either refreshes the views,
     * but only 0x2 attaches listeners. The initial -1 keeps hasPendingBindings true until the
     * constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1;

    public DAppReviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: 0 is the root, 1 to 4 are the check boxes, 5 is the comment field, and 6 to
        // 8 come from sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.commentEdit = (TextInputEditText) bindings[5];
        // The binding tag only served to locate the view, so it is cleared here.
        this.commentEdit.setTag(null);
        this.commentLayout = (TextInputLayout) bindings[8];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.ratingBar = (RatingBar) bindings[7];
        this.review1CheckBox = (CheckBox) bindings[1];
        // Instead of being cleared, each box's tag is replaced by its number as a string, "1" to
        // "4" across the four boxes.
        this.review1CheckBox.setTag("1");
        this.review2CheckBox = (CheckBox) bindings[2];
        this.review2CheckBox.setTag("2");
        this.review3CheckBox = (CheckBox) bindings[3];
        this.review3CheckBox.setTag("3");
        this.review4CheckBox = (CheckBox) bindings[4];
        this.review4CheckBox.setTag("4");
        this.reviewDetailsGroup = (Group) bindings[6];
        setRootTag(root);
        // The first pass binds from a null model, leaving the comment empty and all four boxes
        // unchecked, and attaches all five listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 already falls inside the 0x3 mask used for refreshing, so assigning it also
                // covers a pending model change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 2 is the only variable; other ids return false, and a wrong type for id 2 throws
        // ClassCastException.
        if (2 == variableId) {
            setAppReview((AppReview) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: after the first pass the flags are 0. This call makes them 0x1, so the next pass
     * re-reads all five values, and 0x1 & 0x2 is 0, so the listeners are not attached a second
     * time.
     */
    public void setAppReview(AppReview appReview) {
        this.appReview = appReview;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Returns the same instance the listeners write into, so it reflects the comment and box
     * states the user has entered.
     */
    public AppReview getAppReview() {
        return appReview;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock means a concurrent setAppReview re-marks the
            // binding for a later pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String appReviewComment = null;
        boolean appReviewReview4 = false;
        boolean appReviewReview3 = false;
        // A local copy keeps all five reads on one AppReview even if the setter runs meanwhile.
        ru.talnotec.guest.presentation.model.AppReview appReview = this.appReview;
        boolean appReviewReview2 = false;
        boolean appReviewReview1 = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the comment stays null and every flag false, so the form is
                // cleared rather than keeping earlier input.
                if (appReview != null) {
                    // read appReview.review1
                    appReviewReview1 = appReview.getReview1();
                    // read appReview.review4
                    appReviewReview4 = appReview.getReview4();
                    // read appReview.review3
                    appReviewReview3 = appReview.getReview3();
                    // read appReview.comment
                    appReviewComment = appReview.getComment();
                    // read appReview.review2
                    appReviewReview2 = appReview.getReview2();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.commentEdit, appReviewComment);
            // CompoundButtonBindingAdapter.setChecked touches a box only when its state differs,
            // so a review listener fires here only for a real change.
            CompoundButtonBindingAdapter.setChecked(this.review1CheckBox, appReviewReview1);
            CompoundButtonBindingAdapter.setChecked(this.review2CheckBox, appReviewReview2);
            CompoundButtonBindingAdapter.setChecked(this.review3CheckBox, appReviewReview3);
            CompoundButtonBindingAdapter.setChecked(this.review4CheckBox, appReviewReview4);
        }
        // Runs only on an invalidation pass; model-change passes reuse the listeners already
        // attached.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.commentEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, commentListener);
            // With a null OnCheckedChangeListener the inverse listener is the only reaction to a
            // state change. Because a CompoundButton holds a single such listener, setting one on
            // the box directly would replace this wiring.
            CompoundButtonBindingAdapter.setListeners(this.review1CheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, review1Listener);
            CompoundButtonBindingAdapter.setListeners(this.review2CheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, review2Listener);
            CompoundButtonBindingAdapter.setListeners(this.review3CheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, review3Listener);
            CompoundButtonBindingAdapter.setListeners(this.review4CheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, review4Listener);
        }
    }


    public static DAppReviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DAppReviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DAppReviewBinding)DataBindingUtil.<DAppReviewBinding>inflate(inflater, ru.talnotec.guest.teahouse.R.layout.d_app_review, root, attachToRoot, bindingComponent);
    }
    public static DAppReviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not name this layout, instead of casting its children
        // into the wrong fields.
        if (!"layout/d_app_review_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DAppReviewBinding(bindingComponent, view);
    }
}
