/*
 * End-of-book screen. It loads chapter-end data for the intent's book id and shows the recommended
 * books in a 3-column grid, along with the author's name and image, a tip and a title built from
 * the book name. The same reply fills the BookInfo that the reward dialog is built from, so the
 * dialog carries the book's details only once the data has arrived. The footer rotates the
 * recommended list and redraws the grid, and the other taps open the reward dialog or the book's
 * comment page.
 */
package com.valvovio.pelvalia.activity;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.adapter.ChapterEndAdapter;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.comment.activity.BaseNetActivity;
import com.valvovio.pelvalia.databinding.ActivityChapterEndBinding;
import com.valvovio.pelvalia.entity.TheLastChapterData;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.entity.BookInfo;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.reading.view.dialog.BookRewardDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TheLastChapterActivity extends BaseNetActivity implements View.OnClickListener{

    ActivityChapterEndBinding binding;
    private LinearLayoutManager layoutManager;
    private ChapterEndAdapter chapterAdapter;
    private ArrayList<CommonBookInfo> commonBooks;
    private BookRewardDialog rewardDialog;
    private String bookId;
    private BookInfo bookInfo;
    @Override
    public void onApiSuccess(int action, Object result) {
        handleChapterData(action,(TheLastChapterData) result);
    }

    @Override
    protected void initLayout() {
        binding = DataBindingUtil.setContentView(this,R.layout.activity_chapter_end);
        bookId = getIntent().getStringExtra("bookid");
        // 8 dp of side padding, converted to pixels for the screen's density.
        binding.recyclerView.setPadding(DensityUtils.dp2px(this,8.0F),0,DensityUtils.dp2px(this,8.0F),0);
    }

    @Override
    protected void initEvent() {
        commonBooks = new ArrayList<>();
        bookInfo = new BookInfo();
        binding.ryFoot.setOnClickListener(this);
        binding.tvRewardAuthor.setOnClickListener(this);
        binding.tvInteract.setOnClickListener(this);
        loadChapterData();
    }
    public void handleChapterData(int action,TheLastChapterData result){
        switch (action) {
            case -1:
                // Appends to the list the adapter is built on next, so the adapter and shuffleList
                // share commonBooks.
                commonBooks.addAll(result.getData());
                ImageLoader.loadImage(result.getUser_image(),binding.ivUserImage);
                binding.tvLeaveWord.setText(result.getTip());
                binding.tvTitle.setText(this.getString(R.string.chapter_end_title,result.getBook_name()));
                chapterAdapter = new ChapterEndAdapter(this,commonBooks);
                layoutManager = new GridLayoutManager(this,3);
                binding.recyclerView.setAdapter(chapterAdapter);
                binding.recyclerView.setLayoutManager(layoutManager);
                binding.tvAuthorName.setText(result.getAuthor_name());
                // bookId comes from the intent; parseInt throws if it is missing (null) or not a
                // number.
                bookInfo.setBook_id(Integer.parseInt(bookId));
                bookInfo.setBook_name(result.getBook_name());
                bookInfo .setAuthor_name(result.getAuthor_name());
                // The cover url is taken from the reply's user image.
                bookInfo.setCover_url(result.getUser_image());
                break;
        }
    }

    private void loadChapterData() {
        request(-1,((ApiService)apiService).getChapterEnd(UserManager.getUserId(),UserManager.getSignature(),bookId));
    }
    /**
     * Rotates the list in place. Once per adapter item, the head element is appended to the end
     * and removed from the front. Example with [A,B,C,D] and 2 items: [B,C,D,A], then [C,D,A,B].
     * The LinkedList only records the moved elements.
     */
    public void shuffleList(List<?> list){
        LinkedList<Object> arrayList = new LinkedList<Object>();
        List<Object> objects = (List<Object>) list;
        for(int i=0;i<chapterAdapter.getItemCount();i++){
            arrayList.add(objects.get(0));
            objects.remove(0);
            objects.add(arrayList.get(i));
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_rewardauthor: //赏书
                if(bookInfo!=null){
                    // Built once with bookInfo on the first tap and reused on later taps.
                    if(rewardDialog==null){
                        rewardDialog = new BookRewardDialog(this,bookInfo);
                    }
                    rewardDialog.show();
                }

                break;
            case R.id.tv_interact: //读书发言
                BookCommentActivity.start(this,bookId);
                break;
            case R.id.ry_foot: //换一批
                // Nothing to rotate before the chapter-end data arrives.
                if (chapterAdapter == null) break;
                // The rotation is done in place, so notifyDataSetChanged is enough to redraw.
                shuffleList(commonBooks);
                chapterAdapter.notifyDataSetChanged();
                break;
        }
    }
}
