/*
 * getItemOffsets reserves dividerHeight pixels below each row except the last, and onDraw paints
 * the divider into that gap, so both use the same position test. A null drawable turns both off.
 */
package ru.talnotec.guest.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Draws the given drawable as a horizontal line between the rows of a vertical list. The last row
 * gets no divider.
 */
class HorizontalDividerItemDecoration(context: Context, @DrawableRes dividerResId: Int) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = ContextCompat.getDrawable(context, dividerResId)

    /**
     * A drawable with no intrinsic height, such as a plain color that reports -1, gets 1 px.
     */
    private val dividerHeight: Int
        get() = divider?.intrinsicHeight?.takeIf { it > 0 } ?: 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // With 5 items, last is 4, so positions 0 to 3 get the gap. A view with no adapter
        // position (-1) gets none, and so does every row of an empty adapter, where last is -1.
        outRect.set(0, 0, 0, if (divider != null && position in 0 until last) dividerHeight else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Uses the same test as getItemOffsets, so a line is drawn only where a gap was
            // reserved.
            if (position < 0 || position >= last) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Adding translationY makes the line follow rows that are moving in an animation.
            val top = child.bottom + params.bottomMargin + Math.round(child.translationY)
            divider.setBounds(left, top, right, top + dividerHeight)
            divider.draw(canvas)
        }
    }
}
