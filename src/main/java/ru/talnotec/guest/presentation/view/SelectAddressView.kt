/*
 * Lists addresses, opens the editor for a client's address and returns the chosen Address.
 */
package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.core.model.talnotec.entity.Address

interface SelectAddressView : View {
    fun showAddresses(addresses: List<Address>)
    fun showAddressEditor(clientId: Long, address: Address)
    fun returnSelectedAddress(address: Address)
}
