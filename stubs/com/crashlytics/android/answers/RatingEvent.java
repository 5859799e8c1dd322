/*
 * Stand-in for Answers' RatingEvent (Answers is not served): the "rating" event with the values the app puts.
 */
package com.crashlytics.android.answers;

public final class RatingEvent extends AnswersEvent<RatingEvent> {

    public RatingEvent() {
        super("rating");
    }

    public RatingEvent putRating(int rating) {
        return put("rating", rating);
    }
}
