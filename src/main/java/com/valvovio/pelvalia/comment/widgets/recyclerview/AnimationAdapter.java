/*
 * Wraps another RecyclerView adapter and adds an entrance animation to items as they are bound.
 * Creation, binding, item count and view types are all delegated to the wrapped adapter.
 * Subclasses supply the animators for an item view. Each position animates only when it is beyond
 * the furthest position already animated.
 */
package com.valvovio.pelvalia.comment.widgets.recyclerview;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;

    private int animationDuration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    private int lastPosition = -1;
    /**
     * Never changed in this class, so positions at or before the last animated one are always
     * reset rather than animated again.
     */
    private boolean firstOnly = true;

    public AnimationAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        wrappedAdapter = adapter;
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);

        // lastPosition only grows on the animating path. Binding 0 to 5 animates each and leaves
        // 5. Scrolling back to 3 then resets that view instead of animating it.
        if (firstOnly && position <= lastPosition) {
            AnimationHelper.resetView(holder.itemView);
        } else {
            Animator[] adapters = getAnimators(holder.itemView);
            for (Animator anim : adapters) {
                anim.setDuration(animationDuration).start();
                anim.setInterpolator(interpolator);
            }
            lastPosition = position;
        }
    }

    /**
     * Called on each animated bind; every returned animator gets the shared duration and
     * interpolator.
     */
    protected abstract Animator[] getAnimators(View view);

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount();
    }

    /**
     * 设置动画时间
     */
    public void setAnimationDuration(int duration) {
        this.animationDuration = duration;
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }
}
