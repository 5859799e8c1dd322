/*
 * Defines the three states a FilterVM status can take.
 */
package ru.talnotec.guest.presentation

enum class FilterStatus {
    NO_MATTER,
    ON,
    OFF,
}
