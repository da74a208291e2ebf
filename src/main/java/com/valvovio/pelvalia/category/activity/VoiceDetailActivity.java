/*
 * Drives the voice-book detail screen through four request tags. INFO loads the book and builds
 * the introduction, directory and comment tabs. A chapter tap in the directory fires PATH and
 * CONTENT together: PATH feeds the player and CONTENT the text view. COMMENT posts the user's
 * rated comment and reloads the comment tab. One MediaPlayer is created on first play, reused
 * through reset for later chapters, prepared asynchronously and started in onPrepared. Starting a
 * chapter writes it to history, completing it records it as played, and onDestroy releases the
 * player.
 */
package com.valvovio.pelvalia.category.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvovio.pelvalia.category.BookApi;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.dao.VoiceHistoryStore;
import com.valvovio.pelvalia.category.db.VoicePlayInfoStore;
import com.valvovio.pelvalia.category.entity.VoiceBookInfo;
import com.valvovio.pelvalia.category.entity.VoicePlay;
import com.valvovio.pelvalia.category.entity.VoicePlayInfo;
import com.valvovio.pelvalia.category.fragment.BookCommentFragment;
import com.valvovio.pelvalia.category.fragment.VoiceDirectoryFragment;
import com.valvovio.pelvalia.category.fragment.VoiceIntroductionFragment;
import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.comment.activity.BaseNetActivity;
import com.valvovio.pelvalia.comment.entity.BaseDataEntity;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.adapter.TabFragmentAdapter;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.lib.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Voice book detail (action fylook_voice_datail, extra "bookid"): introduction, directory and
 * comments tabs, a rated comment box, and the player of the chosen chapter (MediaPlayer on the
 * server's audio). A chapter started is kept as the book's history, one played through is marked.
 */
public class VoiceDetailActivity extends BaseNetActivity implements VoiceDirectoryFragment.ChapterClickListener, View.OnClickListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * Request tags routed in onApiSuccess; each new request needs a distinct value and a branch
     * there.
     */
    private static final int INFO = 1, PATH = 2, CONTENT = 3, COMMENT = 4;
    private String bookId;
    private TextView chapterView, playView, contentView;
    private EditText commentEdit;
    private RatingBar scoreBar;
    private VoiceDirectoryFragment directoryFragment;
    private BookCommentFragment commentFragment;
    /**
     * Null until the first chapter plays, then kept for the activity's life and released in
     * onDestroy.
     */
    private MediaPlayer player;
    /**
     * The chapter the player was last loaded with. onCompletion records this chapter, and while it
     * is null the play button does nothing.
     */
    private VoicePlayInfo playing;
    private VoiceHistoryStore historyStore;
    private VoicePlayInfoStore playInfoStore;

    public static void start(Context context, String bookId) {
        context.startActivity(new Intent(context, VoiceDetailActivity.class).putExtra("bookid", bookId));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_voicedetail);
        chapterView = (TextView) findViewById(R.id.tv_voice_chapter);
        playView = (TextView) findViewById(R.id.tv_voice_play);
        contentView = (TextView) findViewById(R.id.tv_voice_content);
        commentEdit = (EditText) findViewById(R.id.et_voice_comment);
        scoreBar = (RatingBar) findViewById(R.id.rb_voice_score);
        playView.setOnClickListener(this);
        findViewById(R.id.tv_voice_send).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        bookId = getIntent().getStringExtra("bookid");
        historyStore = new VoiceHistoryStore(this);
        playInfoStore = new VoicePlayInfoStore(this);
        // Only the INFO request runs at start. The tabs, and with them the directory that leads to
        // playback, exist only after it succeeds.
        request(INFO, ((BookApi) apiService).getVoiceBookInfo(UserManager.getUserId(), UserManager.getSignature(), bookId, "1"));
    }

    @Override
    public void onApiSuccess(int tag, Object content) {
        // Responses are matched by tag, not by arrival order. PATH and CONTENT may return in
        // either order because they update different views.
        if (tag == INFO) {
            showBook(((BaseDataEntity<VoiceBookInfo>) content).getData());
        } else if (tag == PATH) {
            play(((BaseDataEntity<VoicePlayInfo>) content).getData());
        } else if (tag == CONTENT) {
            contentView.setText(((BaseDataEntity<VoicePlay>) content).getData().getContent());
        } else if (tag == COMMENT) {
            commentEdit.setText(null);
            ToastUtils.show(getString(R.string.voice_comment_done));
            // Reloads the comment tab after a successful post so the list includes the new
            // comment.
            commentFragment.loadData(-4, false);
        }
    }

    @Override
    public void onApiFailure(int tag, int code, String msg) {
        // A failed request of any tag only shows the server's message; no state is rolled back.
        ToastUtils.show(msg);
    }

    private void showBook(VoiceBookInfo book) {
        ((HeadBar) findViewById(R.id.headbar)).setTitle(book.getBook_name());
        ((TextView) findViewById(R.id.tv_voice_name)).setText(book.getBook_name());
        ((TextView) findViewById(R.id.tv_voice_author)).setText(book.getAuthor_name());
        ImageLoader.loadImage(book.getCover_url(), (ImageView) findViewById(R.id.iv_voice_cover));
        // The directory and comment fragments are kept in fields because playback and commenting
        // call back into them later.
        directoryFragment = VoiceDirectoryFragment.newInstance(bookId, book.getChapter_count());
        directoryFragment.setChapterClickListener(this);
        commentFragment = BookCommentFragment.newInstance(bookId);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new VoiceIntroductionFragment().newInstance(bookId, book.getDescription(), String.valueOf(book.getAuthor()),
                String.valueOf(book.getRecommend()), String.valueOf(book.getReward())));
        fragments.add(directoryFragment);
        fragments.add(commentFragment);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // With three pages, a limit of 2 keeps every tab attached whichever one is showing.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager()).setFragments(fragments)
                .setTitles(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.voice_tabs)))));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    @Override
    public void onChapterClick(ChapterInfo chapterInfo) {
        // Both requests use the same chapter id, converted to a string, and run independently, so
        // if one fails the other's result still shows.
        String chapterId = String.valueOf(chapterInfo.getChapter_id());
        request(PATH, ((BookApi) apiService).getVoicePath(UserManager.getUserId(), UserManager.getSignature(), bookId, chapterId, "1"));
        request(CONTENT, ((BookApi) apiService).getVoiceContent(UserManager.getUserId(), UserManager.getSignature(), bookId, chapterId, "1"));
    }

    private void play(VoicePlayInfo info) {
        // The listeners are set once, at creation; reset below keeps the same player and its
        // listeners for the next chapter.
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
        }
        // reset returns the player to idle and stops any chapter in progress, since setDataSource
        // is only allowed in that state.
        player.reset();
        try {
            player.setDataSource(info.getVoice_url());
        } catch (IOException e) {
            // On a bad source the method returns before the history, the directory or the playing
            // chapter is updated.
            ToastUtils.show(e.getMessage());
            return;
        }
        playing = info;
        chapterView.setText(info.getChapter_name());
        // History is written when a chapter is loaded, not when it finishes, so the directory's
        // history view updates right after.
        historyStore.saveHistory(bookId, info.getChapter_id(), info.getChapter_name());
        directoryFragment.updateHistoryView();
        // prepareAsync returns at once and prepares in the background; playback begins in
        // onPrepared.
        player.prepareAsync();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        playView.setText(R.string.voice_pause);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playView.setText(R.string.voice_play);
        // The 1 stored with the chapter id marks it as played through, and the directory reloads
        // to show the mark.
        playInfoStore.savePlayInfo(playing.getChapter_id(), 1);
        directoryFragment.refreshData();
    }

    @Override
    public void onClick(View v) {
        if (v == playView) {
            // Before any chapter has loaded there is nothing to pause or resume.
            if (player == null || playing == null) return;
            if (player.isPlaying()) {
                player.pause();
                playView.setText(R.string.voice_play);
            } else {
                player.start();
                playView.setText(R.string.voice_pause);
            }
        } else {
            // Any view other than playView is the send button, the only other view given this
            // listener.
            String text = commentEdit.getText().toString().trim();
            if (text.isEmpty()) {
                ToastUtils.show(getString(R.string.voice_comment_empty));
                return;
            }
            // The rating is truncated to an int, so 3.5 stars is sent as "3". The user name comes
            // from the stored user info.
            request(COMMENT, ((BookApi) apiService).addComment(UserManager.getUserId(), UserManager.getSignature(),
                    UserManager.getUserInfo().getUser_name(), bookId, text, String.valueOf((int) scoreBar.getRating()), "1"));
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player's native resources; nothing uses the player after this.
        if (player != null) player.release();
        super.onDestroy();
    }
}
