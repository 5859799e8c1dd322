/*
 * Stand-in for Answers' ShareEvent (Answers is not served): the "share" event with the values the app puts.
 */
package com.crashlytics.android.answers;

public final class ShareEvent extends AnswersEvent<ShareEvent> {

    public ShareEvent() {
        super("share");
    }
}
