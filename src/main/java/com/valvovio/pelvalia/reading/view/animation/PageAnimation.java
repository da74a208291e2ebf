/*
 * Base class for page-turn effects. Touch events pick the direction and move touchX/touchY.
 * startAnim gives the remaining distance to the Scroller, and scrollAnim, called once per frame,
 * copies the scroller position into the touch point until finish runs. While running is set, draw
 * hands off to the subclass's drawMove, which reads offset(). The listener decides whether a turn
 * may start and is told when a reversed drag is released.
 */
package com.valvovio.pelvalia.reading.view.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * A page turn between two bitmaps: curBitmap holds the page being left, nextBitmap the page
 * turned to, which is also the one shown at rest. The turn moves along x (along y when vertical),
 * driven by a Scroller.
 */
public abstract class PageAnimation {

    public enum Direction { NONE, NEXT, PRE }

    /**
     * hasPrev and hasNext are asked once, when a turn starts. pageCancel is called when a drag
     * that was moved back is released.
     */
    public interface AnimationListener {
        boolean hasPrev();

        boolean hasNext();

        void pageCancel();
    }

    protected final View view;
    protected final AnimationListener listener;
    protected final Scroller scroller;
    protected final int width, height;
    protected Bitmap curBitmap, nextBitmap;
    protected Direction direction = Direction.NONE;
    protected float startX, startY, touchX, touchY;
    protected boolean vertical;
    /**
     * This is the time in milliseconds for a full page of travel, and a shorter remaining distance
     * gets a proportionally shorter time.
     */
    protected int duration = 400;
    /**
     * running chooses drawMove in draw. cancel records that the finger moved back. moved records
     * that a MOVE was seen since DOWN. blocked records that the listener refused the turn, so the
     * rest of the gesture is ignored.
     */
    private boolean running, cancel, moved, blocked;
    /**
     * This is the last position along the turn axis, compared with each new position to find which
     * way the finger is going.
     */
    private float lastPos;

    public PageAnimation(int w, int h, View view, AnimationListener listener) {
        width = w;
        height = h;
        this.view = view;
        this.listener = listener;
        scroller = new Scroller(view.getContext(), new LinearInterpolator());
        // RGB_565 bitmaps have no alpha channel and use half the memory of ARGB_8888.
        curBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        nextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
    }

    public Bitmap getNextBitmap() {
        return nextBitmap;
    }

    public Bitmap getBgBitmap() {
        return curBitmap;
    }

    public void setStartPoint(float x, float y) {
        startX = x;
        startY = y;
    }

    public void setTouchPoint(float x, float y) {
        touchX = x;
        touchY = y;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
        // A new direction clears any cancel left over from the previous gesture.
        cancel = false;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Swaps the bitmaps: the page on screen becomes the one being left, before the page turned to
     * is drawn into nextBitmap.
     */
    public void reset() {
        Bitmap b = curBitmap;
        curBitmap = nextBitmap;
        nextBitmap = b;
    }

    /**
     * The first move picks the direction (towards the left or top is next) and asks the listener;
     * moving back against it cancels. A tap turns by the half of the page it hits.
     */
    public boolean onTouchEvent(MotionEvent event) {
        float p = vertical ? event.getY() : event.getX();
        setTouchPoint(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN aborts an animation still running, which runs finish, so the previous turn
                // settles before a new gesture starts.
                moved = blocked = false;
                abortAnim();
                setStartPoint(event.getX(), event.getY());
                lastPos = p;
                break;
            case MotionEvent.ACTION_MOVE:
                if (blocked) break;
                if (!moved) {
                    moved = true;
                    // The first move picks the direction: moving toward smaller x or y means next.
                    // If the listener refuses, no frame is drawn for this gesture.
                    blocked = !turn(p < lastPos);
                    if (blocked) break;
                } else if (p != lastPos) {
                    // Moving against the turn sets cancel, and moving with it clears cancel again.
                    // For example, on a NEXT turn a rising p sets cancel and a falling p clears
                    // it. An unchanged position leaves cancel as it is.
                    cancel = (direction == Direction.NEXT) == (p > lastPos);
                }
                lastPos = p;
                running = true;
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A tap without movement turns by the half of the page it hits. For example, with
                // width 1080, x = 540 or more goes to next and x = 400 goes to previous. Nothing
                // animates when the listener refuses.
                if (blocked || (!moved && !turn(p >= (vertical ? height : width) / 2))) break;
                // The listener restores its position before the page scrolls back.
                if (cancel) listener.pageCancel();
                startAnim();
                break;
        }
        return true;
    }

    private boolean turn(boolean next) {
        if (next ? !listener.hasNext() : !listener.hasPrev()) return false;
        setDirection(next ? Direction.NEXT : Direction.PRE);
        return true;
    }

    /**
     * Runs the rest of the turn: to a full page away, or back to the start when cancelled.
     */
    public void startAnim() {
        float size = vertical ? height : width;
        // The target is 0 for a cancelled turn, -size for next and +size for previous.
        float target = cancel ? 0 : direction == Direction.NEXT ? -size : size;
        int d = (int) (target - offset());
        // For example, with duration 400, size 1080 and offset -270 on a next turn, d = -810 and
        // time = 400 × 810 / 1080 = 300 ms.
        int time = (int) (duration * Math.abs(d) / size);
        // The scroll starts at the current touch point, so offset() carries on from where the
        // finger left off.
        scroller.startScroll((int) touchX, (int) touchY, vertical ? 0 : d, vertical ? d : 0, time);
        running = true;
        view.invalidate();
    }

    public void scrollAnim() {
        if (scroller.computeScrollOffset()) {
            setTouchPoint(scroller.getCurrX(), scroller.getCurrY());
            // computeScrollOffset returns true on the last step as well, so finish runs after the
            // final position has been applied.
            if (scroller.isFinished()) finish();
            view.postInvalidate();
        }
    }

    public void abortAnim() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            finish();
            view.postInvalidate();
        }
    }

    private void finish() {
        running = false;
        if (cancel) {
            // On a cancelled turn the bitmaps are swapped back, so nextBitmap, which is shown at
            // rest, again holds the page the turn started from.
            reset();
            cancel = false;
        }
    }

    public void draw(Canvas canvas) {
        if (running) {
            drawMove(canvas);
        } else {
            canvas.drawBitmap(nextBitmap, 0, 0, null);
        }
    }

    /**
     * How far the page has moved, clamped to one page in the turn's direction.
     */
    protected float offset() {
        float o = vertical ? touchY - startY : touchX - startX;
        float size = vertical ? height : width;
        // For NEXT the offset is kept in [-size, 0], and otherwise in [0, size]. For example, with
        // width 1080, a drag from x 900 to x -300 gives -1200, which is clamped to -1080.
        return direction == Direction.NEXT ? Math.max(-size, Math.min(0, o)) : Math.max(0, Math.min(size, o));
    }

    protected abstract void drawMove(Canvas canvas);
}
