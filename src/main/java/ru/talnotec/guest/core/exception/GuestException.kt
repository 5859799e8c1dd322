/*
 * Ten unchecked exception types, each passing only its message through GuestException to
 * RuntimeException. A single catch of GuestException takes all of them, while each subclass can
 * still be told apart by its type. A null message is passed on unchanged.
 */
package ru.talnotec.guest.core.exception

/**
 * An error whose message is shown to the guest as it is.
 */
open class GuestException(message: String?) : RuntimeException(message)

class BookingException(message: String?) : GuestException(message)

class ConnectOrderException(message: String?) : GuestException(message)

class PaymentRequestOrderException(message: String?) : GuestException(message)

class RegisterDeviceException(message: String?) : GuestException(message)

class RequestCommonDataException(message: String?) : GuestException(message)

class RestaurantNotFoundException(message: String?) : GuestException(message)

class SaveClientException(message: String?) : GuestException(message)

class SendOrderItemsException(message: String?) : GuestException(message)

class SendReviewException(message: String?) : GuestException(message)

class SendServiceRequestException(message: String?) : GuestException(message)
