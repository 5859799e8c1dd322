/*
 * Builds the object, of type T, shown for a given pager page.
 */
package ru.talnotec.guest.view.adapter.pager

interface PageFactory<out T> {

    fun createFragment(page: Page): T

}
