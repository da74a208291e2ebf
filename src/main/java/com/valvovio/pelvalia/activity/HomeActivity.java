/*
 * Builds the home screen around a RadioGroup of tabs. The first check of a tab creates its
 * fragment and adds it to one container; later checks only hide the previous fragment and show the
 * chosen one. At start one dialog may appear, chosen by a preference flag: a discount
 * recommendation from the server, or a prompt to resume the last-read book from local history. The
 * shelf fragment is kept so Back can leave its edit mode. The store fragment is found in the tab
 * map to refresh after request 1 returns. The account fragment calls back to update the Mine tab's
 * label.
 */
package com.valvovio.pelvalia.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.bookstore.fragments.BookCollectFragment;
import com.valvovio.pelvalia.bookstore.fragments.BookRecommendFragment;
import com.valvovio.pelvalia.comment.activity.BaseActivity;
import com.valvovio.pelvalia.fragment.AccountFragment;
import com.valvovio.pelvalia.fragment.BookCategoryFragment;
import com.valvovio.pelvalia.fragment.BookShelfFragment;
import com.valvovio.pelvalia.fragment.MonthlyFragment;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.customdialog.LastReadDialog;
import com.valvovio.pelvalia.customdialog.RecommendDialog;
import com.valvovio.pelvalia.customdialog.data.WholeBookInfo;
import com.valvovio.pelvalia.lib.utils.PrefUtils;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.db.TextHistoryDao;
import com.valvovio.pelvalia.reading.view.ReadActivity;

import java.text.SimpleDateFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: the bottom tab bar over the tab fragments. Each tab's fragment is added once and then
 * shown or hidden, so the fragments refresh in onHiddenChanged.
 */
public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Holds fragments keyed by the RadioButton id that selects them. An entry exists only after
     * its tab has been checked once, so a lookup may return null.
     */
    private final SparseArray<Fragment> tabs = new SparseArray<>();
    /**
     * The fragment now shown, which is hidden on the next switch. It is null before the first
     * check.
     */
    private Fragment current;
    /**
     * Set only when the shelf tab is first created and null until then, which onBackPressed
     * checks.
     */
    private BookShelfFragment bookShelfFragment;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void initView() {
        RadioGroup group = findViewById(R.id.rg_home);
        group.setOnCheckedChangeListener(this);
        // Checking the shelf button fires onCheckedChanged, so the listener must be set first or
        // the shelf would never be added.
        group.check(R.id.rbBookshelf);
        showStartDialog();
    }

    /** A new user's first start offers the discounted whole books; later starts the book read last. */
    private void showStartDialog() {
        if (PrefUtils.getBoolean(this, "newuser_first")) {
            ApiFactory.create(ApiService.class).getDiscountRecommend(UserManager.getUserId(), UserManager.getSignature()).enqueue(new Callback<HttpResult<BaseListEntity<WholeBookInfo>>>() {
                @Override
                public void onResponse(Call<HttpResult<BaseListEntity<WholeBookInfo>>> call, Response<HttpResult<BaseListEntity<WholeBookInfo>>> response) {
                    // The answer arrives asynchronously and the activity may already be finishing,
                    // so a dialog appears only for a successful, non-empty list while the activity
                    // is still alive.
                    if (response.body() != null && response.body().isFlag() && !response.body().getContent().getData().isEmpty() && !isFinishing()) {
                        new RecommendDialog(HomeActivity.this, response.body().getContent().getData(), R.style.dialog_tran).show();
                    }
                }

                // A failed request is ignored and the start shows no dialog.
                @Override
                public void onFailure(Call<HttpResult<BaseListEntity<WholeBookInfo>>> call, Throwable t) {
                }
            });
            // Returning here means that when the flag is set, the last-read prompt is skipped on
            // the same start.
            return;
        }
        final BookData last = new TextHistoryDao(this).getLastReadInfo();
        if (last != null) {
            // A missing read time leaves the time label empty. Otherwise the time is written as
            // year-month-day hour:minute in the default locale.
            String time = last.getLast_read_time() == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(last.getLast_read_time());
            final LastReadDialog dialog = new LastReadDialog(this, last.getBook_id(), last.getBook_name(), last.getCover_url(), time, R.style.dialog_tran);
            // The dialog's action dismisses it and then opens ReadActivity on the same BookData
            // record.
            dialog.setListener(() -> {
                dialog.dismiss();
                ReadActivity.start(this, last);
            });
            dialog.show();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // On the first check of a tab there is no entry, so createTab builds the fragment and the
        // transaction adds it. Later checks find the entry and only hide and show, so the fragment
        // keeps its state.
        Fragment fragment = tabs.get(checkedId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            fragment = createTab(checkedId);
            // An unknown id gives no fragment. Returning here leaves the begun transaction
            // uncommitted and current unchanged.
            if (fragment == null) {
                return;
            }
            tabs.put(checkedId, fragment);
            transaction.add(R.id.ly_home_content, fragment);
        }
        // Re-checking the shown tab skips the hide, so the fragment is not hidden and shown again
        // in one transaction.
        if (current != null && current != fragment) {
            transaction.hide(current);
        }
        // commitAllowingStateLoss lets a switch go through even after the state is saved, at the
        // cost of losing that change if the activity is recreated.
        transaction.show(fragment).commitAllowingStateLoss();
        current = fragment;
    }

    /** Request 1: reading preferences set (store module footer, account tab); the store reloads. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment store = tabs.get(R.id.rbBookstore);
        // A null entry means the store tab was never opened and needs no refresh. The cast holds
        // because createTab only puts a BookRecommendFragment under this id.
        if (requestCode == 1 && resultCode == RESULT_OK && store != null) {
            ((BookRecommendFragment) store).refreshRecommend();
        }
    }

    /** The fragment behind a tab. */
    private Fragment createTab(int tabId) {
        switch (tabId) {
            case R.id.rbBookshelf:
                // The assignment keeps a direct reference for onBackPressed.
                return bookShelfFragment = new BookShelfFragment();
            case R.id.rbBookstore:
                return new BookRecommendFragment();
            case R.id.rbMonthly:
                return new MonthlyFragment();
            case R.id.rbBookCollect:
                return new BookCollectFragment();
            case R.id.rbCategory:
                return new BookCategoryFragment();
            case R.id.rbMine:
                AccountFragment account = new AccountFragment();
                // The account fragment calls showUnread on refresh, so the Mine label follows the
                // user info it loaded.
                account.setRefreshListener(this::showUnread);
                return account;
            default:
                return null;
        }
    }

    /** Back first leaves the shelf's edit mode. */
    @Override
    public void onBackPressed() {
        if (bookShelfFragment != null && bookShelfFragment.editMode) {
            bookShelfFragment.cancelEdit();
        } else {
            super.onBackPressed();
        }
    }

    /** The Mine tab shows the unread message count of the user info the account tab loaded. */
    private void showUnread() {
        // A count of "0" shows the plain tab name. Any other value, for example "3", gives the tab
        // name followed by a space and 3.
        String unread = UserManager.getUserInfo().getNews_dis_read();
        ((RadioButton) findViewById(R.id.rbMine)).setText("0".equals(unread) ? getString(R.string.tab_mine) : getString(R.string.tab_mine) + " " + unread);
    }
}
