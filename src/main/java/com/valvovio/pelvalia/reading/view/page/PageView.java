/*
 * Draws reading pages through a page-turn animation picked by an integer mode, and turns touches
 * into page turns, ad subscription taps or center taps. The animation can only be built once the
 * view has a size, so onSizeChanged builds it and forwards the size to the PageLoader;
 * initPageLoader must therefore run before the first layout. Whether a turn may happen is asked
 * first of TouchListener and then of PageLoader. Page content is drawn by PageLoader into the
 * animation's next-page bitmap.
 */
package com.valvovio.pelvalia.reading.view.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.valvovio.pelvalia.lib.utils.ScreenUtils;
import com.valvovio.pelvalia.reading.utils.ReadAdPainter;
import com.valvovio.pelvalia.reading.view.animation.CoverAnimation;
import com.valvovio.pelvalia.reading.view.animation.NoneAnimation;
import com.valvovio.pelvalia.reading.view.animation.PageAnimation;
import com.valvovio.pelvalia.reading.view.animation.ResettableAnimation;
import com.valvovio.pelvalia.reading.view.animation.ScrollAnimation;
import com.valvovio.pelvalia.reading.view.animation.SimulationAnimation;
import com.valvovio.pelvalia.reading.view.animation.SlideAnimation;

public class PageView extends View {
    private PageAnimation pageAnimation;

    private int viewWidth = 0;
    private int viewHeight = 0;
    private int downX = 0;
    private int downY = 0;
    private boolean moved = false;

    /**
     * Each frame is filled with this opaque ARGB color before the animation draws.
     */
    private int bgColor = 0xFFCEC29C;
    /**
     * Kept so that a mode set before layout is applied once onSizeChanged runs.
     */
    private int pageMode = 0;

    private TouchListener touchListener;
    private SubscriptionListener subscriptionListener;
    private TTBannerAd.AdInteractionListener adInteractionListener;

    private PageLoader pageLoader;

    private boolean gestureAccepted=true;
    /**
     * Becomes true after the first size change, once the animation and loader have dimensions.
     */
    private boolean ready=false;

    /**
     * Tap area for the center action, built on the first qualifying tap and rebuilt after a layout
     * change.
     */
    private RectF centerRect = null;

    /**
     * The animation asks through these callbacks whether a turn is allowed; a cancelled turn is
     * reported to both the touch listener and the loader.
     */
    private PageAnimation.AnimationListener animationListener = new PageAnimation.AnimationListener() {
        @Override
        public boolean hasPrev() {
            return canTurnPrev();
        }

        @Override
        public boolean hasNext() {
            return canTurnNext();
        }

        @Override
        public void pageCancel() {
            touchListener.onAnimationEnd();
            pageLoader.pageCancel();
        }
    };

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        setPageMode(pageMode);
        pageLoader.onSizeChanged(w,h);
        ready=true;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;

