/*
 * Holds a list of product items, and as a data class it compares by contents.
 */
package ru.talnotec.guest.view.adapter

import ru.talnotec.guest.presentation.model.ProductItem

data class Recommendations(val items: List<ProductItem>)
