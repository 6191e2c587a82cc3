/*
 * Scrolls a target view on its own while a touch rests near its edges. onTouch turns each down or
 * move event into a signed velocity for each axis and stores it in the shared ScrollState. Once an
 * edge is active and the subclass says the target can still scroll that way, a ScrollRunnable
 * reposted every animation frame takes a pixel delta from ScrollState and passes it to
 * scrollTargetBy. Speed follows a ramp that rises over rampUpDuration and, after stop() begins the
 * release, falls back to zero. Setters return this for chaining, and enabled starts false, so
 * touches are ignored until setEnabled(true).
 */
package unnamed;

import android.content.res.Resources;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public abstract class EdgeAutoScroller implements View.OnTouchListener {

    /**
     * Default activation delay: a quick tap near an edge lifts before the delayed runnable runs,
     * and stop() then clears scrolling so the runnable does nothing.
     */
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    /**
     * Written by onTouch with fresh velocities and read each frame by ScrollRunnable, so a running
     * scroll follows the finger without being restarted.
     */
    public final ScrollState scrollState = new ScrollState();
    /**
     * With its default factor, AccelerateInterpolator maps t to t*t, so speed grows quadratically
     * with depth into the edge zone.
     */
    public final Interpolator interpolator = new AccelerateInterpolator();
    public final View targetView;
    /**
     * Each per-axis array uses index 0 for horizontal (x) and index 1 for vertical (y); the edge
     * zone is this fraction of the view size, capped in pixels by maximumEdges.
     */
    public float[] relativeEdges = new float[] {
            0, 0
    };
    public float[] maximumEdges = new float[] {
            Float.MAX_VALUE, Float.MAX_VALUE
    };
    /**
     * The acceleration, minVelocity and maxVelocity arrays hold their setter arguments divided by
     * 1000, so per-second values become per-millisecond values.
     */
    public float[] acceleration = new float[] {
            0, 0
    };
    public float[] minVelocity = new float[] {
            0, 0
    };
    public float[] maxVelocity = new float[] {
            Float.MAX_VALUE, Float.MAX_VALUE
    };
    public boolean enabled;
    /**
     * True from startScrolling until the runnable finishes or stop() cancels a start that is still
     * pending.
     */
    public boolean scrolling;
    /**
     * Set once the activation delay has been used in the current gesture; ACTION_DOWN clears it.
     */
    public boolean delayStarted;
    public int activationDelay;
    public boolean sendCancel;
    public int edgeType;
    public boolean consumeEvents;
    /**
     * True until the runnable's first run calls scrollState.start(), which is what lets stop()
     * tell a pending start from a running scroll.
     */
    public boolean startPending;
    public Runnable scrollRunnable;

    public EdgeAutoScroller(View targetView) {
        this.targetView = targetView;
        // Pixel defaults come from the system density: at density 2, the rounded values are 3150
        // and 630 pixels per second, stored as 3.15 and 0.63 per millisecond.
        float density = Resources.getSystem().getDisplayMetrics().density;
        float defaultMaxVelocity = (int) (density * 1575 + 0.5f);
        float defaultMinVelocity = (int) (density * 315 + 0.5f);
        setMaximumVelocity(defaultMaxVelocity, defaultMaxVelocity);
        setMinimumVelocity(defaultMinVelocity, defaultMinVelocity);
        setEdgeType(1);
        setMaximumEdges(Float.MAX_VALUE, Float.MAX_VALUE);
        setRelativeEdges(0.2f, 0.2f);
        setAcceleration(1, 1);
        setActivationDelay(TAP_TIMEOUT);
        setRampUpDuration(500);
        setMaximumDuration(500);
    }

    public EdgeAutoScroller setActivationDelay(int delayMillis) {
        activationDelay = delayMillis;
        return this;
    }

    public EdgeAutoScroller setEdgeType(int type) {
        edgeType = type;
        return this;
    }

    public final float computeAxisVelocity(int axis,
                                           float input,
                                           float viewSize,
                                           float targetSize) {
        // Example: with a view and target 1000 px tall, a touch at y=50 gives -0.5625 here; times
        // 0.001 acceleration and 1000 px gives -0.5625, which the 0.63 minimum lifts to -0.63.
        float velocity = computeVelocity(relativeEdges[axis],
                viewSize,
                maximumEdges[axis],
                input);

        // A zero is returned before clamping so that minVelocity cannot set a touch outside every
        // edge zone in motion.
        if (velocity == 0)
            return 0;

        float acceleration = this.acceleration[axis];
        float minVelocity = this.minVelocity[axis];
        float maxVelocity = this.maxVelocity[axis];
        float targetVelocity = velocity * acceleration * targetSize;

        // The magnitude is clamped and the sign restored, so the min and max bounds apply the same
        // way in both directions.
        if (velocity > 0) {
            return clampFloat(targetVelocity, minVelocity, maxVelocity);
        } else {
            return -clampFloat(-targetVelocity, minVelocity, maxVelocity);
        }
    }

    public EdgeAutoScroller setMaximumDuration(int maximumDuration) {
        scrollState.setMaximumDuration(maximumDuration);
        return this;
    }

    public EdgeAutoScroller setRampUpDuration(int rampUpDuration) {
        scrollState.setRampUpDuration(rampUpDuration);
        return this;
    }

    public final float computeVelocity(float edge,
                                       float viewSize,
                                       float maxEdge,
                                       float input) {
        // Example: a 1000 px view with edge 0.2 and no cap gives a 200 px zone; a touch at 50
        // scores 1-50/200 = 0.75 near the start and 0 near the end (distance 950).
        float edgeSize = clampFloat(viewSize * edge, 0f, maxEdge);
        float insideVelocity = computeEdgeFraction(input, edgeSize);
        float outsideVelocity = computeEdgeFraction(viewSize - input, edgeSize);

        // The offset is positive in the far zone (scroll toward larger coordinates) and negative
        // in the near zone; 0.75 near the start becomes -(0.75*0.75) = -0.5625.
        float offset = outsideVelocity - insideVelocity;
        float target;

        if (offset < 0) {
            target = -interpolator.getInterpolation(-offset);
        } else if (offset > 0) {
            target = interpolator.getInterpolation(offset);
        } else {
            return 0;
        }
        return clampFloat(target, -1f, 1f);
    }

    public EdgeAutoScroller setEnabled(boolean enabled) {
        // Disabling during a scroll stops it first, so a running runnable does not keep moving the
        // target.
        if (this.enabled && !enabled) {
            stop();
        }
        this.enabled = enabled;
        return this;
    }

    public EdgeAutoScroller setMaximumEdges(float maximumX, float maximumY) {
        maximumEdges[0] = maximumX;
        maximumEdges[1] = maximumY;
        return this;
    }

    public EdgeAutoScroller setMaximumVelocity(float horizontal,
                                               float vertical) {
        maxVelocity[0] = horizontal / 1000;
        maxVelocity[1] = vertical / 1000;
        return this;
    }

    public EdgeAutoScroller setMinimumVelocity(float horizontal, float vertical) {
        minVelocity[0] = horizontal / 1000;
        minVelocity[1] = vertical / 1000;
        return this;
    }

    public EdgeAutoScroller setRelativeEdges(float horizontal, float vertical) {
        relativeEdges[0] = horizontal;
        relativeEdges[1] = vertical;
        return this;
    }

    public EdgeAutoScroller setAcceleration(float horizontal, float vertical) {
        acceleration[0] = horizontal / 1000;
        acceleration[1] = vertical / 1000;
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!enabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture arms one synthetic cancel and allows the activation delay again;
                // the break lets the down event's position feed the velocity like a move.
                sendCancel = true;
                delayStarted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stop();
                return consumeEvents && scrolling;
            default:
                // Other actions, such as secondary pointers, keep the current velocity and only
                // report whether events are consumed.
                return consumeEvents && scrolling;
        }
        float x = computeAxisVelocity(0, event.getX(), view.getWidth(), targetView.getWidth());
        float y = computeAxisVelocity(1, event.getY(), view.getHeight(), targetView.getHeight());
        scrollState.setVelocity(x, y);
        // A scroll that is already running is not restarted; it reads the new velocity from
        // scrollState on its next frame.
        if (!scrolling && isEdgeActive()) {
            startScrolling();
        }
        return consumeEvents && scrolling;
    }

    public boolean isEdgeActive() {
        ScrollState scroll = scrollState;
        int verticalDirection = scroll.getYDirection();
        int horizontalDirection = scroll.getXDirection();
        // Directions are -1, 0 or +1, and the subclass is asked only about a nonzero direction;
        // vertical is checked before horizontal.
        return (verticalDirection != 0 && canTargetScrollVertically(verticalDirection)) || (horizontalDirection != 0 && canTargetScrollHorizontally(horizontalDirection));
    }

    public abstract boolean canTargetScrollVertically(int direction);

    public abstract boolean canTargetScrollHorizontally(int direction);

    public abstract void scrollTargetBy(int deltaX, int deltaY);

    public final void startScrolling() {
        if (scrollRunnable == null) {
            scrollRunnable = new ScrollRunnable();
        }

        scrolling = true;
        startPending = true;
        // Only the first start in a gesture waits for the delay; a restart later in the same
        // gesture runs the first frame at once on the calling thread.
        if (!delayStarted && activationDelay > 0) {
            ViewCompat.postOnAnimationDelayed(targetView, scrollRunnable, activationDelay);
        } else {
            scrollRunnable.run();
        }
        delayStarted = true;
    }

    public void sendCancelEvent() {
        long now = SystemClock.uptimeMillis();
        // The synthetic cancel sits at 0,0 with no meta state; it is recycled right after
        // dispatch, so it must not be kept.
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        targetView.onTouchEvent(event);
        event.recycle();
    }

    public final float computeEdgeFraction(float distance, float edge) {
        // A zero-sized zone, from a relative edge or cap of 0, switches that axis off and avoids
        // dividing by zero.
        if (edge == 0) {
            return 0;
        }

        // types 0 and 1 ramp up inside the edge (type 1 stays at full speed past it while scrolling),
        // type 2 only ramps up outside the view
        float value = 0;
        switch (edgeType) {
            case 0:
            case 1:
                if (distance < edge) {
                    if (distance >= 0) {
                        // Example: distance 50 into a 200 px zone gives 0.75; at distance 0 (the
                        // very border) it gives 1.
                        value = 1 - distance / edge;
                    } else if (scrolling && edgeType == 1) {
                        value = 1;
                    }
                }
                break;
            case 2:
                if (distance < 0) {
                    // Outside the view the value grows with distance: -50 with a 200 px zone gives
                    // 0.25, and it can pass 1, which computeVelocity later clamps.
                    value = distance / -edge;
                }
                break;
        }
        return value;
    }

    public static float clampFloat(float value, float min, float max) {
        // Max is checked first, so if min exceeds max the result is max.
        if (value > max) {
            return max;
        } else if (value < min) {
            return min;
        }
        return value;
    }

    public static int clampInt(int value, int min, int max) {
        if (value > max) {
            return max;
        } else if (value < min) {
            return min;
        }
        return value;
    }

    public final void stop() {
        // A start that has not yet run is dropped by clearing scrolling; a running scroll instead
        // enters its release phase, and the runnable ends itself once isFinished holds.
        if (startPending) {
            scrolling = false;
        } else {
            scrollState.startRelease();
        }
    }

    /**
     * Holds the timing of one scroll on the AnimationUtils clock: start() must run before
     * computeScrollDelta, and releaseTime stays -1 until startRelease.
     */
    private static class ScrollState {

        public int clampedElapsed;
        public int rampUpDuration;
        public int deltaY = 0;
        public int maxDuration;
        public int deltaX = 0;
        public long startTime = Long.MIN_VALUE;
        public long releaseTime = -1;
        public long lastUpdateTime = 0;
        public float velocityX;
        public float velocityY;
        public float easedValue;

        public void setMaximumDuration(int maximumDuration) {
            maxDuration = maximumDuration;
        }


        public void setRampUpDuration(int rampUpDuration) {
            this.rampUpDuration = rampUpDuration;
        }

        public int getDeltaX() {
            return deltaX;
        }

        public int getDeltaY() {
            return deltaY;
        }

        public int getXDirection() {
            // A velocity of 0 gives 0/0 = NaN, and casting NaN to int yields 0, so the result is
            // always -1, 0 or 1.
            return (int) (velocityX / Math.abs(velocityX));
        }

        public int getYDirection() {
            return (int) (velocityY / Math.abs(velocityY));
        }

        public boolean isFinished() {
            // The release lasts as long as the scroll had run, capped at maxDuration (500 ms by
            // default).
            return releaseTime > 0 && AnimationUtils.currentAnimationTimeMillis() > releaseTime + clampedElapsed;
        }

        public void startRelease() {
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            // easedValue is taken before releaseTime is set, so computeRampedValue still uses its
            // ramp-up branch for the value at release.
            clampedElapsed = clampInt((int) (currentTime - startTime), 0, maxDuration);
            easedValue = computeRampedValue(currentTime);
            releaseTime = currentTime;
        }

        public void start() {
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            startTime = currentTime;
            releaseTime = -1;
            lastUpdateTime = currentTime;
            easedValue = 0.5f;
            deltaX = 0;
            deltaY = 0;
        }

        public final float computeRampedValue(long currentTime) {
            if (currentTime < startTime) {
                return 0;
            }
            if (releaseTime < 0 || currentTime < releaseTime) {
                // Ramp-up gives 0 to 0.5: with rampUpDuration 500, 250 ms in gives 0.25; release
                // then climbs from 1-easedValue toward 1 (from 0.5 to 1 after a full ramp).
                return clampFloat((float) (currentTime - startTime) / rampUpDuration, 0.0f, 1.0f) * 0.5f;
            } else {
                return 1.0f - easedValue + easedValue * clampFloat((float) (currentTime - releaseTime) / this.clampedElapsed, 0.0f, 1.0f);
            }
        }

        public final float getParabolicCurve(float deltaTime) {
            // Gives 0 at 0 and 1 and a peak of 1 at 0.5, so a fully ramped scroll runs at full
            // speed and release slows it to rest; 0.25 gives 0.75.
            return -4.0f * deltaTime * deltaTime + 4.0f * deltaTime;
        }

        public void computeScrollDelta() {
            if (lastUpdateTime == 0) {
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            float scale = getParabolicCurve(computeRampedValue(currentTime));
            long elapsedSinceLastUpdate = currentTime - lastUpdateTime;
            lastUpdateTime = currentTime;
            // Example: velocity 0.63, 16 ms since the last frame and scale 0.75 give 7.56, and the
            // int cast truncates toward zero, so the target moves 7 px.
            float deltaTime = elapsedSinceLastUpdate * scale;
            deltaX = (int) (this.velocityX * deltaTime);
            deltaY = (int) (this.velocityY * deltaTime);
        }

        public void setVelocity(float velocityX, float velocityY) {
            this.velocityX = velocityX;
            this.velocityY = velocityY;
        }
    }

    private class ScrollRunnable implements Runnable {

        @Override
        public void run() {
            // stop() cleared scrolling before this run, so the pending start is dropped.
            if (!scrolling) {
                return;
            }
            if (startPending) {
                startPending = false;
                // The clock starts here, after any activation delay, so the ramp begins with the
                // first real frame.
                scrollState.start();
            }
            ScrollState scrollState = EdgeAutoScroller.this.scrollState;
            if (scrollState.isFinished() || !isEdgeActive()) {
                scrolling = false;
                return;
            }
            // The target gets one cancel per gesture, on the first frame that actually scrolls,
            // which ends the target's own handling of that touch.
            if (sendCancel) {
                sendCancel = false;
                sendCancelEvent();
            }
            scrollState.computeScrollDelta();
            int dx = scrollState.getDeltaX();
            int dy = scrollState.getDeltaY();
            scrollTargetBy(dx, dy);
            // Reposting every frame keeps scrolling until the release finishes or no edge can
            // scroll.
            ViewCompat.postOnAnimation(targetView, this);
        }
    }
}
