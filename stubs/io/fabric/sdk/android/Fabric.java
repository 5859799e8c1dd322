/*
 * Stand-in for Fabric (not served): with() sets it up with the given kits. Nothing is sent
 * anywhere; the set-up is logged under the tag "Fabric".
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {

    private static Fabric instance;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric();
            StringBuilder names = new StringBuilder();
            for (Kit kit : kits) {
                kit.onRegistered();
                names.append(names.length() == 0 ? "" : ", ").append(kit.getClass().getSimpleName());
            }
            Log.i("Fabric", "initialized with " + names);
        }
        return instance;
    }
}
