package ru.talnotec.guest.view.adapter

import ru.talnotec.guest.view.model.Specificity

interface GravityMonitor {

    fun onSpecificityShown(specificity: Specificity)

    fun onSpecificityHidden(specificity: Specificity)

    fun onSpecificityChanged(specificity: Specificity)
}
