/*
 * Describes a brand with counts, bonuses, news ids and a gifts flag, and uses its id as its
 * identifier.
 */
package ru.talnotec.guest.presentation.model

data class BrandItem(
    val id: Long,
    val name: String,
    val image: String,
    val restCount: Int,
    val bonuses: Int,
    val newsIds: List<Int>,
    val gifts: Boolean
) : Identifiable {
    override val identifier: Long
        get() = id
}
