/*
 * Identifies a pager page by an integer id; equality compares only that id.
 */
package ru.talnotec.guest.view.adapter.pager

data class Page(val id: Int)
