/*
 * Bundles the four preference groups into one PrefsContract object; it holds the instances it is
 * given and adds no behaviour.
 */
package ru.talnotec.guest.core.storage.preference

class Preferences(
    override val connection: PrefsContract.Connection,
    override val device: PrefsContract.Device,
    override val session: PrefsContract.Session,
    override val ui: PrefsContract.Ui
) : PrefsContract
