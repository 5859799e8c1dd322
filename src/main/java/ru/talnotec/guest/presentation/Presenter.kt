/*
 * Lifecycle contract for a presenter: bind a view, unbind it, and destroy.
 */
package ru.talnotec.guest.presentation

import ru.talnotec.guest.presentation.view.View

interface Presenter<V : View?> {

    fun onBindView(view: V)

    fun onUnbindView(view: V)

    fun onDestroy()

}
