/*
 * Robolectric tests of the voice book screens and the comic list, run as the account the Screens
 * setup seeds. Each test opens a screen by its action or class, taps a row by its text and checks
 * the started intent's target and book id, or waits for server data and player state to show. The
 * playing test registers media info with ShadowMediaPlayer so the shadow player can prepare the
 * chapter's audio URL and complete after its duration. The reward test calls the server directly
 * before checking the fans screen.
 */
package com.valvovio.pelvalia.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.category.activity.NewVoiceChannelActivity;
import com.valvovio.pelvalia.category.activity.VCRewardActivity;
import com.valvovio.pelvalia.category.activity.VoiceDetailActivity;
import com.valvovio.pelvalia.category.comic.activity.ComicDetailActivity;
import com.valvovio.pelvalia.lib.UserManager;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Voice books (channel, detail, playing, fans, more) and same-name comics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class VoiceTest extends Screens {

    @Test
    public void voiceChannelRowOpensTheVoiceDetail() {
        Activity channel = open(new Intent(RuntimeEnvironment.getApplication(), NewVoiceChannelActivity.class));
        // The tap text is the row's full label as shown, prefix included.
        tap(channel, "[完] 深宫谋（有声版）");
        Intent detail = waitForStarted(channel);
        assertEquals(VoiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The book id goes as a string extra.
        assertEquals("202", detail.getStringExtra("bookid"));
    }

    @Test
    public void voiceDetailShowsIntroductionDirectoryCommentsAndTakesARatedComment() {
        // The action is spelled as the manifest declares it.
        Activity detail = open("fylook_voice_datail", "bookid", "201");
        // Bracketed texts match a whole TextView, since shown wraps each view's text in brackets.
        for (String text : new String[]{"[《星河剑主》有声演播版。]", "[深宫谋（有声版）]", "[共3集]", "[第一集 断剑]", "[听书君]"}) waitShown(detail, text);
        EditText edit = detail.findViewById(R.id.et_voice_comment);
        edit.setText("好听极了");
        ((RatingBar) detail.findViewById(R.id.rb_voice_score)).setRating(4);
        detail.findViewById(R.id.tv_voice_send).performClick();
        // After sending, the field is cleared and the comment appears in the view right after the
        // one showing the given label text.
        waitFor(() -> edit.length() == 0 && shown(detail).contains("[不错][好听极了]"));
    }

    @Test
    public void playingAChapterStartsThePlayerAndMarksItPlayed() {
        // The URL must equal the one the player is given, so it is built from the same server
        // property.
        String url = System.getProperty("pelvalia.api.url") + "audio/20101.wav";
        // MediaInfo(1000, 0) gives a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity detail = open("fylook_voice_datail", "bookid", "201");
        tap(detail, "第一集 断剑");
        TextView play = detail.findViewById(R.id.tv_voice_play);
        // The play button's text changes once playback starts; contentEquals because getText is a
        // CharSequence.
        waitFor(() -> "暂停".contentEquals(play.getText()));
        TextView content = detail.findViewById(R.id.tv_voice_content);
        waitFor(() -> content.getText().toString().startsWith("（雨声）山村的雨下了三天。"));
        waitShown(detail, "继续收听：第一集 断剑");
        // Advancing the main looper 1100 ms, past the 1000 ms duration, lets the shadow player
        // complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitShown(detail, "[播完]");
        // After completion the button shows its idle text again.
        assertEquals("播放", play.getText().toString());
    }

    @Test
    public void aPaidChapterIsRefusedAndNotPlayed() {
        Activity detail = open("fylook_voice_datail", "bookid", "201");
        tap(detail, "第三集 出山");
        waitFor(() -> "本章需订阅后收听".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the player idle.
        assertEquals("播放", ((TextView) detail.findViewById(R.id.tv_voice_play)).getText().toString());
    }

    @Test
    public void fansRankShowsARewardAndVoiceMoreOpensAVoiceBook() throws Exception {
        // Rewards 100 coins on book 201 through the server directly, signed as the seeded user.
        try (InputStream in = new URL(System.getProperty("pelvalia.api.url") + "NewclientVC/do_reward?book_id=201&money=100&user_id="
                + user.userId + "&user_sign=" + UserManager.getSignature()).openStream()) {
            // 500 seeded coins minus the 100 reward leaves 400.
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"usermoney\":\"400\""));
        }
        Activity fans = open(new Intent(RuntimeEnvironment.getApplication(), VCRewardActivity.class).putExtra("bookid", "201"));
        waitShown(fans, "打赏了100创币");
        Activity more = open("fylook_voice_more", "bookid", "101");
        tap(more, "[完] 星河剑主（有声版）");
        // The more list of book 101 leads to voice book 201.
        assertEquals("201", waitForStarted(more).getStringExtra("bookid"));
    }

    @Test
    public void aBookWithTwoVoiceEditionsOpensTheListOfThem() {
        // Opened through a push deep link; the manifest resolves this ACTION_VIEW URI.
        Activity book = open(new Intent(Intent.ACTION_VIEW, Uri.parse("xgscheme://com.xg.push/book_detail?bookid=109")));
        TextView name = book.findViewById(R.id.tv_bookname);
        // The book name marks that the detail has loaded before the voice sign is clicked.
        waitFor(() -> name.getText().length() > 0);
        book.findViewById(R.id.iv_voice_sign).performClick();
        Intent list = waitForStarted(book);
        assertEquals("android.intent.action.fylook_voice_more", list.getAction());
        Activity more = open(list);
        waitShown(more, "深宫谋（广播剧）");
        assertTrue(shown(more).contains("深宫谋（有声版）"));
        // Only editions of this book are listed.
        assertFalse(shown(more).contains("星河剑主"));
    }

    @Test
    public void sameNameComicsOpenTheComicDetail() {
        Activity comics = open("fylook_comic_detail", "bookid", "101");
        tap(comics, "星河剑主（漫画）");
        Intent comic = waitForStarted(comics);
        assertEquals(ComicDetailActivity.class.getName(), comic.getComponent().getClassName());
        // The comic has its own book id, passed as a string extra.
        assertEquals("301", comic.getStringExtra("bookid"));
    }
}
