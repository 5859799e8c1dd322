/*
 * Stand-in for Answers' PurchaseEvent (Answers is not served): the "purchase" event with the values the app puts.
 */
package com.crashlytics.android.answers;

public final class PurchaseEvent extends AnswersEvent<PurchaseEvent> {

    public PurchaseEvent() {
        super("purchase");
    }

    public PurchaseEvent putSuccess(boolean success) {
        return put("success", success);
    }
}
