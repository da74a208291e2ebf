/*
 * Holds typed references to all 61 views of the book-details layout, which the rest of the program
 * reads through the public fields. mapBindings walks the inflated tree once and fills a 61-slot
 * array. The static table decides which slot each id-bearing view takes, and the constructor casts
 * every slot to its field type. Two views, the root and the content column in slots 0 and 1, are
 * reached through layout tags instead of ids. There are no variables, so executeBindings changes
 * no view and the dirty flags only report whether a rebind is queued. bind() accepts only views
 * tagged for this layout.
 */
package com.valvovio.pelvalia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.widgets.ui.CommentScrollView;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.lib.ui.RoundRectImageView;
import com.valvovio.pelvalia.lib.ui.StarBarView;
import com.valvovio.pelvalia.recomment.lib.RecommentRecyclerView;
import com.valvovio.pelvalia.ui.ExpandableTextView;

public class ActivityBookDetailsBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists slots 2 to 60, 59 ids in all. Slots 0 and 1 are absent because those two views are
     * located by their layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits are set at creation, so a pending rebind is reported before invalidateAll()
     * replaces the value with 1.
     */
    private long mDirtyFlags = -1;
    public final FrameLayout bannerContainer;
    public final RelativeLayout bookDirectory;
    public final TextView btnListItemCreative;
    public final TextView commentCount;
    public final TextView currentChapter;
    public final ExpandableTextView expandableText;
    public final TextView footText;
    public final HeadBar headBar;
    public final ImageView idExpandTextView;
    public final TextView idSourceTextView;
    public final ImageView ivBackground;
    public final RoundRectImageView ivBookCover;
    public final ImageView ivBookMonthSign;
    public final ImageView ivCartoonSign;
    public final ImageView ivFans;
    public final ImageView ivListItemMore;
    public final FrameLayout ivListItemVideo;
    public final ImageView ivSign;
    public final ImageView ivVoiceSign;
    public final RelativeLayout lyAdRoot;
    public final RelativeLayout lyBook;
    public final RelativeLayout lyBookCover;
    public final RelativeLayout lyCommentMore;
    /**
     * Slot 0, the root of the inflated tree, reached through its layout tag.
     */
    public final FrameLayout rootLayout;
    public final RelativeLayout lyFans;
    public final RelativeLayout lyFreeTips;
    public final LinearLayout lyReward;
    public final RelativeLayout lyWillFreeTips;
    /**
     * Slot 1, private and without an id entry, so outside code cannot reach it through this
     * binding.
     */
    private final LinearLayout contentLayout;
    public final CommentScrollView nestedScrollView;
    public final RadioButton rbAddBookshelf;
    public final RadioButton rbOfflineDown;
    public final RelativeLayout rbRead;
    public final RecommentRecyclerView recyclerViewComment;
    public final RecommentRecyclerView recyclerViewRecommend;
    public final RelativeLayout ryChange;
    public final StarBarView starBar;
    public final TextView text2;
    public final TextView title;
    public final TextView titleComment;
    public final TextView titleFans;
    public final TextView tvBookAuthor;
    public final TextView tvBookFinishStatus;
    public final TextView tvBookName;
    public final TextView tvBookReadNum;
    public final TextView tvBookWordCount;
    public final TextView tvDirectory;
    public final TextView tvEmptyCommentTips;
    public final TextView tvEmptyRewardTips;
    public final TextView tvFans;
    public final TextView tvFreeSign;
    /**
     * Taken from the slot that the table assigns to R.id.tv_freetips, so the view with that id
     * must be a CountdownView or the constructor's cast throws.
     */
    public final CountdownView countdownFree;
    public final TextView tvListItemAdDesc;
    public final TextView tvListItemAdTitle;
    public final TextView tvMonthVipTips;
    public final TextView tvReward;
    public final LinearLayout tvSourceDescLayout;
    public final TextView tvStarMark;
    public final TextView tvWillFreeSign;
    /**
     * Likewise taken from the R.id.tv_willfreetips slot and cast to CountdownView.
     */
    public final CountdownView countdownWillFree;
    public final TextView updateTime;

    static  {
        // Each slot number here must match the index the constructor reads for the intended field;
        // changing one side alone puts a different view into a field or fails its cast.
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.nested_scrollview, 2);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.ly_book, 3);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.iv_background, 4);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.tv_bookname, 5);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.tv_bookfinishstatus, 6);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.tv_bookauthor, 7);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.tv_bookwordcount, 8);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.tv_bookreadnum, 9);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.ly_bookcover, 10);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.iv_bookcover, 11);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.iv_bookmonthsign, 12);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.ly_freetips, 13);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.tv_freesign, 14);
        // Slot 15 feeds the countdownFree field, not a TextView.
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.tv_freetips, 15);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.ly_willfreetips, 16);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.tv_willfreesign, 17);
        // Slot 18 feeds countdownWillFree.
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.tv_willfreetips, 18);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.expandable_text, 19);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.id_source_textview, 20);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.id_expand_textview, 21);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.tv_monthviptips, 22);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.bookdirectory, 23);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.tv_directory, 24);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.text2, 25);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.current_chapter, 26);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.update_time, 27);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.iv_list_item_more, 28);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.banner_container, 29);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.iv_voice_sign, 30);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.iv_cartoon_sign, 31);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.iv_sign, 32);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.title_comment, 33);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.comment_count, 34);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.starbar, 35);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.tv_starmark, 36);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.tv_empty_comment_tips, 37);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.recyclerview_comment, 38);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.ly_commentmore, 39);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.ly_fans, 40);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.iv_fans, 41);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.title_fans, 42);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.tv_fans, 43);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.tv_empty_reward_tips, 44);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.ly_reward, 45);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.tv_reward, 46);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.title, 47);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.recyclerview_recommend, 48);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.ry_change, 49);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.foot_text, 50);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.ly_ad_root, 51);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.tv_listitem_ad_desc, 52);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.iv_listitem_video, 53);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.tv_source_desc_layout, 54);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.tv_listitem_ad_title, 55);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.btn_listitem_creative, 56);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.rb_offlinedown, 57);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.rb_addbookshelf, 58);
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.rb_read, 59);
        // The header bar takes the last slot, 60, so the array below needs 61 entries.
        ActivityBookDetailsBinding.sViewsWithIds.put(R.id.head_bar, 60);
    }

    public ActivityBookDetailsBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // 61 is the highest slot, 60, plus one; adding a view means raising this count and
        // extending the table together.
        final Object[] bindings = mapBindings(bindingComponent, root, 61, ActivityBookDetailsBinding.sIncludes, ActivityBookDetailsBinding.sViewsWithIds);
        this.bannerContainer = (FrameLayout)bindings[29];
        this.bookDirectory = (RelativeLayout)bindings[23];
        // Slot 56 is cast to TextView, so the view with that id must be a TextView or a subclass
        // of it.
        this.btnListItemCreative = (TextView)bindings[56];
        this.commentCount = (TextView)bindings[34];
        this.currentChapter = (TextView)bindings[26];
        this.expandableText = (ExpandableTextView)bindings[19];
        this.footText = (TextView)bindings[50];
        // Slot 60, the last entry in the table.
        this.headBar = (HeadBar)bindings[60];
        this.idExpandTextView = (ImageView)bindings[21];
        this.idSourceTextView = (TextView)bindings[20];
        this.ivBackground = (ImageView)bindings[4];
        this.ivBookCover = (RoundRectImageView)bindings[11];
        this.ivBookMonthSign = (ImageView)bindings[12];
        this.ivCartoonSign = (ImageView)bindings[31];
        this.ivFans = (ImageView)bindings[41];
        this.ivListItemMore = (ImageView)bindings[28];
        // Slot 53 is cast to FrameLayout, so the layout must declare that view as a FrameLayout or
        // a subclass.
        this.ivListItemVideo = (FrameLayout)bindings[53];
        this.ivSign = (ImageView)bindings[32];
        this.ivVoiceSign = (ImageView)bindings[30];
        this.lyAdRoot = (RelativeLayout)bindings[51];
        this.lyBook = (RelativeLayout)bindings[3];
        this.lyBookCover = (RelativeLayout)bindings[10];
        this.lyCommentMore = (RelativeLayout)bindings[39];
        this.rootLayout = (FrameLayout)bindings[0];
        // The root's layout tag is cleared after mapping; setRootTag below then links this binding
        // to the root view.
        this.rootLayout.setTag((Object)null);
        this.lyFans = (RelativeLayout)bindings[40];
        this.lyFreeTips = (RelativeLayout)bindings[13];
        this.lyReward = (LinearLayout)bindings[45];
        this.lyWillFreeTips = (RelativeLayout)bindings[16];
        this.contentLayout = (LinearLayout)bindings[1];
        // Slot 1 was found through a binding tag, not an id; the tag is cleared once mapped, as
        // with the root.
        this.contentLayout.setTag((Object)null);
        this.nestedScrollView = (CommentScrollView)bindings[2];
        this.rbAddBookshelf = (RadioButton)bindings[58];
        this.rbOfflineDown = (RadioButton)bindings[57];
        // rbRead is cast to RelativeLayout, not RadioButton like the two fields above, so callers
        // must treat it as a plain layout.
        this.rbRead = (RelativeLayout)bindings[59];
        this.recyclerViewComment = (RecommentRecyclerView)bindings[38];
        this.recyclerViewRecommend = (RecommentRecyclerView)bindings[48];
        this.ryChange = (RelativeLayout)bindings[49];
        this.starBar = (StarBarView)bindings[35];
        this.text2 = (TextView)bindings[25];
        this.title = (TextView)bindings[47];
        this.titleComment = (TextView)bindings[33];
        this.titleFans = (TextView)bindings[42];
        this.tvBookAuthor = (TextView)bindings[7];
        this.tvBookFinishStatus = (TextView)bindings[6];
        this.tvBookName = (TextView)bindings[5];
        this.tvBookReadNum = (TextView)bindings[9];
        this.tvBookWordCount = (TextView)bindings[8];
        this.tvDirectory = (TextView)bindings[24];
        this.tvEmptyCommentTips = (TextView)bindings[37];
        this.tvEmptyRewardTips = (TextView)bindings[44];
        this.tvFans = (TextView)bindings[43];
        this.tvFreeSign = (TextView)bindings[14];
        // Slot 15 comes from R.id.tv_freetips; see the field for the type rule.
        this.countdownFree = (CountdownView)bindings[15];
        this.tvListItemAdDesc = (TextView)bindings[52];
        this.tvListItemAdTitle = (TextView)bindings[55];
        this.tvMonthVipTips = (TextView)bindings[22];
        this.tvReward = (TextView)bindings[46];
        // Slot 54 is a LinearLayout, so only layout methods apply to it.
        this.tvSourceDescLayout = (LinearLayout)bindings[54];
        this.tvStarMark = (TextView)bindings[36];
        this.tvWillFreeSign = (TextView)bindings[17];
        // Slot 18 comes from R.id.tv_willfreetips.
        this.countdownWillFree = (CountdownView)bindings[18];
        this.updateTime = (TextView)bindings[27];
        this.setRootTag(root);
        // Queues the first rebind; with nothing bound, that pass only resets the flags to 0.
        this.invalidateAll();
    }

    /**
     * Sets the single dirty bit, replacing the initial -1. hasPendingBindings() then reports pending work until executeBindings()
     * clears the flags.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered no observable fields, so nothing is handled here.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout binds no variables; false tells the caller the id was not taken.
        return false;
    }

    @Override
    protected void executeBindings() {
        // no bound variables; only the dirty flags are cleared
        long mDirtyFlags = 0;
        // Reading and clearing share one lock, so a invalidateAll() that runs concurrently is not lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityBookDetailsBinding bind(final View view, final android.databinding.DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with a null tag, fails here; the message includes
        // the tag actually found.
        if (!"layout/activity_bookdetails_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor runs mapBindings over the whole tree again, so each call builds a fresh
        // set of view references.
        return new ActivityBookDetailsBinding(bindingComponent, view);
    }
}
