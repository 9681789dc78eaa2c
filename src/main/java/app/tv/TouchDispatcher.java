/*
 * Turns raw touch events on a layout into remote-control key presses. It records press and release
 * positions in the shared TouchPadController. It lets the controller classify drags into direction
 * or OK keys. It sends OK itself for a tap that began inside the controller's center area.
 */
package app.tv;

import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import keys.RemoteKey;

import remote.LgRemoteActions;

public final class TouchDispatcher implements View.OnTouchListener {
    public final Function1 listener;
    public final TouchPadController controller;
    public final View view;

    public TouchDispatcher(TouchPadController touchPadController, ConstraintLayout constraintLayout, LgRemoteActions lgRemoteActions) {
        this.controller = touchPadController;
        this.view = constraintLayout;
        this.listener = lgRemoteActions;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        TouchPadController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Function1 listener = this.listener;
        Intrinsics.checkNotNullParameter(listener, "$listener");
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A width of 0 means the view has not been measured yet. The center radius becomes 30%
            // of the width, so a 500 px wide view gives 150.
            if (controller.viewWidth == 0) {
                controller.viewWidth = this.view.getMeasuredWidth();
                controller.viewHeight = this.view.getMeasuredHeight();
                controller.centerRadius = (int) (controller.viewWidth * 0.3d);
            }
            controller.downX = event.getX();
            controller.downY = event.getY();
            // Each press starts as a tap; any move event before release turns it into a drag.
            controller.dragging = false;
        } else if (action == MotionEvent.ACTION_UP) {
            if (controller.dragging) {
                controller.upX = event.getX();
                controller.upY = event.getY();
                controller.isInTouchArea(controller.downX, controller.downY);
                Intrinsics.areEqual(controller.touchMode, "center");
                controller.dispatchKey(listener);
            } else if (controller.isInTouchArea(controller.downX, controller.downY)) {
                listener.invoke(RemoteKey.KEY_OK);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            controller.dragging = true;
        }
        // Returning true consumes every event, which Android requires in order to keep delivering
        // the move and up events of the gesture.
        return true;
    }
}
