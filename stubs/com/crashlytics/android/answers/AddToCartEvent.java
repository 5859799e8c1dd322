/*
 * Stand-in for Answers' AddToCartEvent (Answers is not served): the "addToCart" event with the values the app puts.
 */
package com.crashlytics.android.answers;

public final class AddToCartEvent extends AnswersEvent<AddToCartEvent> {

    public AddToCartEvent() {
        super("addToCart");
    }

    public AddToCartEvent putItemPrice(java.math.BigDecimal itemPrice) {
        return put("itemPrice", itemPrice);
    }

    public AddToCartEvent putItemId(String itemId) {
        return put("itemId", itemId);
    }
}
