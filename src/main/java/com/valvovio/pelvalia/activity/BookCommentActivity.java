/*
 * Shows a book's comments as a header above the paged list the base class manages. The header
 * holds the hot comments and an "all" title with the comment count. Each list response refills the
 * header and is then passed to super for the paged list. The ADD and PRAISE tags mark write
 * requests so onApiSuccess can tell their replies apart from list loads. Both adapters share the
 * same click setup, so a tap in either list reaches onViewEvent.
 */
package com.valvovio.pelvalia.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.adapter.BookCommentAdapter;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.comment.activity.BaseRecyclerViewActivity;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.entity.Instances;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.entity.BookCommentInfo;
import com.valvovio.pelvalia.entity.CommentBaseListEntity;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.entity.BookInfo;
import com.valvovio.pelvalia.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

/** A text book's comments: hot ones on top, then all of them paged; write a rated comment, praise one. */
public class BookCommentActivity extends BaseRecyclerViewActivity<ApiService, CommentBaseListEntity> implements OnViewEventListener, View.OnClickListener {
    /**
     * Tags for the post and praise requests. Any other tag is treated as a list load.
     */
    private static final int ADD = 1, PRAISE = 2;
    private String bookId;
    private final ArrayList<BookCommentInfo> hotList = new ArrayList<>();
    private BookCommentAdapter hotAdapter;
    private TextView allTitle;
    private EditText commentEdit;
    private RatingBar scoreBar;
    /**
     * The comment whose praise request is in flight. The PRAISE reply updates this object, so a
     * second tap before that reply arrives redirects the update to the newer comment.
     */
    private BookCommentInfo praised;

    public static void start(Context context, String bookId) {
        context.startActivity(new Intent(context, BookCommentActivity.class).putExtra("bookid", bookId));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_bookcomment);
        bookId = getIntent().getStringExtra("bookid");
        ((HeadBar) findViewById(R.id.headbar)).setTitle(getString(R.string.bookdetail_comment_title));
        commentEdit = findViewById(R.id.et_comment);
        scoreBar = findViewById(R.id.rb_score);
        findViewById(R.id.tv_send).setOnClickListener(this);
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // Inflated with a null parent, so the layout parameters on the header's XML root are not
        // applied.
        View head = LayoutInflater.from(this).inflate(R.layout.layout_bookcomment_head, null, false);
        allTitle = head.findViewById(R.id.tv_all_title);
        RecyclerView hotView = head.findViewById(R.id.rv_hot);
        hotView.setLayoutManager(new LinearLayoutManager(this));
        hotAdapter = new BookCommentAdapter(this, hotList);
        // Hot rows get their own Instances but the same listener, so their taps also reach
        // onViewEvent.
        hotAdapter.setInstances(instances());
        hotView.setAdapter(hotAdapter);
        recyclerView.setHeaderView(head);
    }

    private Instances<BookCommentInfo> instances() {
        Instances<BookCommentInfo> instances = new Instances<>(this);
        instances.setOnclick(this);
        return instances;
    }

    @Override
    public void loadData(int tag, boolean showLoading) {
        // The page size is fixed at 10. page is the base class's counter, which a successful post
        // resets to 1.
        request(tag, ((ApiService) apiService).getBookComments(UserManager.getUserId(), UserManager.getSignature(), String.valueOf(page), "10", bookId, "1"), showLoading);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        BookCommentAdapter adapter = new BookCommentAdapter(this, dataList);
        adapter.setInstances(instances());
        return adapter;
    }

    @Override
    public void onApiSuccess(int tag, Object content) {
        // After a post succeeds, clears the input and reloads from page 1 with tag -4 and no
        // loading indicator, so the new comment appears.
        if (tag == ADD) {
            commentEdit.setText("");
            page = 1;
            loadData(-4, false);
        } else if (tag == PRAISE) {
            // The praise reply is read as a map. is_praise counts as true only when it holds
            // Boolean true, and support is stored as its string form.
            Map<?, ?> result = (Map<?, ?>) content;
            praised.setIs_praise(Boolean.TRUE.equals(result.get("is_praise")));
            praised.setSupport(String.valueOf(result.get("support")));
            // The praised comment may sit in either list, so both lists are redrawn.
            recyclerView.notifyData();
            hotAdapter.notifyDataSetChanged();
        } else {
            CommentBaseListEntity list = (CommentBaseListEntity) content;
            // A tag of -3 keeps the current hot list and title. Any other list load replaces them
            // with the response's hot_list and the book's comment count.
            if (tag != -3) {
                hotList.clear();
                hotList.addAll(list.getHot_list());
                hotAdapter.notifyDataSetChanged();
                allTitle.setText(getString(R.string.comment_all_title, ((BookInfo) list.getBookinfo()).getComment_count()));
            }
            super.onApiSuccess(tag, content);
        }
    }

    @Override
    public void onApiFailure(int tag, int code, String msg) {
        // Failures for any tag, posts and praises included, go to the base class first and then
        // show the server message as a toast.
        super.onApiFailure(tag, code, msg);
        ToastUtils.show(msg);
    }

    @Override
    public void onClick(View v) {
        // Posts the input as a top-level comment, sending "0" where the detail screen sends the
        // parent comment id and reply target. The rating is truncated to an int, so 3.5 stars
        // sends "3".
        request(ADD, ((ApiService) apiService).addComment(UserManager.getUserId(), UserManager.getSignature(), bookId, "0", "0",
                commentEdit.getText().toString(), UserManager.getUserInfo().getUser_name(), String.valueOf((int) scoreBar.getRating()), "1"));
    }

    @Override
    public void onViewEvent(View view, Object data) {
        BookCommentInfo info = (BookCommentInfo) data;
        // A tap on the support view sends a praise. A tap anywhere else on the row opens that
        // comment's detail screen.
        if (view.getId() == R.id.tv_support) {
            praised = info;
            request(PRAISE, ((ApiService) apiService).praise(UserManager.getUserId(), UserManager.getSignature(), info.getComment_id(), info.getUser_id(), "1"));
        } else {
            // The detail screen reads its comment id from the "bookid" extra, so the comment id is
            // sent under that key.
            startActivity(new Intent(this, BookCommentDetailActivity.class).putExtra("bookid", info.getComment_id()));
        }
    }
}
