/*
 * Holds references to the six views of a reward row so callers can fill them directly; no model
 * values are written into them. The constructor maps the views, tags the root with this binding
 * and schedules one pass through invalidateAll. executeBindings only reads and clears the dirty
 * mask, so hasPendingBindings turns false after that pass.
 */
package com.valvovio.pelvalia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.lib.ui.CircleImageView;

public class BookRewardItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 5 are found by view id; only the root at slot 0 comes from its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vw_topline, 1);
        sViewsWithIds.put(R.id.tv_givesign, 2);
        sViewsWithIds.put(R.id.iv_portrait, 3);
        sViewsWithIds.put(R.id.tv_reward_name, 4);
        sViewsWithIds.put(R.id.tv_reward_description, 5);
    }
    public final CircleImageView portraitImage;
    public final TextView giveSignText;
    public final TextView rewardDescriptionText;
    public final TextView rewardNameText;
    public final View topLine;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public BookRewardItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots, indices 0 through 5; each cast assumes the layout's view type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, sViewsWithIds);
        this.portraitImage = (CircleImageView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.giveSignText = (TextView) bindings[2];
        this.rewardDescriptionText = (TextView) bindings[5];
        this.rewardNameText = (TextView) bindings[4];
        this.topLine = (View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    static public BookRewardItemBinding bind(View view, android.databinding.DataBindingComponent component) {
        // Rejects any root not tagged for this layout with a RuntimeException that names the tag.
        if (!"layout/item_bookreward_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookRewardItemBinding(component, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 only marks a pending pass; no view is rewritten when it runs.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 6:
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Held under the same lock as invalidateAll, so a concurrent call is either cleared here
        // or left set for a later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
