/*
 * Holds five text values about the app, its developer and its policy.
 */
package ru.talnotec.guest.presentation.model

data class AboutAppItem(
    val version: String,
    val aboutDeveloper: String,
    val rateTheApp: String,
    val privacyPolicy: String,
    val developerMail: String
)
