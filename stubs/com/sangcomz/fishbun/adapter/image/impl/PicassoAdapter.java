/*
 * Stand-in for the image picker library's Picasso loader (FishBun is not served). The stand-in
 * picker draws no thumbnails, so this loader has nothing to do.
 */
package com.sangcomz.fishbun.adapter.image.impl;

import com.sangcomz.fishbun.adapter.image.ImageAdapter;

public class PicassoAdapter implements ImageAdapter {
}
