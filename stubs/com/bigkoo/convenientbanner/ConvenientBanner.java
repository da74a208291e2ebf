// Stand-in for the ConvenientBanner library: a small auto-turning ViewPager banner with dot indicators and page clicks.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

public class ConvenientBanner extends RelativeLayout {
    /**
     * Only two alignments exist here; the library also offers ALIGN_PARENT_LEFT.
     */
    public enum PageIndicatorAlign { ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL }

    private final ViewPager pager;
    private final LinearLayout dots;
    private int[] dotIds;
    private boolean canLoop = true;
    private boolean turning;
    private long interval;
    private OnItemClickListener itemClickListener;
    private final Runnable turn = new Runnable() {
        public void run() {
            int n = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (!turning || n == 0) {
                return;
            }
            int next = pager.getCurrentItem() + 1;
            pager.setCurrentItem(canLoop ? next % n : Math.min(next, n - 1));
            postDelayed(this, interval);
        }
    };

    public ConvenientBanner(Context context, boolean canLoop) {
        this(context, (AttributeSet) null);
        this.canLoop = canLoop;
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(dots, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    public ConvenientBanner setPages(final CBViewHolderCreator creator, final List data) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count is the data size, so swiping stops at the first and last page even
                // with canLoop set. The library's loop mode also lets swipes wrap, but here only
                // the timed turn wraps.
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                Holder holder = (Holder) creator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, data.get(position));
                view.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    /** ids[0] is the unselected dot, ids[1] the selected one; one dot per page set so far. */
    public ConvenientBanner setPageIndicator(int[] ids) {
        dotIds = ids;
        dots.removeAllViews();
        int n = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < n; i++) {
            dots.addView(new ImageView(getContext()));
        }
        showDot(pager.getCurrentItem());
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) dots.getLayoutParams();
        lp.addRule(align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        dots.setLayoutParams(lp);
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void startTurning(long intervalMillis) {
        interval = intervalMillis;
        turning = true;
        removeCallbacks(turn);
        postDelayed(turn, intervalMillis);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turn);
    }

    private void showDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(dotIds[i == position ? 1 : 0]);
        }
    }
}
