/*
 * Exposes an identifier of any type; NewsItem returns its id.
 */
package ru.talnotec.guest.presentation.model

interface Identifiable {

    val identifier: Any
}
