/*
 * Measures a swipe layout that has at least two children in two passes. The first pass measures
 * every child against the incoming specs to find the largest size. The second pass writes that
 * height, and that width for match-parent children, into the children's layout params and measures
 * them again under an exact height spec. When wrap-content children lie across the drag direction,
 * their largest size replaces the others'. The layout's own size then adds padding and gives way
 * to an EXACTLY parent mode, its own match-parent params, or an AT_MOST cap.
 */
package ru.talnotec.guest.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.chauthai.swipereveallayout.SwipeRevealLayout

/**
 * SwipeRevealLayout that gives its children the measured height unless they wrap their content.
 */
class SwipeRevealLayoutCompat : SwipeRevealLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(
        context,
        attributeSet
    )

    constructor(context: Context, attributeSet: AttributeSet, defStyleAtrr: Int) : super(
        context,
        attributeSet,
        defStyleAtrr
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Fewer than two children fail here, before any child is measured or changed.
        if (childCount < 2)
            throw RuntimeException("Layout must have two children")

        // The layout's own params are read after the passes, so a match-parent layout takes the
        // children's measured size.
        val params = layoutParams

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        var desiredWidth = 0
        var desiredHeight = 0

        var wrapChildHeight = 0
        var wrapChildWidth = 0

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childParams = child.layoutParams
            measureChild(child, widthMeasureSpec, heightMeasureSpec)

            // A wrap-content child counts apart from the others only when the drag edge is left or
            // right. With a top or bottom edge, its height competes with the rest in
            // desiredHeight.
            if (childParams.height == LayoutParams.WRAP_CONTENT && (dragEdge == DRAG_EDGE_LEFT || dragEdge == DRAG_EDGE_RIGHT)) {
                wrapChildHeight = Math.max(child.measuredHeight, wrapChildHeight)
            } else {
                desiredHeight = Math.max(child.measuredHeight, desiredHeight)
            }

            if (childParams.width == LayoutParams.WRAP_CONTENT && (dragEdge == DRAG_EDGE_TOP || dragEdge == DRAG_EDGE_BOTTOM)) {
                wrapChildWidth = Math.max(child.measuredWidth, wrapChildWidth)
            } else {
                desiredWidth = Math.max(child.measuredWidth, desiredWidth)
            }
        }

        // A zero means no wrap-content child had height, so the largest other child stays. For
        // example, with a left drag edge, a 48px wrap-content child beside a 120px fixed child
        // gives a height of 48.
        if (wrapChildHeight != 0) desiredHeight = wrapChildHeight
        if (wrapChildWidth != 0) desiredWidth = wrapChildWidth

        val widthSpec = View.MeasureSpec.makeMeasureSpec(desiredWidth, widthMode)
        // Height is forced to EXACTLY, while width keeps the parent's mode, so in the second pass
        // every child is measured against the same chosen height.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY)
        val measuredHeight = View.MeasureSpec.getSize(heightSpec)
        val measuredWidth = View.MeasureSpec.getSize(widthSpec)

        val childTotal = childCount
        for (i in 0 until childTotal) {
            val child = getChildAt(i)
            val childParams = child.layoutParams
            if (childParams != null) {
                // This writes a pixel height into the child's own params, so later measure passes
                // see that number instead of MATCH_PARENT or a dp value.
                if (childParams.height != LayoutParams.WRAP_CONTENT) {
                    childParams.height = measuredHeight
                }
                if (childParams.width == LayoutParams.MATCH_PARENT) {
                    childParams.width = measuredWidth
                }
            }

            measureChild(child, widthSpec, heightSpec)
        }

        // Padding is added only to the layout's own size, never to the specs given to the
        // children.
        desiredWidth += paddingLeft + paddingRight
        desiredHeight += paddingTop + paddingBottom

        // Here measuredWidth is the children's width without padding, not the parent's spec size,
        // so an EXACTLY width drops the padding.
        if (widthMode == MeasureSpec.EXACTLY) {
            desiredWidth = measuredWidth
        } else {
            if (params.width == LayoutParams.MATCH_PARENT) {
                desiredWidth = measuredWidth
            }

            // Example: children 200 wide with 16 padding on each side give 232, which is larger
            // than 200 and is cut back to 200.
            if (widthMode == MeasureSpec.AT_MOST && desiredWidth > measuredWidth) {
                desiredWidth = measuredWidth
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            desiredHeight = measuredHeight
        } else {
            if (params.height == LayoutParams.MATCH_PARENT) {
                desiredHeight = measuredHeight
            }

            if (heightMode == MeasureSpec.AT_MOST && desiredHeight > measuredHeight) {
                desiredHeight = measuredHeight
            }
        }

        setMeasuredDimension(desiredWidth, desiredHeight)
    }
}
