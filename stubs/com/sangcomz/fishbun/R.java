/*
 * Stand-in for the R class of the FishBun library (not served). The app reads one attribute
 * through it, homeAsUpIndicator, which FishBun's R carries from appcompat.
 */
package com.sangcomz.fishbun;

public final class R {

    private R() {
    }

    public static final class attr {

        public static final int homeAsUpIndicator = android.support.v7.appcompat.R.attr.homeAsUpIndicator;

        private attr() {
        }
    }
}
