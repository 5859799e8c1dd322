/*
 * Receives notice when a Specificity increases, decreases or changes.
 */
package ru.talnotec.guest.view.adapter

import ru.talnotec.guest.view.model.Specificity

interface GravityMonitor {

    fun onSpecificityIncrease(specificity: Specificity)

    fun onSpecificityDecrease(specificity: Specificity)

    fun onSpecificityChanged(specificity: Specificity)
}
