/*
 * Maps a bound layout's root view to its binding class by reflection, and a layout tag back to its
 * R.layout id. getDataBinder reads the root's tag and walks BINDINGS two entries at a time until
 * "layout/<name>_0" equals that tag. It then loads the paired class under com.valvovio.pelvalia
 * and calls its (DataBindingComponent, View) constructor. getLayoutId reverses the lookup by
 * reading the static R.layout field named by the middle of the tag. Nothing is cached, so every
 * call rebuilds the tag strings and repeats the class or field lookup.
 */
package android.databinding;

import android.view.View;

import java.lang.reflect.InvocationTargetException;

/**
 * Stands in for the mapper the data binding compiler generates. A binding is found by the tag
 * "layout/<name>_0" on its layout's root. To add one, add its layout name and its class (below
 * com.valvovio.pelvalia) to BINDINGS; it needs a public (DataBindingComponent, View) constructor.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    /**
     * A flat array of pairs. Each even index holds a layout name as it appears in the tag, without
     * "layout/" and "_0", and the next index holds the binding class path relative to
     * com.valvovio.pelvalia. The length must stay even, or the i + 1 read fails for the last name.
     * If a name appears twice, the first entry wins. Example: a root tagged
     * "layout/item_bookshelf_0" matches "item_bookshelf" and yields
     * com.valvovio.pelvalia.databinding.BookshelfItemBinding.
     */
    private static final String[] BINDINGS = {
        "fragment_banner", "banner.databinding.FragmentBannerBinding",
        "fragment_home_banner", "banner.databinding.FragmentHomeBannerBinding",
        "fragment_voicedeintroduction", "category.binding.FragmentVoiceDeIntroductionBinding",
        "item_bookdepository", "category.binding.ItemBookDepositoryBinding",
        "item_booktypedetail", "category.binding.ItemBookTypeDetailBinding",
        "item_filmmore", "category.binding.ItemFilmMoreBinding",
        "item_fullchannel", "category.binding.ItemFullChannelBinding",
        "item_recommend_book", "customdialog.binding.ItemRecommendBookBinding",
        "layout_chapter_buy_dialog", "customdialog.binding.LayoutChapterBuyDialogBinding",
        "layout_last_read_book", "customdialog.binding.LayoutLastReadBookBinding",
        "layout_recommend", "customdialog.binding.LayoutRecommendBinding",
        "layout_whole_chapter_dialog", "customdialog.binding.LayoutWholeChapterDialogBinding",
        "activity_bindmobile", "databinding.ActivityBindMobileBinding",
        "activity_bookdefault", "databinding.ActivityBookDefaultBinding",
        "activity_bookdetails", "databinding.ActivityBookDetailsBinding",
        "item_introduction_comment", "databinding.ItemIntroductionCommentBinding",
        "item_chapterend", "databinding.ChapterEndBinding",
        "item_givedetail", "databinding.GiveDetailBinding",
        "item_vcgivedetail", "databinding.VcGiveDetailBinding",
        "item_orderdetail", "databinding.OrderDetailBinding",
        "reward_first", "databinding.RewardFirstBinding",
        "reward_common", "databinding.RewardCommonBinding",
        "activity_chapter_end", "databinding.ActivityChapterEndBinding",
        "activity_checkbookreward", "databinding.ActivityCheckBookRewardBinding",
        "item_bookcommentdetail_head", "databinding.BookCommentHeadBinding",
        "item_bookdirectory", "databinding.BookDirectoryItemBinding",
        "item_bookrankdetail", "databinding.BookRankDetailItemBinding",
        "fragment_bookrecommend", "databinding.BookRecommendFragmentBinding",
        "fragment_month", "databinding.MonthlyBinding",
        "fragment_bookrecommend_headview", "databinding.BookRecommendHeadviewBinding",
        "item_bookreward", "databinding.BookRewardItemBinding",
        "fragment_bookshelf", "databinding.BookshelfFragmentBinding",
        "item_bookshelf2", "databinding.BookshelfItem2Binding",
        "item_bookshelf", "databinding.BookshelfItemBinding",
        "item_first_record", "databinding.ItemFirstRecordBinding",
        "item_fold", "databinding.FolderItemBinding",
        "item_file", "databinding.FileItemBinding",
        "fragment_classtime", "databinding.ClassTimeBinding",
        "item_searchcontent", "databinding.SearchContentBinding",
        "item_bookcollect", "databinding.ItemBookCollectBinding",
        "item_bookcollectdetail", "databinding.ItemBookCollectDetailBinding",
        "item_bookcomment", "databinding.ItemBookCommentBinding",
        "item_bookcommentdetail", "databinding.ItemBookCommentDetailBinding",
        "item_book_whole", "databinding.ItemBookWholeBinding",
        "reward_second", "databinding.RewardSecondBinding",
        "item_bookmark", "reading.binding.BookmarkItemBinding",
        "item_chapter_list_info", "reading.binding.ChapterListItemBinding",
        "activity_more_setting", "reading.binding.MoreSettingBinding",
        "activity_read", "reading.binding.ReadActivityBinding",
        "item_read_bg", "reading.binding.ReadBgItemBinding",
        "dialog_read_setting", "reading.binding.ReadSettingDialogBinding",
        "item_recharge_money", "recharge.databinding.ItemRechargeMoneyBinding",
        "item_recharge_way", "recharge.databinding.ItemRechargeWayBinding",
        "fragment_adbanner", "recomment.binding.AdBannerBinding",
        "item_common_book", "recomment.binding.CommonBookItemBinding",
        "item_famous_author", "recomment.binding.FamousAuthorItemBinding",
        "fragment_recommend", "recomment.binding.RecommendFragmentBinding",
        "item_fifth_recommend", "recomment.binding.FifthRecommendItemBinding",
        "item_fourth_recommend_head", "recomment.binding.FourthRecommendHeadItemBinding",
        "item_fourth_recommend", "recomment.binding.TopFourRecommendItemBinding",
        "listitem_ad_video", "recomment.binding.AdItemBinding",
        "item_loadmore", "databinding.RecommendBookBinding",
        "fragment_bookcollect", "databinding.FragmentBookcollectBinding",
        "activity_tab", "lib.binding.ActivityTabBinding",
        "activity_recommendmanchannel", "category.binding.ActivityRecommendmanchannelBinding",
        "activity_freebook", "category.binding.ActivityFreebookBinding",
        "activity_film", "category.binding.ActivityFilmBinding",
        "item_recommend_channel", "category.binding.RecommendChannelItemBinding",
        "item_vcbookcomment", "category.binding.VCBookCommentItemBinding",
        "item_vcbookreward", "category.binding.VCRewardItemBinding",
        "item_voicechannel", "category.binding.VoiceChannelItemBinding",
        "item_voicechapter3", "category.binding.VoiceChapter3ItemBinding",
        "item_voicechapter", "category.binding.VoiceChapterItemBinding",
        "item_voicemore", "category.binding.ItemVoiceMoreBinding",
        "fragment_newbooktype", "databinding.BookCategoryBinding",
        "item_authordetail", "databinding.ItemAuthorDetailBinding",
        "item_preference", "databinding.PreferenceItemBinding",
        "activity_wholebook", "databinding.ActivityWholebookBinding",
        "fragment_account", "databinding.FragmentAccountBinding",
        "activity_new_edit_personal_data", "my.databinding.ActivityNewEditPersonalDataBinding",
        "item_my_row", "my.databinding.ItemMyRowBinding",
        "fragment_welcome", "databinding.WelcomeBinding",
    };

    /**
     * Chooses the binding from the root view's tag alone and never reads layoutId. It returns null
     * when the tag is null, is not a String, or names no listed layout.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        for (int i = 0; i < BINDINGS.length; i += 2) {
            // The whole tag is compared exactly, so "item_bookshelf" does not match a root tagged
            // "layout/item_bookshelf2_0". A null tag simply compares unequal.
            if (!("layout/" + BINDINGS[i] + "_0").equals(tag)) continue;
            try {
                // The constructor must be public and take exactly these two parameter types.
                // Otherwise getConstructor throws NoSuchMethodException, which the last catch
                // wraps.
                return (ViewDataBinding) Class.forName("com.valvovio.pelvalia." + BINDINGS[i + 1])
                        .getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
            } catch (InvocationTargetException e) {
                // A failure thrown inside the binding's constructor reaches the caller as its
                // original RuntimeException. Checked exceptions and Errors are wrapped in a new
                // RuntimeException instead.
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                // A missing class, a missing constructor, an abstract class or an inaccessible
                // constructor all surface unchecked, carrying the reflective exception as the
                // cause.
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /**
     * Layouts with several roots are not mapped, so this overload returns null for any input.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Strips the 7-character "layout/" prefix and the 2-character "_0" suffix, then reads that
     * static int from R.layout. For example, "layout/fragment_month_0" gives substring(7, length -
     * 2) = "fragment_month". Because the field is static, getInt takes null.
     */
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) return 0;
        try {
            return com.valvovio.pelvalia.R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
        } catch (Exception e) {
            // A missing field, a non-int field or an access failure all return 0 rather than
            // throwing.
            return 0;
        }
    }

    // BR names are not kept; the bindings use the numbers.
    public String convertBrIdToString(int id) {
        // BR id 0 is the catch-all "_all" id. Every other id returns null.
        return id == 0 ? "_all" : null;
    }
}
