/*
 * Holds a column count and a scale, both defaulting to 1.
 */
package ru.talnotec.guest.view.adapter

class ColumnsInfo(
        val columns: Int = 1, // column count
        val scale: Int = 1
)