        // Without a size the mode is only stored, and onSizeChanged calls back in. Each call
        // builds a new animation object, so the previous animation's state is dropped.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        switch (pageMode) {
            case 0:
                pageAnimation = new SimulationAnimation(viewWidth, viewHeight, this, animationListener);
                break;
            case 1:
                pageAnimation = new CoverAnimation(viewWidth, viewHeight, this, animationListener);
                break;
            case 2:
                pageAnimation = new SlideAnimation(viewWidth, viewHeight, this, animationListener);
                break;
            case 3:
                pageAnimation = new NoneAnimation(viewWidth, viewHeight, this, animationListener);
                break;
            case 4:
                pageAnimation = new ScrollAnimation(viewWidth, viewHeight, 0, ScreenUtils.dpToPx(28), this, animationListener);
                break;
            // Unknown modes fall back to the simulation animation, the same as mode 0.
            default:
                pageAnimation = new SimulationAnimation(viewWidth, viewHeight, this, animationListener);
        }
    }

    public Bitmap getNextPage() {
        return pageAnimation == null ? null : pageAnimation.getNextBitmap();
    }

    public Bitmap getBgBitmap() {
        return pageAnimation == null ? null : pageAnimation.getBgBitmap();
    }

    /**
     * Returns false in scroll mode without turning; otherwise it returns true even when the turn
     * is refused for lack of a previous page.
     */
    public boolean prevPage() {
        if (pageAnimation instanceof ScrollAnimation) {
            return false;
        }
        startPageTurn(PageAnimation.Direction.PRE);
        return true;
    }

    public boolean nextPage() {
        if (pageAnimation instanceof ScrollAnimation) {
            return false;
        }
        startPageTurn(PageAnimation.Direction.NEXT);
        return true;
    }

    /**
     * Simulates a touch at the bottom-right corner for next and the bottom-left corner for
     * previous, after aborting any running animation. Nothing happens without a touch listener.
     * When no page is available, the points and direction stay set but the animation is not
     * started.
     */
    private void startPageTurn(final PageAnimation.Direction direction) {
        if (touchListener != null) {
            abortAnimation();
            if (direction == PageAnimation.Direction.NEXT) {
                int x = viewWidth;
                int y = viewHeight;
                pageAnimation.setStartPoint(x, y);
                pageAnimation.setTouchPoint(x, y);
                boolean hasNext = canTurnNext();
                pageAnimation.setDirection(direction);
                if (!hasNext) return;
            } else {
                int x = 0;
                int y = viewHeight;
                pageAnimation.setStartPoint(x, y);
                pageAnimation.setTouchPoint(x, y);
                pageAnimation.setDirection(direction);
                boolean hasPrev = canTurnPrev();
                if (!hasPrev) return;
            }
            pageAnimation.startAnim();
            postInvalidate();
        }
    }

    public void setBgColor(int color) {
        this.bgColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(this.bgColor);
        // pageAnimation exists only after a non-zero size, so drawing relies on onSizeChanged
        // having run.
        pageAnimation.draw(canvas);
    }

    /**
     * Always returns true so the whole gesture keeps arriving here. The gestureAccepted field gates
     * the gesture: it is set on ACTION_DOWN from shouldInterceptTouch, and when false the rest of
     * that gesture is ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // ACTION_DOWN always passes so that each new gesture can reset gestureAccepted.
        if(gestureAccepted||event.getAction()==MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    moved = false;
                    gestureAccepted=touchListener.shouldInterceptTouch();
                    pageAnimation.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A gesture counts as a drag only once either axis moves beyond the system
                    // touch slop; until then moves are not forwarded, so jitter during a tap does
                    // not reach the animation.
                    final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (!moved) {
                        moved = Math.abs(downX - event.getX()) > slop || Math.abs(downY - event.getY()) > slop;
                    }
                    if (moved) {
                        pageAnimation.onTouchEvent(event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap that never moved is checked against the ad rectangle first, then the
                    // center area; either match consumes the tap without passing ACTION_UP to the
                    // animation.
                    if (!moved) {
                        // The area covers the middle three fifths of the width and third of the
                        // height; on 1080 by 1920 it spans 216,640 to 864,1280.
                        if (centerRect == null||pageLoader.isLayoutChanged()) centerRect = new RectF(viewWidth / 5, viewHeight / 3,
                                viewWidth * 4 / 5, viewHeight * 2 / 3);

                        if (ReadAdPainter.getAdRect().contains(x, y) && subscriptionListener != null) {
                            subscriptionListener.onSubscribe();
                            return true;
                        }
                        if (centerRect.contains(x, y)) {
                            if (touchListener != null) {
                                touchListener.onCenterTap();
                            }
                            return true;
                        }
                    }
                    // Drags and taps outside both areas pass the up event to the animation.
                    pageAnimation.onTouchEvent(event);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * A next turn needs both the listener and the loader to agree; the loader is asked only when
     * the listener allows it, and without a listener no turn is possible.
     */
    private boolean canTurnNext() {
        boolean hasNext = false;
        if (touchListener != null) {
            hasNext=touchListener.hasNextPage();
            if(hasNext){
                hasNext=pageLoader.canMoveNext();
            }
        }
        return hasNext;
    }

    /**
     * Mirrors canTurnNext for the previous page.
     */
    private boolean canTurnPrev() {
        boolean hasPrev = false;
        if (touchListener != null) {
            hasPrev=touchListener.hasPrevPage();
            if(hasPrev){
                hasPrev=pageLoader.canMovePrev();
            }
        }
        return hasPrev;
    }

    @Override
    public void computeScroll() {
        pageAnimation.scrollAnim();
        super.computeScroll();

    }

    public void abortAnimation() {
        pageAnimation.abortAnim();
    }

    public boolean isReady(){
        return ready;
    }

    public boolean isAnimating() {
        return pageAnimation.isRunning();
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setSubscriptionListener(SubscriptionListener subscriptionListener) {
        this.subscriptionListener = subscriptionListener;
    }

    public void setAdInteractionListener(TTBannerAd.AdInteractionListener adInteractionListener) {
        this.adInteractionListener = adInteractionListener;
    }

    public TTBannerAd.AdInteractionListener getAdInteractionListener() {
        return adInteractionListener;
    }

    /**
     * Resets a resettable animation and then has the loader draw into the next-page bitmap with
     * isUpdate false.
     */
    public void refreshNextPage() {
        if (pageAnimation instanceof ResettableAnimation) {
            ((ResettableAnimation) pageAnimation).reset();
        }
        pageLoader.drawPage(getNextPage(), false);
    }

    public void refreshCurrentPage() {
        // Only scroll mode is reset here; other modes just redraw the next-page bitmap.
        if (pageAnimation instanceof ScrollAnimation) {
            ((ScrollAnimation) pageAnimation).reset();
        }
        updatePage(false);
    }

    public void updatePage(boolean isUpdate) {
        // Draws through the loader into the animation's next-page bitmap, which is null before the
        // animation exists.
        pageLoader.drawPage(getNextPage(), isUpdate);
    }

    public interface SubscriptionListener {
        void onSubscribe();
    }

    public interface TouchListener {
        void onCenterTap();
        boolean shouldInterceptTouch();
        boolean hasPrevPage();
        boolean hasNextPage();
        void onAnimationEnd();
    }

    /**
     * Creates the loader once; later calls return the first loader even if isLocal or adview
     * differ.
     */
    public PageLoader initPageLoader(boolean isLocal, ViewGroup adview) {
        if (pageLoader == null) {
            if (isLocal) {
                pageLoader = new LocalPageLoader(this, adview);
            } else {
                pageLoader = new ChapterPageLoader(this, adview);
            }
        }
        return pageLoader;
    }
}
