/*
 * Stand-in for FishBun's picker settings and start (FishBun is not served). startAlbum asks the
 * system for images (ACTION_GET_CONTENT, image/*, several at once) through a hidden child
 * fragment of the calling fragment. When images come back, the calling fragment's
 * onActivityResult gets request code 27 and RESULT_OK with the list under the extra
 * "intent_path": the images selected before, then the new ones, without repeats and at most
 * maxCount. Fewer than minCount, or nothing picked, gives RESULT_CANCELED and no data.
 * The album grid's span counts have nothing to set out in the system picker.
 */
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public final class FishBunCreator {

    static final int ALBUM_REQUEST_CODE = 27;
    static final String INTENT_PATH = "intent_path";

    private final Fragment fragment;
    private ArrayList<Uri> selectedImages = new ArrayList<>();
    private int maxCount = 10;
    private int minCount = 1;

    FishBunCreator(Fragment fragment) {
        this.fragment = fragment;
    }

    public FishBunCreator setSelectedImages(ArrayList<Uri> selectedImages) {
        this.selectedImages = selectedImages != null ? selectedImages : new ArrayList<Uri>();
        return this;
    }

    public FishBunCreator setMaxCount(int count) {
        this.maxCount = count <= 0 ? 1 : count;
        return this;
    }

    public FishBunCreator setMinCount(int count) {
        this.minCount = count <= 0 ? 1 : count;
        return this;
    }

    public FishBunCreator setAlbumSpanCount(int portraitCount, int landscapeCount) {
        return this;
    }

    public void startAlbum() {
        PickerFragment picker = new PickerFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("selected", selectedImages);
        args.putInt("max", maxCount);
        args.putInt("min", minCount);
        picker.setArguments(args);
        fragment.getChildFragmentManager().beginTransaction().add(picker, "fishbun_picker").commitNow();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        picker.startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    /** Receives the system picker's answer and hands the list on to the calling fragment. */
    public static final class PickerFragment extends Fragment {

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Bundle args = getArguments();
            ArrayList<Uri> images = new ArrayList<>();
            ArrayList<Uri> selected = args.getParcelableArrayList("selected");
            int max = args.getInt("max");
            int min = args.getInt("min");
            if (selected != null) {
                images.addAll(selected);
            }
            int picked = 0;
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        picked += add(images, clip.getItemAt(i).getUri());
                    }
                } else {
                    picked += add(images, data.getData());
                }
            }
            while (images.size() > max) {
                images.remove(images.size() - 1);
            }
            Fragment caller = getParentFragment();
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (caller == null) {
                return;
            }
            if (picked > 0 && images.size() >= min) {
                caller.onActivityResult(ALBUM_REQUEST_CODE, Activity.RESULT_OK,
                        new Intent().putParcelableArrayListExtra(INTENT_PATH, images));
            } else {
                caller.onActivityResult(ALBUM_REQUEST_CODE, Activity.RESULT_CANCELED, null);
            }
        }

        private static int add(ArrayList<Uri> images, Uri uri) {
            if (uri == null || images.contains(uri)) {
                return 0;
            }
            images.add(uri);
            return 1;
        }
    }
}
