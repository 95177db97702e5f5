package com.dallelor.pvscreen;

import android.content.ClipData;
import android.view.MotionEvent;
import android.view.View;

/**
 * Starts dragging the touched button, with the button itself as the local state that
 * CornerDragListener moves into the corner it is dropped on.
 */
final class TouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), v, 0);
            return true;
        }
        return false;
    }
}
