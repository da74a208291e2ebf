/*
 * Provides the toolbar's "more" button, which opens a drop-down with four actions for the current
 * book: details, reward, add to bookshelf and share. The popup and its listener are built on the
 * first tap and reused afterwards, so the listener keeps the BookData from that first call; later
 * taps only show the popup again. The popup is anchored on shareIcon, so menuItemView has to have
 * created the icon before a tap. Adding to the bookshelf saves a local history record, asks for a
 * chapter download and posts the shelf entry to the server.
 */
package com.valvovio.pelvalia.reading.view.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvovio.pelvalia.chapterdownload.manager.ChapterDownloadManager;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.entity.BasePopupEntity;
import com.valvovio.pelvalia.lib.entity.BookInfo;
import com.valvovio.pelvalia.lib.ui.TopRightMenu;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.reading.R;
import com.valvovio.pelvalia.reading.ReadingSession;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.db.TextHistoryDao;
import com.valvovio.pelvalia.reading.listener.IReadMenu;
import com.valvovio.pelvalia.reading.view.api.ReadApi;
import com.valvovio.pelvalia.reading.view.dialog.BookRewardDialog;
import com.valvovio.pelvalia.share.ShareDialog;
import com.valvovio.pelvalia.share.ShareInfo;

import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 工具栏--更多
 *
 */

public class BookShareMenuItem implements IReadMenu {
    private static final long serialVersionUID = 2L;

