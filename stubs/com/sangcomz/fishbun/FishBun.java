/*
 * Stand-in for the FishBun image picker (not served): the start of the builder chain. The picker
 * itself is the system's (see FishBunCreator).
 */
package com.sangcomz.fishbun;

import android.support.v4.app.Fragment;

import com.sangcomz.fishbun.adapter.image.ImageAdapter;

public final class FishBun {

    private final Fragment fragment;

    private FishBun(Fragment fragment) {
        this.fragment = fragment;
    }

    public static FishBun with(Fragment fragment) {
        return new FishBun(fragment);
    }

    public FishBunCreator setImageAdapter(ImageAdapter imageAdapter) {
        return new FishBunCreator(fragment);
    }
}
