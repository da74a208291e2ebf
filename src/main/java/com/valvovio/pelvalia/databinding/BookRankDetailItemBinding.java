/*
 * Binds one ranking row to a BookRankDetailInfo and routes row clicks to a BookRankDetailFragment.
 * setEvent sets dirty bit 0x1, setRankInfo 0x2 and invalidateAll 0x4, and each requests a rebind.
 * executeBindings copies the book name, description and author name into three TextViews when 0x2
 * or 0x4 is set, and attaches the root's click listener only on 0x4. A click goes to
 * _internalCallbackOnClick, which reads both fields at click time and calls openBookDetail if a
 * handler exists. The cover, sign and layout views are public for callers to use directly.
 */
package com.valvovio.pelvalia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.fragment.BookRankDetailFragment;
import com.valvovio.pelvalia.lib.entity.BookRankDetailInfo;
import com.valvovio.pelvalia.lib.ui.RoundRectImageView;

public class BookRankDetailItemBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 4 to 8 are found by view id; slots 0 to 3 are the bound views found by their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vw_topline, 4);
        sViewsWithIds.put(R.id.iv_firstbookcover, 5);
        sViewsWithIds.put(R.id.iv_monthvip, 6);
        sViewsWithIds.put(R.id.tv_firstbooksign, 7);
        sViewsWithIds.put(R.id.ly_bookdescription, 8);
    }
    public final RoundRectImageView coverImage;
    public final ImageView monthVipImage;
    public final LinearLayout descriptionLayout;
    public final RelativeLayout rootLayout;
    public final TextView authorNameText;
    public final TextView descriptionText;
    public final TextView bookNameText;
    public final TextView firstBookSignText;
    public final View topLine;
    /**
     * Built once with source id 1; its clicks come back to _internalCallbackOnClick on this
     * binding.
     */
    private final View.OnClickListener clickListener;
    /**
     * Bits: 0x1 handler, 0x2 rank entry, 0x4 full refresh; the initial -1 lasts only until
     * invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;
    private BookRankDetailFragment event;
    private BookRankDetailInfo rankInfo;

    public BookRankDetailItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots, indices 0 through 8; a wrong view type at a slot throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, sViewsWithIds);
        this.coverImage = (RoundRectImageView) bindings[5];
        this.monthVipImage = (ImageView) bindings[6];
        this.descriptionLayout = (LinearLayout) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.authorNameText = (TextView) bindings[3];
        this.authorNameText.setTag(null);
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        this.bookNameText = (TextView) bindings[1];
        this.bookNameText.setTag(null);
        this.firstBookSignText = (TextView) bindings[7];
        this.topLine = (View) bindings[4];
        setRootTag(root);
        clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    static public BookRankDetailItemBinding bind(View view, android.databinding.DataBindingComponent component) {
        // Any root not tagged for this layout raises a RuntimeException showing the tag it did
        // find.
        if (!"layout/item_bookrankdetail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookRankDetailItemBinding(component, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not OR-ed, so earlier setter bits are replaced; 0x4 alone triggers both
            // the text writes and the listener attach.
            dirtyFlags = 4;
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
        // Id 26 selects the rank entry and 16 the handler; any other id returns false and leaves
        // state unchanged.
        switch (variableId) {
            case 26 :
                setRankInfo((BookRankDetailInfo) variable);
                return true;
            case 16 :
                setEvent((BookRankDetailFragment) variable);
                return true;
        }
        return false;
    }

    public void setEvent(BookRankDetailFragment Event) {
        // Bit 0x1 drives no write in executeBindings, because the click callback reads this.event
        // itself; the rebind still runs and just clears the bit.
        this.event = Event;
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setRankInfo(BookRankDetailInfo RankInfo) {
        // Null is allowed; the next pass then writes null to all three texts.
        this.rankInfo = RankInfo;
        synchronized(this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copy-and-clear under the lock: a setter racing with this pass sets a new bit and
            // requests another pass, so its change is not lost.
            this.dirtyFlags = 0;
        }
        java.lang.String rankInfoAuthorName = null;
        com.valvovio.pelvalia.fragment.BookRankDetailFragment Event = this.event;
        java.lang.String rankInfoDescription = null;
        com.valvovio.pelvalia.lib.entity.BookRankDetailInfo rankInfo = this.rankInfo;
        java.lang.String rankInfoBookName = null;

                // Example: setRankInfo alone leaves mask 0x2, and 0x2 & 0x6 = 2, so the three
                // strings are read; setEvent alone gives 0.
                if ((dirtyFlags & 0x6) != 0) {



                        if (rankInfo != null) {
                            // read rankInfo.author_name
                            rankInfoAuthorName = rankInfo.getAuthor_name();
                            // read rankInfo.description
                            rankInfoDescription = rankInfo.getDescription();
                            // read rankInfo.book_name
                            rankInfoBookName = rankInfo.getBook_name();
                        }
                }
                // Only a full refresh reattaches the listener, since the listener object itself
                // never changes.
                if ((dirtyFlags & 0x4) != 0) {

                    this.rootLayout.setOnClickListener(clickListener);
                }
                if ((dirtyFlags & 0x6) != 0) {

                    android.databinding.adapters.TextViewBindingAdapter.setText(this.authorNameText, rankInfoAuthorName);
                    android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, rankInfoDescription);
                    android.databinding.adapters.TextViewBindingAdapter.setText(this.bookNameText, rankInfoBookName);
                }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Event
        com.valvovio.pelvalia.fragment.BookRankDetailFragment Event = this.event;
        // rankInfo
        com.valvovio.pelvalia.lib.entity.BookRankDetailInfo rankInfo = this.rankInfo;
        // Event != null
        boolean EventJavaLangObjectNull = false;



        // A click before setEvent is called does nothing.
        EventJavaLangObjectNull = (Event) != (null);
        if (EventJavaLangObjectNull) {




            // rankInfo may be null here; it is passed as is together with the clicked view.
            Event.openBookDetail(callbackArg_0, rankInfo);
        }
    }
}
