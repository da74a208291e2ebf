/*
 * Helpers shared by the details tests and called from their test bodies. signIn seeds a server
 * account and copies its id, sign key, coins and non-VIP state into UserManager, so the app and
 * the server agree. openDetails builds the details screen from the deep link and returns once the
 * book name is filled in. shows and find search a laid-out view tree for a shown text view with
 * exactly the given text.
 */
package com.valvovio.pelvalia.details;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovio.pelvalia.AppTest;
import com.valvovio.pelvalia.activity.BookDetailsActivity;
import com.valvovio.pelvalia.lib.UserManager;

import org.robolectric.Robolectric;

import server.Store;

/** Shared by the book details tests: a signed-in account, the details screen, text on screen. */
public abstract class DetailsTest extends AppTest {

    static Store.User signIn(int coins) {
        Store.User u = Store.seedAccount(coins, false);
        UserManager.setUserId(u.userId);
        UserManager.setUserSignKey(u.signKey);
        UserManager.getUserInfo().setMoney(coins);
        // The VIP type is a string here; "false" makes the account non-VIP, which the month-pass
        // tip check in BookDetailsTest relies on.
        UserManager.getUserInfo().setVip_type("false");
        return u;
    }

    static BookDetailsActivity openDetails(String bookId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xgscheme://com.xg.push/book_detail?bookid=" + bookId));
        BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        TextView name = details.findViewById(com.valvovio.pelvalia.R.id.tv_bookname);
        waitFor(() -> name.getText().length() > 0);
        return details;
    }

    /** True when a laid-out view of the activity shows this text. */
    static boolean shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // A fixed 1080 by 4000 layout gives lists room to create their rows before the search
        // runs.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return find(root, text) != null;
    }

    static View find(View v, String text) {
        // Only shown views whose whole text matches count; the search is depth-first and returns
        // the first match.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
