/*
 * Checks rewarding a book, and the spending records, against the test server. Each test signs in
 * with a set coin balance, opens a details screen and drives the reward dialog through openReward.
 * It then checks both the money on the server's account and what the ranking, give-record and
 * order-record screens show. One test sends a reward that the app thinks it can afford while the
 * server account holds nothing, and expects a refusal that leaves both balances unchanged.
 */
package com.valvovio.pelvalia.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.activity.BookDetailsActivity;
import com.valvovio.pelvalia.activity.CheckBookRewardActivity;
import com.valvovio.pelvalia.activity.GiveDetailActivity;
import com.valvovio.pelvalia.activity.VcOrderDetailActivity;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.reading.view.api.ReadApi;
import com.valvovio.pelvalia.lib.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class BookRewardTest extends DetailsTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    private static Dialog openReward(BookDetailsActivity details) {
        details.findViewById(R.id.tv_reward).performClick();
        // The dialog is read right after the tap, so the click must show it synchronously.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aRewardIsDeductedAndShowsOnTheRankingAndTheGiveRecords() {
        Store.User user = signIn(600);
        BookDetailsActivity details = openDetails("107");
        // Earlier tests in this JVM may have rewarded the same book: count from what it shows now.
        String fans = ((TextView) details.findViewById(R.id.tv_fans)).getText().toString();
        // Every non-digit is stripped from the fans label, so a label such as "(12位粉丝)" gives 12,
        // which must later read 13.
        int before = Integer.parseInt(fans.replaceAll("\\D", ""));
        Dialog reward = openReward(details);
        reward.findViewById(R.id.dialog_book_reward_item2).performClick();
        reward.findViewById(R.id.dialog_book_reward_btn).performClick();
        waitFor(() -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));
        // 600 coins less the 500 that the second reward item costs leaves 100 on the server's
        // account.
        assertEquals(100, user.money);

        details.findViewById(R.id.ly_fans).performClick();
        CheckBookRewardActivity ranking = Robolectric.buildActivity(CheckBookRewardActivity.class, waitForStarted(details)).setup().get();
        // The fans and the rewards come in two answers.
        waitFor(() -> shows(ranking, "书友" + user.userId) && shows(ranking, "消费了500书币"));

        // The give-record screen is opened by its intent action and the book id, not by a tap.
        Intent give = new Intent("android.intent.action.fylook_give_detail").putExtra("bookid", "107");
        GiveDetailActivity records = Robolectric.buildActivity(GiveDetailActivity.class, give).setup().get();
        waitFor(() -> shows(records, "消费金额500书币"));
        assertTrue(shows(openDetails("107"), "(" + (before + 1) + "位粉丝)"));
    }

    @Test
    public void aRewardBeyondTheBalanceGoesToRechargeAndTheServerRefusesAStaleOne() {
        Store.User user = signIn(0);
        BookDetailsActivity details = openDetails("108");
        Dialog reward = openReward(details);
        TextView submit = reward.findViewById(R.id.dialog_book_reward_btn);
        // An amount typed longer than any balance asks for a recharge as well.
        ((TextView) reward.findViewById(R.id.dialog_book_reward_item6)).setText("99999999999");
        assertEquals("余额不足，去充值", submit.getText().toString());
        submit.performClick();
        assertEquals("android.intent.action.fylook_recharge_way", waitForStarted(details).getAction());

        // The app still believes in coins the account no longer has: the server refuses and keeps the balance.
        UserManager.getUserInfo().setMoney(1000);
        // A fresh details screen and dialog pick up the raised local balance, so the app offers
        // the reward instead of a recharge.
        Dialog stale = openReward(openDetails("108"));
        stale.findViewById(R.id.dialog_book_reward_btn).performClick();
        waitFor(() -> "余额不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, user.money);
        assertEquals(1000, UserManager.getUserInfo().getMoney());
    }

    @Test
    public void orderRecordsListTheChaptersBoughtOfOneBook() throws Exception {
        Store.User user = signIn(100);
        // Buying chapter 10403 of book 104 through the reader's own API call sets up the purchase
        // that the records screen must list.
        assertTrue(ApiFactory.create(ReadApi.class).getChapterInfo(user.userId, UserManager.getSignature(), "104", "10403", "1", "1")
                .execute().body().isFlag());
        Intent orders = new Intent("android.intent.action.fylook_order_detail").putExtra("bookid", "104");
        VcOrderDetailActivity records = Robolectric.buildActivity(VcOrderDetailActivity.class, orders).setup().get();
        waitFor(() -> shows(records, "订阅章节：第三章 烽火"));
        assertTrue(shows(records, "消费金额15书币"));
        // 100 coins less the 15 that the chapter cost leaves 85.
        assertEquals(85, user.money);
    }
}
