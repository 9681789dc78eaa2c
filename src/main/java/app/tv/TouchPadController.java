/*
 * Classifies touch-pad gestures into remote keys. Its fields are filled by TouchDispatcher:
 * dimensions on first press, and down and up coordinates for each gesture. isInTouchArea decides
 * whether a point counts as the center, as a circle in one mode and as a central box otherwise.
 * dispatchKey maps a drag's displacement to a direction key or OK.
 */
package app.tv;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import keys.RemoteKey;

public final class TouchPadController {
    public static final String TOUCH_MODE_CENTER_CIRCLE = "center_circle";
    public static final String TOUCH_MODE_FREE = "free";
    public static final String TOUCH_MODE_CENTER = "center";
    public String touchMode;
    public static final int DEF_CENTER_RADIUS = 100;
    public static final int DEF_OFFSET = 100;
    public int centerRadius;
    public int viewHeight;
    public int viewWidth;
    public float downX;
    public float downY;
    public float upX;
    public float upY;
    public boolean dragging;

    public static final TouchPadCompanion Companion = new TouchPadCompanion();

    /**
     * Circle mode example: width 500, height 1000 and radius 150 center the circle at (250, 500);
     * the point (350, 500) has squared distance 10000 < 22500, so it is inside. Any other mode,
     * including null, uses the box below.
     */
    public final boolean isInTouchArea(float x, float y) {
        if (Intrinsics.areEqual(touchMode, TOUCH_MODE_CENTER_CIRCLE)) {
            double powX = Math.pow(x - (viewWidth / 2), 2.0d);
            double pow = Math.pow(y - (viewHeight / 2), 2.0d);
            return pow + powX < Math.pow(centerRadius, 2.0d);
        }
        // The box is one fifth of each dimension around the center. For 500×1000, x runs from 200
        // to 300 and y from 400 to 600, edges included.
        int hCellSize = viewWidth / 5;
        int vCellSize = viewHeight / 5;
        int centerX = viewWidth / 2;
        int centerY = viewHeight / 2;
        int left = centerX - (hCellSize / 2);
        int right = centerX + (hCellSize / 2);
        int top = centerY - (vCellSize / 2);
        int bottom = centerY + (vCellSize / 2);
        return top <= y && y <= bottom && left <= x && x <= right;
    }

    public final void dispatchKey(Function1 listener) {
        // The dominant axis decides the key, and equal magnitudes fall to the horizontal branch. A
        // move must exceed 100 px to count; for example, deltaY -150 and deltaX 40 sends UP.
        // Shorter moves send OK only if the press began in the center area.
        float deltaY = upY - downY;
        float deltaX = upX - downX;
        if (Math.abs(deltaY) > Math.abs(deltaX)) {
            if (Math.abs(deltaY) > DEF_OFFSET) {
                listener.invoke(deltaY > 0.0F ? RemoteKey.KEY_DOWN : RemoteKey.KEY_UP);
                return;
            } else if (isInTouchArea(downX, downY)) {
                listener.invoke(RemoteKey.KEY_OK);
                return;
            } else {
                return;
            }
        }
        if (Math.abs(deltaX) > DEF_OFFSET) {
            listener.invoke(deltaX > 0.0F ? RemoteKey.KEY_RIGHT : RemoteKey.KEY_LEFT);
        } else if (isInTouchArea(downX, downY)) {
            listener.invoke(RemoteKey.KEY_OK);
        }
    }
}
