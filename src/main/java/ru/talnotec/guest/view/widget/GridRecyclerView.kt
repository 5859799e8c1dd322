/*
 * Lays out children with a GridLayoutManager whose span count is recomputed on every measure from
 * the width (vertical) or height (horizontal). The span count is the value capacityFor returns for
 * itemSize, multiplied by columnScale. Attribute constructors read XML values before creating the
 * layout manager, so the XML orientation takes effect. After each measure the listener receives
 * the resulting span count.
 */
package ru.talnotec.guest.view.widget

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import ru.talnotec.guest.R
import ru.talnotec.util.capacityFor

/** Provides the ability to specify [itemSize] to automatically determine required number of columns. */
class GridRecyclerView : RecyclerView {

    interface MeasureListener {
        fun onGridMeasured(grid: GridRecyclerView, spanCount: Int, columnScale: Int)
    }

    /**
     * Only read from attributes; changing it later does not affect the existing layout manager.
     */
    private var orientation: Int = VERTICAL

    /**
     * Without attributes, itemSize stays 0, so the span count stays 1 until itemSize is set.
     */
    constructor(context: Context) : super(context) {
        updateLayoutManager()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs)
        updateLayoutManager()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(context, attrs)
        updateLayoutManager()
    }

    /**
     * In pixels; 0 turns off span recomputation.
     */
    var itemSize: Int = 0

    var columnScale: Int = 1

    var measureListener: MeasureListener? = null

    private fun updateLayoutManager() {
        // Starts with one span and no reversed layout.
        layoutManager = GridLayoutManager(context, 1, orientation, false)
    }

    private fun readAttributes(context: Context, attributeSet: AttributeSet) {
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.GridRecyclerView)
        try {
            orientation = ta.getInteger(R.styleable.GridRecyclerView_orientation, VERTICAL)
            itemSize = ta.getDimensionPixelSize(R.styleable.GridRecyclerView_itemSize, 0)
            columnScale = ta.getInt(R.styleable.GridRecyclerView_columnScale, 1)
        } finally {
            // Runs in finally so the typed array is recycled even if reading fails.
            ta.recycle()
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        // The cast relies on setLayoutManager accepting only GridLayoutManager instances.
        val lm = layoutManager as GridLayoutManager
        if (itemSize > 0) {
            val size = if (orientation == VERTICAL) measuredWidth else measuredHeight
            // For example, if capacityFor gives 3 and columnScale is 2, the span count becomes 6.
            lm.spanCount = columnScale * size.capacityFor(itemSize)
        }
        // Called on every measure, even when itemSize is 0 and the span count is unchanged.
        measureListener?.onGridMeasured(this, lm.spanCount, columnScale)
    }

    /**
     * Null and any other manager type are silently ignored, keeping the current grid manager.
     */
    override fun setLayoutManager(layout: LayoutManager?) {
        if (layout is GridLayoutManager) {
            super.setLayoutManager(layout)
        }
    }
}
