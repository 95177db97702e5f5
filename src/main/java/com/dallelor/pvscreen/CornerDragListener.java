/*
 * Completes the drag of the floating button onto one of four corner containers. On a drop, the
 * dragged view, passed as the drag's local state, is moved from its old parent into the target
 * container, and the chosen corner is stored through ButtonPositionStore. The drop then falls into
 * the drag-end handling, which hides the corner picker, sets PersistedFlag.enabled, starts
 * MainPowerAndVolumeService and stops DragDropButtonMainService.
 */
package com.dallelor.pvscreen;

import android.content.Intent;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class CornerDragListener implements View.OnDragListener {

    @Override
    public final boolean onDrag(View v, DragEvent e) {
        switch (e.getAction()) {
            case DragEvent.ACTION_DROP:
                View view = (View) e.getLocalState();
                ViewGroup owner = (ViewGroup) view.getParent();
                // The old parent is hidden once emptied; the listener must be attached to
                // FrameLayouts for the cast below to hold.
                owner.removeView(view);
                owner.setVisibility(View.GONE);
                FrameLayout container = (FrameLayout) v;
                container.addView(view);
                ButtonPositionStore store = new ButtonPositionStore();
                switch (v.getId()) {
                    case R.id.topRight:
                        store.setPosition(Gravity.RIGHT | Gravity.TOP, v.getContext());
                        break;
                    case R.id.topLeft:
                        store.setPosition(Gravity.LEFT | Gravity.TOP, v.getContext());
                        break;
                    case R.id.bottomLeft:
                        store.setPosition(Gravity.LEFT | Gravity.BOTTOM, v.getContext());
                        break;
                    case R.id.bottomRight:
                        store.setPosition(Gravity.RIGHT | Gravity.BOTTOM, v.getContext());
                        break;
                    // Each corner container needs one of the four IDs; a drop on any other view
                    // throws.
                    default:
                        throw new RuntimeException("Unknown ID");
                }

                // falls through: a drop also finishes the drag
            case DragEvent.ACTION_DRAG_ENDED:
                ((LinearLayout) ((LinearLayout) v.getParent()).getParent()).setVisibility(View.GONE);
                new PersistedFlag().enabled = true;
                v.getContext().startService(new Intent(v.getContext(), MainPowerAndVolumeService.class));
                v.getContext().stopService(new Intent(v.getContext(), DragDropButtonMainService.class));
                return true;

            default:
                break;
        }
        // Returning true for every action, including ACTION_DRAG_STARTED, keeps this view
        // receiving the drop and end events.
        return true;
    }

}
