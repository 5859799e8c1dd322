/*
 * Stand-in for the swipe-reveal layout library (not served): a ViewGroup with two children. The
 * last child is the main view on top; the first is the secondary view under it, at the drag edge.
 * Dragging the main view away from the edge (or open()) reveals the secondary view, dragging it
 * back (or close()) covers it again. A release past half way, or a fling, settles it open.
 *
 * The drag edge is left unless the layout sets an attribute "dragEdge" (flags/enum left=1,
 * right=2, top=4, bottom=8), read only if the app's resources declare it.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SwipeRevealLayout extends ViewGroup {

    public static final int DRAG_EDGE_LEFT = 0x1;
    public static final int DRAG_EDGE_RIGHT = 0x1 << 1;
    public static final int DRAG_EDGE_TOP = 0x1 << 2;
    public static final int DRAG_EDGE_BOTTOM = 0x1 << 3;

    /** Told when the layout has settled open or closed (ViewBinderHelper). */
    interface OnStateChangeListener {
        void onStateChanged(SwipeRevealLayout layout, boolean open);
    }

    private int dragEdge = DRAG_EDGE_LEFT;
    private boolean open;
    private boolean lockDrag;
    private OnStateChangeListener stateListener;
    private final ViewDragHelper dragHelper;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only dragEdge is read here, whereas the library's layout also takes mode, flingVelocity
        // and minDistRequestDisallowParent attributes, which this stub ignores.
        int dragEdgeAttr = context.getResources().getIdentifier("dragEdge", "attr", context.getPackageName());
        if (attrs != null && dragEdgeAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{dragEdgeAttr}, defStyleAttr, 0);
            dragEdge = a.getInt(0, DRAG_EDGE_LEFT);
            a.recycle();
        }
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public int getDragEdge() {
        return dragEdge;
    }

    boolean isOpened() {
        return open;
    }

    void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    void setOnStateChangeListener(OnStateChangeListener listener) {
        stateListener = listener;
    }

    /**
     * Package-private here, whereas the library's open, close, isOpened and setLockDrag are
     * public, so in this stub only code in this package can call them.
     */
    void open(boolean animation) {
        move(true, animation);
    }

    void close(boolean animation) {
        move(false, animation);
    }

    private void move(boolean toOpen, boolean animation) {
        View main = mainView();
        if (animation && main != null && isLaidOut()) {
            if (dragHelper.smoothSlideViewTo(main, mainLeft(toOpen), mainTop(toOpen))) {
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                setOpen(toOpen);
            }
        } else {
            dragHelper.abort();
            setOpen(toOpen);
            requestLayout();
        }
    }

    private void setOpen(boolean value) {
        if (open != value) {
            open = value;
            if (stateListener != null) {
                stateListener.onStateChanged(this, value);
            }
        }
    }

    private View mainView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View secondaryView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int revealWidth() {
        View secondary = secondaryView();
        return secondary != null ? secondary.getMeasuredWidth() : 0;
    }

    private int revealHeight() {
        View secondary = secondaryView();
        return secondary != null ? secondary.getMeasuredHeight() : 0;
    }

    private int mainLeft(boolean opened) {
        if (!opened) {
            return getPaddingLeft();
        }
        switch (dragEdge) {
            case DRAG_EDGE_LEFT:
                return getPaddingLeft() + revealWidth();
            case DRAG_EDGE_RIGHT:
                return getPaddingLeft() - revealWidth();
            default:
                return getPaddingLeft();
        }
    }

    private int mainTop(boolean opened) {
        if (!opened) {
            return getPaddingTop();
        }
        switch (dragEdge) {
            case DRAG_EDGE_TOP:
                return getPaddingTop() + revealHeight();
            case DRAG_EDGE_BOTTOM:
                return getPaddingTop() - revealHeight();
            default:
                return getPaddingTop();
        }
    }

    private boolean horizontal() {
        return dragEdge == DRAG_EDGE_LEFT || dragEdge == DRAG_EDGE_RIGHT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = mainView();
        View secondary = secondaryView();
        int width = r - l;
        int height = b - t;
        if (secondary != null) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            if (dragEdge == DRAG_EDGE_RIGHT) {
                left = width - getPaddingRight() - secondary.getMeasuredWidth();
            } else if (dragEdge == DRAG_EDGE_BOTTOM) {
                top = height - getPaddingBottom() - secondary.getMeasuredHeight();
            }
            secondary.layout(left, top, left + secondary.getMeasuredWidth(), top + secondary.getMeasuredHeight());
        }
        if (main != null) {
            // While a drag or settle is under way the main view stays where the finger put it.
            boolean moving = dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE;
            int left = moving ? main.getLeft() : mainLeft(open);
            int top = moving ? main.getTop() : mainTop(open);
            main.layout(left, top, left + main.getMeasuredWidth(), top + main.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag || getChildCount() < 2) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag || getChildCount() < 2) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !lockDrag && child == mainView() && secondaryView() != null;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return horizontal() ? revealWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return horizontal() ? 0 : revealHeight();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (!horizontal()) {
                return child.getLeft();
            }
            int closed = mainLeft(false);
            int opened = mainLeft(true);
            return Math.max(Math.min(closed, opened), Math.min(Math.max(closed, opened), left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (horizontal()) {
                return child.getTop();
            }
            int closed = mainTop(false);
            int opened = mainTop(true);
            return Math.max(Math.min(closed, opened), Math.min(Math.max(closed, opened), top));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            float velocity;
            float moved;
            float range;
            switch (dragEdge) {
                case DRAG_EDGE_LEFT:
                    velocity = xvel;
                    moved = releasedChild.getLeft() - mainLeft(false);
                    range = revealWidth();
                    break;
                case DRAG_EDGE_RIGHT:
                    velocity = -xvel;
                    moved = mainLeft(false) - releasedChild.getLeft();
                    range = revealWidth();
                    break;
                case DRAG_EDGE_TOP:
                    velocity = yvel;
                    moved = releasedChild.getTop() - mainTop(false);
                    range = revealHeight();
                    break;
                default:
                    velocity = -yvel;
                    moved = mainTop(false) - releasedChild.getTop();
                    range = revealHeight();
                    break;
            }
            float minFling = dragHelper.getMinVelocity();
            // A fling counts here once it is faster than ViewDragHelper's minimum velocity,
            // whereas the library compares it against its own flingVelocity setting.
            boolean toOpen = velocity > minFling || (velocity >= -minFling && moved > range / 2);
            dragHelper.settleCapturedViewAt(mainLeft(toOpen), mainTop(toOpen));
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // The stub stops the parent from intercepting as soon as dragging starts, whereas the
            // library waits until the drag has gone past its minDistRequestDisallowParent
            // distance.
            if (state == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
                // Keeps a scrolling parent (the RecyclerView) from taking the gesture over.
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (state == ViewDragHelper.STATE_IDLE) {
                View main = mainView();
                if (main != null) {
                    setOpen(main.getLeft() != mainLeft(false) || main.getTop() != mainTop(false));
                }
            }
        }
    }
}
