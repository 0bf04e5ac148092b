/*
 * Turns touch events on a view into pan, pinch-zoom and fling actions on the ViewAttacher reached
 * through the callback. onTouchEvent passes every event to the scale detector first, then follows
 * one active pointer through down, move, up, cancel and pointer-up. Moves past the touch slop
 * translate the attacher's matrix, and a fast enough release starts a FlingRunnable. lastX/lastY,
 * isDragging and the velocity tracker carry state between events. The callback must be a
 * ViewAttacher.GestureAdapter, or the casts throw.
 */
package app.gesture;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public final class TouchGestureHandler {
    public GestureCallback listener;
    /**
     * Id of the followed pointer; -1 means none, and up and cancel set it back to -1.
     */
    public int activePointerId = -1;
    /**
     * Index of the active pointer within the latest event, refreshed at the end of each
     * onTouchEvent; it can be -1, which the getActive methods catch.
     */
    public int activePointerIndex = 0;
    /**
     * Until dragging starts this stays at the down point, so the slop check measures total travel
     * rather than the step since the last event.
     */
    public float lastX;
    public float lastY;
    /**
     * Taken from ViewConfiguration already scaled to device pixels; the velocity minimum is in
     * pixels per second.
     */
    public final float minFlingVelocity;
    public final ScaleGestureDetector scaleDetector;
    public final float touchSlop;
    /**
     * Obtained on each down and recycled on up or cancel, so it is null between gestures.
     */
    public VelocityTracker velocityTracker;
    public boolean isDragging;

    public TouchGestureHandler(Context ctx, GestureCallback callback) {
        ViewConfiguration configuration = ViewConfiguration.get(ctx);
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.touchSlop = configuration.getScaledTouchSlop();
        this.listener = callback;
        ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public final boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // NaN or infinite factors return false, which under the ScaleGestureDetector
                // contract leaves the event unhandled and lets the detector keep accumulating
                // span; negative factors are dropped but still reported as handled.
                if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {
                    if (scaleFactor >= 0) {
                        GestureCallback cb = listener;
                        float focusX = detector.getFocusX();
                        float focusY = detector.getFocusY();
                        ((ViewAttacher.GestureAdapter) cb).onScale(scaleFactor, focusX, focusY);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public final boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public final void onScaleEnd(ScaleGestureDetector detector) {
            }
        };
        this.scaleDetector = new ScaleGestureDetector(ctx, scaleListener);
    }

    public final float getActiveX(MotionEvent event) {
        // If activePointerIndex is -1 or out of range for this event the lookup throws, and the
        // first pointer's coordinate is used instead.
        try {
            return event.getX(this.activePointerIndex);
        } catch (Exception ex) {
            return event.getX();
        }
    }

    public final float getActiveY(MotionEvent event) {
        try {
            return event.getY(this.activePointerIndex);
        } catch (Exception ex) {
            return event.getY();
        }
    }

    public final void onTouchEvent(MotionEvent event) {
        this.scaleDetector.onTouchEvent(event);
        // Masking with 255 strips the pointer-index bits; 0, 1, 2, 3 and 6 are MotionEvent's down,
        // up, move, cancel and pointer-up.
        int action = event.getAction() & 255;
        if (action == 0) {
            this.activePointerId = event.getPointerId(0);
            this.velocityTracker = VelocityTracker.obtain();
            VelocityTracker vt = this.velocityTracker;
            if (vt != null) {
                vt.addMovement(event);
            }
            this.lastX = getActiveX(event);
            this.lastY = getActiveY(event);
            this.isDragging = false;
        } else if (action == 1) {
            this.activePointerId = -1;
            // Only a gesture that crossed the touch slop can fling; a tap releases without one.
            if (this.isDragging && this.velocityTracker != null) {
                this.lastX = getActiveX(event);
                this.lastY = getActiveY(event);
                this.velocityTracker.addMovement(event);
                // 1000 gives pixels per second, and the faster axis decides: vx -900 and vy 100
                // against a minimum of 150 flings.
                this.velocityTracker.computeCurrentVelocity(1000);
                float vx = this.velocityTracker.getXVelocity();
                float vy = this.velocityTracker.getYVelocity();
                if (Math.max(Math.abs(vx), Math.abs(vy)) >= this.minFlingVelocity) {
                    GestureCallback cb = listener;
                    ((ViewAttacher.GestureAdapter) cb).getAttacher().flingRunnable = ((ViewAttacher.GestureAdapter) cb).getAttacher().new FlingRunnable(((ViewAttacher.GestureAdapter) cb).getAttacher().view.getContext());
                    GestureCallback cb2 = listener;
                    ViewAttacher.FlingRunnable runnable = ((ViewAttacher.GestureAdapter) cb2).getAttacher().flingRunnable;
                    int viewWidth = ((ViewAttacher.GestureAdapter) cb2).getAttacher().getViewWidth(((ViewAttacher.GestureAdapter) cb2).getAttacher().view);
                    GestureCallback cb3 = listener;
                    int viewHeight = ((ViewAttacher.GestureAdapter) cb3).getAttacher().getViewHeight(((ViewAttacher.GestureAdapter) cb3).getAttacher().view);
                    // Velocities are negated because the scroller works in scroll offsets, which
                    // move opposite to the finger.
                    int velocityX = (int) (-vx);
                    int velocityY = (int) (-vy);
                    RectF displayRect = runnable.attacher.getDisplayRect();
                    if (displayRect != null) {
                        // With displayRect left -200, width 1000 and view width 600, startX is
                        // 200, minX 0 and maxX 400; content no wider than the view gets min = max
                        // = start, so that axis cannot move.
                        int startX = Math.round(-displayRect.left);
                        int minX;
                        int maxX;
                        if (viewWidth < displayRect.width()) {
                            maxX = Math.round(displayRect.width() - (float) viewWidth);
                            minX = 0;
                        } else {
                            maxX = startX;
                            minX = startX;
                        }
                        int startY = Math.round(-displayRect.top);
                        int minY;
                        int maxY;
                        if (viewHeight < displayRect.height()) {
                            maxY = Math.round(displayRect.height() - (float) viewHeight);
                            minY = 0;
                        } else {
                            maxY = startY;
                            minY = startY;
                        }
                        runnable.lastX = startX;
                        runnable.lastY = startY;
                        // The scroller starts unless both start offsets already equal their
                        // maxima.
                        if (startX != maxX || startY != maxY) {
                            runnable.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
                        }
                    }
                    ((ViewAttacher.GestureAdapter) this.listener).getAttacher().view.post(((ViewAttacher.GestureAdapter) this.listener).getAttacher().flingRunnable);
                }
            }
            VelocityTracker vt = this.velocityTracker;
            if (vt != null) {
                vt.recycle();
                this.velocityTracker = null;
            }
        } else if (action == 2) {
            float currentX = getActiveX(event);
            float currentY = getActiveY(event);
            float deltaX = currentX - this.lastX;
            float deltaY = currentY - this.lastY;
            if (!this.isDragging) {
                // Dragging latches once the distance from the down point reaches the slop: slop 8
                // and a move of (6, 6) gives 8.49 and starts it; only the next down clears it.
                this.isDragging = Math.sqrt((double) (deltaX * deltaX + deltaY * deltaY)) >= this.touchSlop;
            }
            if (this.isDragging) {
                GestureCallback cb = listener;
                // During a pinch no pan is applied, yet lastX/lastY still advance below, so the
                // content does not jump when the pinch ends.
                if (!((ViewAttacher.GestureAdapter) cb).getAttacher().gestureHandler.isScaling()) {
                    if (((ViewAttacher.GestureAdapter) listener).getAttacher().pendingTask != null) {
                        ((ViewAttacher.GestureAdapter) listener).getAttacher().pendingTask.cancel();
                    }
                    ((ViewAttacher.GestureAdapter) listener).getAttacher().matrix.postTranslate(deltaX, deltaY);
                    ((ViewAttacher.GestureAdapter) listener).getAttacher().applyMatrix();
                    ViewParent parent = ((ViewAttacher.GestureAdapter) listener).getAttacher().view.getParent();
                    GestureCallback cb2 = listener;
                    // With parent interception allowed and no pinch or animation running, the
                    // parent may take over when edgeX is 2, when edgeX is 0 and the finger moves
                    // right by at least 1, when edgeX is 1 and it moves left by at least 1, or the
                    // same downward for edgeY 0 and upward for edgeY 1; if none holds, the
                    // parent's setting is left unchanged.
                    if (((ViewAttacher.GestureAdapter) cb2).getAttacher().allowParentIntercept && !((ViewAttacher.GestureAdapter) cb2).getAttacher().gestureHandler.isScaling() && !((ViewAttacher.GestureAdapter) cb2).getAttacher().animating) {
                        int edgeX = ((ViewAttacher.GestureAdapter) cb2).getAttacher().edgeX;
                        int edgeY = ((ViewAttacher.GestureAdapter) cb2).getAttacher().edgeY;
                        if ((edgeX == 2 || ((edgeX == 0 && deltaX >= 1.0f) || (edgeX == 1 && deltaX <= -1.0f))) || (edgeY == 0 && deltaY >= 1.0f || edgeY == 1 && deltaY <= -1.0f)) {
                            if (parent != null) {
                                parent.requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    } else if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                this.lastX = currentX;
                this.lastY = currentY;
                // Moves are recorded only while dragging, so the release velocity reflects the pan
                // and not the motion inside the slop.
                VelocityTracker vt = this.velocityTracker;
                if (vt != null) {
                    vt.addMovement(event);
                }
            }
        } else if (action == 3) {
            // Cancel ends the gesture like up but never flings.
            this.activePointerId = -1;
            VelocityTracker vt = this.velocityTracker;
            if (vt != null) {
                vt.recycle();
                this.velocityTracker = null;
            }
        } else if (action == 6) {
            // Bits 8 to 15 of the action hold the index of the pointer that lifted.
            int pointerIndex = (event.getAction() & 65280) >> 8;
            if (event.getPointerId(pointerIndex) == this.activePointerId) {
                // When the active pointer lifts, tracking moves to index 0, or to 1 if 0 is the
                // one lifting, and the last position resets to it so the next move does not jump.
                int newIndex = pointerIndex == 0 ? 1 : 0;
                this.activePointerId = event.getPointerId(newIndex);
                this.lastX = event.getX(newIndex);
                this.lastY = event.getY(newIndex);
            }
        }
        // With no active id the lookup uses pointer id 0; findPointerIndex gives -1 when the id is
        // absent from the event.
        int pointerIndex = this.activePointerId;
        if (pointerIndex == -1) {
            pointerIndex = 0;
        }
        this.activePointerIndex = event.findPointerIndex(pointerIndex);
    }

    public final boolean isScaling() {
        return this.scaleDetector.isInProgress();
    }
}
