/*
 * Stand-in for Answers' StartCheckoutEvent (Answers is not served): the "startCheckout" event with the values the app puts.
 */
package com.crashlytics.android.answers;

public final class StartCheckoutEvent extends AnswersEvent<StartCheckoutEvent> {

    public StartCheckoutEvent() {
        super("startCheckout");
    }

    public StartCheckoutEvent putTotalPrice(java.math.BigDecimal totalPrice) {
        return put("totalPrice", totalPrice);
    }

    public StartCheckoutEvent putItemCount(int itemCount) {
        return put("itemCount", itemCount);
    }
}
