/*
 * Stand-in for Crashlytics (not served). Reports go nowhere: logException records the exception
 * in the log under the tag "Crashlytics" once Fabric.with has set up a Crashlytics kit whose core is
 * not disabled; before that, as with the real kit, the call records nothing.
 */
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public final class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";
    private static volatile Crashlytics current;
    private final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    @Override
    protected void onRegistered() {
        current = this;
    }

    public static void logException(Throwable throwable) {
        Crashlytics kit = current;
        if (kit == null) {
            Log.w(TAG, "Crashlytics is not set up; exception not recorded");
        } else if (!kit.core.isDisabled()) {
            Log.e(TAG, "non-fatal exception", throwable);
        }
    }

    public static final class Builder {

        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
