/*
 * Lists the modes a screen can show: menu, favorites or search.
 */
package ru.talnotec.guest.presentation

enum class ViewMode {
    MENU,
    FAVORITES,
    SEARCH
}