    private ImageView shareIcon;
    /**
     * Created on the first tap and reused for the lifetime of this item.
     */
    private TopRightMenu popupWindow;
    /**
     * Refreshed on every tap; the listener reads it through BookShareMenuItem.this, so it always
     * uses the latest context rather than the one captured at creation.
     */
    private Context context;
    /**
     * Built on the first share and reused; addToBookshelf dismisses it if it exists.
     */
    private ShareDialog shareDialog = null;
    @Override
    public void onMenuItemClick(final Context context, final BookData data) {
        this.context = context;
        if (popupWindow == null) {
            ArrayList<BasePopupEntity> list = new ArrayList<>();
            // List order is the display order; the ids, not the positions, select the action in
            // the listener's switch.
            BasePopupEntity popupEntityA = new BasePopupEntity(-1, R.mipmap.read_menu_bookdetail, "作品详情");  //-1为作品详情
            BasePopupEntity popupEntityB = new BasePopupEntity(-2, R.mipmap.read_menu_bookreward, "打赏");  //-2为打赏
            BasePopupEntity popupEntityC = new BasePopupEntity(-3, R.mipmap.read_menu_addbookshelf, "加入书架");  //-3为加入书架
            BasePopupEntity popupEntityD = new BasePopupEntity(0, R.mipmap.ic_post_share, "分享");
            list.add(popupEntityA);
            list.add(popupEntityB);
            list.add(popupEntityC);
            list.add(popupEntityD);
            // The cast requires the tapping context to be an Activity.
            popupWindow = new TopRightMenu((Activity) context);
            popupWindow.setWidth(320)
                    .addMenuList(list)
                    .setDimBackground(false)
                    .setOnMenuItemClickListener(new TopRightMenu.MenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int id, int position) {
                            switch (id) {
                                case -1:
                                    //作品详情
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    // Book details open through a VIEW intent on this URI, with
                                    // the book id passed as a string extra.
                                    intent.setData(Uri.parse("xgscheme://com.xg.push/book_detail"));
                                    String bookid = String.valueOf(data.getBook_id());
                                    intent.putExtra("bookid", bookid);
                                    BookShareMenuItem.this.context.startActivity(intent);
                                    break;
                                case -2:

                                    // BookRewardDialog reads only id, name, author and cover from
                                    // this converted object.
                                    BookInfo bookInfo=toBookInfo(data);

                                    BookRewardDialog bookRewardDialog=new BookRewardDialog(BookShareMenuItem.this.context,bookInfo);
                                    bookRewardDialog.show();
                                    break;
                                case -3:  //添加到书架
                                    addToBookshelf(data);
                                    break;
                                case 0:  //分享

                                    // The share content is built from the book at the first share;
                                    // later shares reuse that dialog as-is.
                                    if (shareDialog == null) {
                                        String bookId = String.valueOf(data.getBook_id());
                                        String bookName = data.getBook_name();
                                        ShareInfo shareInfo = new ShareInfo();
                                        shareInfo.setContent(BookShareMenuItem.this.context.getString(com.valvovio.pelvalia.share.R.string.share_bookinfo, bookName, bookId));
                                        shareInfo.setImageUrl(data.getCover_url());
                                        shareInfo.setTitle(BookShareMenuItem.this.context.getString(com.valvovio.pelvalia.share.R.string.share_bookname, bookName));
                                        shareInfo.setTargetUrl(BookShareMenuItem.this.context.getString(com.valvovio.pelvalia.share.R.string.share_bookurl, bookId));
                                        shareInfo.setSiteName("书香阅读");
                                        shareInfo.setSiteUrl("https://m.novel.example/");
                                        shareInfo.setType(4);
                                        shareDialog = new ShareDialog(BookShareMenuItem.this.context, shareInfo);
                                    }
                                    shareDialog.show();
                                    break;
                            }

                        }
                    });

        }
        // Shows the popup as a drop-down under the toolbar icon.
        popupWindow.showAsDropDown(shareIcon, -225, 0);
    }

    @Override
    public View menuItemView(Context context) {
        // Lazily creates the 48dp anchor icon once and returns the same view afterwards.
        if (shareIcon == null) {
            shareIcon = new ImageView(context);
            int size = DensityUtils.dp2px(context, 48f);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(size, size);
            shareIcon.setLayoutParams(lp);
            shareIcon.setScaleType(ImageView.ScaleType.CENTER);
            shareIcon.setImageResource(R.mipmap.reading_menu_share_day);
        }
        return shareIcon;
    }
    /**
     * Resets the reading position (start word, chapter index, surplus) to zero and stamps the
     * update date before saving the record in local history. It then starts a chapter download for
     * a BookInfo whose first chapter id is 0 and posts the shelf entry. Both server callbacks only
     * toast, with different texts, and the response body is not checked. With null data all of
     * this is skipped, but the share dialog is still dismissed.
     */
    private void addToBookshelf(BookData data) {
        if (data != null) {
            data.setStart_word(0);
            data.setCindex(0);
            data.setSurplus(0);
            data.setLast_update_chapter_date(new Date());
            TextHistoryDao dao = new TextHistoryDao(ReadingSession.getContext());
            dao.addTextHistoryInfo(data);
            BookInfo bookInfo =toBookInfo(data);
            bookInfo.setFirst_chapter_id(0);
            // init runs before each download request, using the context from the latest tap.
            ChapterDownloadManager.getInstance().init(context);
            ChapterDownloadManager.getInstance().downloadChapters(bookInfo, 1, null);
            ReadApi readApi = ApiFactory.create(ReadApi.class);
            // The book id and last read chapter id are sent as strings.
            Call<HttpResult<Object>> call = readApi.addBookshelf(UserManager.getUserId(), UserManager.getSignature(), Integer.toString(data.getBook_id()), Integer.toString(data.getLast_read_chapter_id()), "1");
            call.enqueue(new Callback<HttpResult<Object>>() {
                @Override
                public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                    //加入书架
                    ToastUtils.show("添加书架成功");
                }

                @Override
                public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                      ToastUtils.show("已加入书架");
                }
            });
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }
    /**
     * Copies only id, name, cover and author into a new BookInfo; addToBookshelf sets the first
     * chapter id on top of this.
     */
    private BookInfo toBookInfo(BookData data){
        BookInfo bookInfo=new BookInfo();
        bookInfo.setBook_id(data.getBook_id());
        bookInfo.setBook_name(data.getBook_name());
        bookInfo.setCover_url(data.getCover_url());
        bookInfo.setAuthor_name(data.getAuthor_name());
        return bookInfo;
    }

}
