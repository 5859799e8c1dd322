/*
 * Stand-in for the image picker library's ImageAdapter (FishBun is not served): the image loader
 * the picker is given. The stand-in picker hands picking to the system, so it loads no thumbnails.
 */
package com.sangcomz.fishbun.adapter.image;

public interface ImageAdapter {
}
