/*
 * Stand-in for the swipe-reveal library's ViewBinderHelper (not served). A RecyclerView adapter
 * binds each SwipeRevealLayout to the id of the item it shows; the helper keeps each id's
 * open/closed and locked state, so a recycled layout takes on the state of its new item. With
 * open-only-one set, opening one layout closes the others.
 */
package com.chauthai.swipereveallayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {

    private final Set<String> openIds = new HashSet<>();
    private final Set<String> lockedIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layoutsById = new HashMap<>();
    private final Map<SwipeRevealLayout, String> idsByLayout = new HashMap<>();
    private boolean openOnlyOne;

    private final SwipeRevealLayout.OnStateChangeListener stateListener = new SwipeRevealLayout.OnStateChangeListener() {
        @Override
        public void onStateChanged(SwipeRevealLayout layout, boolean open) {
            String id = idsByLayout.get(layout);
            if (id == null) {
                return;
            }
            if (!open) {
                openIds.remove(id);
                return;
            }
            openIds.add(id);
            if (openOnlyOne) {
                for (String other : openIds.toArray(new String[0])) {
                    if (!other.equals(id)) {
                        openIds.remove(other);
                        SwipeRevealLayout otherLayout = layoutsById.get(other);
                        if (otherLayout != null) {
                            otherLayout.close(true);
                        }
                    }
                }
            }
        }
    };

    public void bind(SwipeRevealLayout layout, String id) {
        String previousId = idsByLayout.remove(layout);
        if (previousId != null && layoutsById.get(previousId) == layout) {
            layoutsById.remove(previousId);
        }
        SwipeRevealLayout previousLayout = layoutsById.get(id);
        if (previousLayout != null && previousLayout != layout) {
            idsByLayout.remove(previousLayout);
        }
        // Mapped before the state is applied, so restoring an open row is not taken for a new
        // opening.
        idsByLayout.put(layout, id);
        layoutsById.put(id, layout);
        layout.setOnStateChangeListener(null);
        if (openIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setLockDrag(lockedIds.contains(id));
        layout.setOnStateChangeListener(stateListener);
    }

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void lockSwipe(String... ids) {
        setLock(true, ids);
    }

    public void unlockSwipe(String... ids) {
        setLock(false, ids);
    }

    private void setLock(boolean lock, String... ids) {
        if (lock) {
            Collections.addAll(lockedIds, ids);
        } else {
            for (String id : ids) {
                lockedIds.remove(id);
            }
        }
        for (String id : ids) {
            SwipeRevealLayout layout = layoutsById.get(id);
            if (layout != null) {
                layout.setLockDrag(lock);
            }
        }
    }
}
