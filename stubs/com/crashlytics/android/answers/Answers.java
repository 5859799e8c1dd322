/*
 * Stand-in for Answers (not served): nothing is sent anywhere; each event the app logs is
 * recorded in the log under the tag "Answers".
 */
package com.crashlytics.android.answers;

import android.util.Log;

public final class Answers {

    private static final String TAG = "Answers";
    private static Answers instance;

    private Answers() {
    }

    public static synchronized Answers getInstance() {
        if (instance == null) {
            instance = new Answers();
        }
        return instance;
    }

    public void logRating(RatingEvent event) {
        record(event);
    }

    public void logShare(ShareEvent event) {
        record(event);
    }

    public void logPurchase(PurchaseEvent event) {
        record(event);
    }

    public void logAddToCart(AddToCartEvent event) {
        record(event);
    }

    public void logStartCheckout(StartCheckoutEvent event) {
        record(event);
    }

    private static void record(AnswersEvent<?> event) {
        Log.i(TAG, event.toString());
    }
}
