/*
 * Shows a grid of book-category tiles plus one tile that opens the book depository. initView
 * stores the host activity, runs initData and then makes this fragment the click listener of all
 * thirteen tiles. onClick maps the tapped view id to a pair of id strings and a display name and
 * passes them to openCategory, which starts an activity through an implicit intent action. Showing
 * the fragment again after it was hidden records an analytics event.
 */
package com.valvovio.pelvalia.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.base.BaseFragment;
import com.valvovio.pelvalia.databinding.BookCategoryBinding;
import com.umeng.analytics.MobclickAgent;

public class BookCategoryFragment extends BaseFragment<BookCategoryBinding> implements View.OnClickListener {
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newbooktype;
    }

    @Override
    protected void initView() {
        initContext();
        initData();
        bindClickListeners();
        initExtra();
    }


    /**
     * This runs only when a FragmentTransaction shows or hides the fragment. Only the change from
     * hidden to visible records the event, so switching away sends nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            MobclickAgent.onEvent(getActivity(), "um_book_library");
        }
    }

    private void initContext() {
        context = getActivity();
    }

    @Override
    protected void initData() {

    }

    /**
     * Every tile handled in onClick must be registered here. A tile left out would never reach
     * onClick.
     */
    private void bindClickListeners() {
        binding.ryBookdepository.setOnClickListener(this);
        binding.lyFirstGirlclassify.setOnClickListener(this);
        binding.lySecondGirlclassify.setOnClickListener(this);
        binding.lyThirdGirlclassify.setOnClickListener(this);
        binding.lyFourthGirlclassify.setOnClickListener(this);
        binding.lyFifthGirlclassify.setOnClickListener(this);
        binding.lySixthGirlclassify.setOnClickListener(this);
        binding.lyFirstBoyclassify.setOnClickListener(this);
        binding.lySecondBoyclassify.setOnClickListener(this);
        binding.lyThirdBoyclassify.setOnClickListener(this);
        binding.lyFourthBoyclassify.setOnClickListener(this);
        binding.lyFifthBoyclassify.setOnClickListener(this);
        binding.lySixthBoyclassify.setOnClickListener(this);
    }

    private void initExtra() {
    }

    /**
     * Girl tiles one to three and all six boy tiles pass a non-zero first id and "0" as the
     * second. Girl tiles four to six do the reverse: the fourth girl tile, for example, sends tid
     * "0" and fid "104". Each name is read from string resources at click time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_first_girlclassify:
                openCategory("8", "0", getString(R.string.first_girlclassify_name));
                break;
            case R.id.ly_second_girlclassify:
                openCategory("9", "0", getString(R.string.second_girlclassify_name));
                break;
            case R.id.ly_third_girlclassify:
                openCategory("10", "0", getString(R.string.third_girlclassify_name));
                break;
            case R.id.ly_fourth_girlclassify:
                openCategory("0", "104", getString(R.string.fourth_girlclassify_name));
                break;
            case R.id.ly_fifth_girlclassify:
                openCategory("0", "108", getString(R.string.fifth_girlclassify_name));
                break;
            case R.id.ly_sixth_girlclassify:
                openCategory("0", "109", getString(R.string.sixth_girlclassify_name));
                break;
            case R.id.ly_first_boyclassify:
                openCategory("3", "0", getString(R.string.first_boyclassify_name));
                break;
            case R.id.ly_second_boyclassify:
                openCategory("1", "0", getString(R.string.second_boyclassify_name));
                break;
            case R.id.ly_third_boyclassify:
                openCategory("2", "0", getString(R.string.third_boyclassify_name));
                break;
            case R.id.ly_fourth_boyclassify:
                openCategory("4", "0", getString(R.string.fourth_boyclassify_name));
                break;
            case R.id.ly_fifth_boyclassify:
                openCategory("5", "0", getString(R.string.fifth_boyclassify_name));
                break;
            case R.id.ly_sixth_boyclassify:
                openCategory("6", "0", getString(R.string.sixth_boyclassify_name));
                break;
            // The depository tile uses its own action and sends no extras.
            case R.id.ry_bookdepository:
                Intent intent = new Intent("android.intent.action.fylook_book_depository");
                startActivity(intent);
                break;
        }
    }

    /**
     * The three values go out as string extras under booktypename, booktypetid and booktypefid,
     * and the receiving screen must read the same keys. The intent names only an action, so
     * startActivity throws ActivityNotFoundException unless an activity's intent filter matches
     * it.
     */
    private void openCategory(String bookTypeTid, String bookTypeFid, String bookTypeName) {
        Intent intent = new Intent("android.intent.action.fylook_category_detail");
        intent.putExtra("booktypename", bookTypeName);
        intent.putExtra("booktypetid", bookTypeTid);
        intent.putExtra("booktypefid", bookTypeFid);
        startActivity(intent);
    }

}
