package ru.talnotec.guest.core.model.talnotec.api;

/**
 * Hands out the guest api. A Java interface, so that Kotlin callers read the current restaurant's
 * api as the property {@code guestApi} while the implementation overrides {@code getGuestApi()}.
 */
public interface TalnotecApi {
    /** The api of the current restaurant (or the in-app stub when the demo switch is on). */
    GuestApi getGuestApi();

    /** The api served at baseUrl. */
    GuestApi getGuestApi(String baseUrl);
}
