package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.core.model.talnotec.entity.Address

interface SelectAddressView : View {
    fun showAddresses(addresses: List<Address>)
    /**
     * address may be null, and its id is given separately.
     */
    fun setAddress(id: Long, address: Address?)
    fun showAddress(address: Address)
}
