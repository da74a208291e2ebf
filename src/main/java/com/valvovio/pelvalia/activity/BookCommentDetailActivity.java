/*
 * Shows one comment in a data-bound header above its paged replies. loadData asks for a page of 10
 * replies. Each list response feeds the base class and refills the header from the response's
 * comment, and its arrival is what allows send and praise taps to act. Tapping a reply sets toUid
 * so the next post answers that reply's writer. After a successful post, toUid returns to "0" and
 * the replies reload from page 1.
 */
package com.valvovio.pelvalia.activity;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.adapter.BookCommentReplyAdapter;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.comment.activity.BaseRecyclerViewActivity;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.databinding.BookCommentHeadBinding;
import com.valvovio.pelvalia.entity.BookCommentInfo;
import com.valvovio.pelvalia.entity.BookCommentReply;
import com.valvovio.pelvalia.entity.BookInfoCommentReply;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.lib.utils.ToastUtils;

import java.util.Map;

/** One comment (extra "bookid" = its comment id) with its replies; reply to it or to a reply, praise it. */
public class BookCommentDetailActivity extends BaseRecyclerViewActivity<ApiService, BookInfoCommentReply> implements OnViewEventListener, View.OnClickListener {
    private static final int REPLY = 1, PRAISE = 2;
    /**
     * Read from the "bookid" extra but holds a comment id, as BookCommentActivity sends it.
     */
    private String commentId;
    /**
     * Null until the first list response arrives. onClick ignores taps until then, because the
     * post needs its book id and the praise needs its user id.
     */
    private BookCommentInfo comment;
    private BookCommentHeadBinding head;
    private EditText replyEdit;
    /**
     * The user id a reply goes to. It is "0" until a reply row is tapped and again after each
     * successful post.
     */
    private String toUid = "0";

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_bookcommentdetail);
        commentId = getIntent().getStringExtra("bookid");
        ((HeadBar) findViewById(R.id.headbar)).setTitle(getString(R.string.comment_detail_title));
        replyEdit = findViewById(R.id.et_comment);
        findViewById(R.id.tv_send).setOnClickListener(this);
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        head = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.item_bookcommentdetail_head, null, false);
        // The activity handles clicks for both the send button and the header's support view, and
        // onClick tells them apart by identity.
        head.supportText.setOnClickListener(this);
        recyclerView.setHeaderView(head.getRoot());
    }

    @Override
    public void loadData(int tag, boolean showLoading) {
        request(tag, ((ApiService) apiService).getUserCommentReply(UserManager.getUserId(), UserManager.getSignature(), String.valueOf(page), "10", commentId, "1"), showLoading);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        BookCommentReplyAdapter adapter = new BookCommentReplyAdapter(dataList);
        adapter.setOnViewEventListener(this);
        return adapter;
    }

    @Override
    public void onApiSuccess(int tag, Object content) {
        if (tag == REPLY) {
            replyEdit.setText("");
            toUid = "0";
            page = 1;
            loadData(-4, false);
        } else if (tag == PRAISE) {
            // A praise reply updates only the header's count and selected state. comment keeps its
            // old values until the next list load.
            head.supportText.setText(String.valueOf(((Map<?, ?>) content).get("support")));
            head.supportText.setSelected(Boolean.TRUE.equals(((Map<?, ?>) content).get("is_praise")));
        } else {
            BookInfoCommentReply reply = (BookInfoCommentReply) content;
            // Runs before the header is filled in, and the empty check at the end reads dataList
            // after this call.
            super.onApiSuccess(tag, content);
            comment = reply.getComment();
            head.setComment(comment);
            // Flushes the binding now, before the manual view updates below, so no pending binding
            // pass runs after them.
            head.executePendingBindings();
            ImageLoader.loadImage(comment.getUser_image(), head.userImage);
            head.supportText.setText(comment.getSupport());
            head.supportText.setSelected(comment.is_praise());
            head.commentText.setText(getString(R.string.comment_reply_count, comment.getReplys()));
            head.authorLabel.setVisibility(comment.is_author() ? View.VISIBLE : View.GONE);
            // vip_flag "1" shows the month label and "2" shows the year label. Any other value
            // hides both.
            head.monthVipLabel.setVisibility("1".equals(comment.getVip_flag()) ? View.VISIBLE : View.GONE);
            head.yearVipLabel.setVisibility("2".equals(comment.getVip_flag()) ? View.VISIBLE : View.GONE);
            // The "no comment" block is shown when the reply list is empty after this load.
            head.noCommentLayout.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onApiFailure(int tag, int code, String msg) {
        super.onApiFailure(tag, code, msg);
        ToastUtils.show(msg);
    }

    @Override
    public void onClick(View v) {
        if (comment == null) return;
        if (v == head.supportText) {
            request(PRAISE, ((ApiService) apiService).praise(UserManager.getUserId(), UserManager.getSignature(), commentId, comment.getUser_id(), "1"));
        } else {
            // Posts a reply carrying the loaded comment's book id, commentId as the parent, toUid
            // as the target and a score of "0".
            request(REPLY, ((ApiService) apiService).addComment(UserManager.getUserId(), UserManager.getSignature(), comment.getBook_id(), commentId,
                    toUid, replyEdit.getText().toString(), UserManager.getUserInfo().getUser_name(), "0", "1"));
        }
    }

    @Override
    public void onViewEvent(View view, Object data) {
        // The cast assumes the reply adapter reports only BookCommentReply items.
        onReplyItemClick(view, (BookCommentReply) data);
    }

    /** A tapped reply: the next reply goes to its writer. */
    public void onReplyItemClick(View view, BookCommentReply reply) {
        toUid = reply.getUser_id();
        replyEdit.setHint(getString(R.string.comment_reply_hint, reply.getNick_name()));
    }
}
