/*
 * Shows a recommendation block as a vertical list of three books, with configure picking per type
 * id a header countdown, a header image and a footer label, and capping totalCount before
 * createAdapter passes it to a FifthRecommendAdapter. For type 102, a per-user preference flag
 * read through PrefUtils decides the footer text in configure and updateData and what a footer tap
 * does in onFooterClick. Book taps open a detail deep link.
 */
package com.valvovio.pelvalia.recomment.lib;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.iwgang.countdownview.CountdownView;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.lib.utils.PrefUtils;
import com.valvovio.pelvalia.recomment.R;
import com.valvovio.pelvalia.recomment.lib.adapter.FifthRecommendAdapter;

public class ThirdRecommendFragment extends BaseRecommendFragment {

    private LinearLayoutManager layoutManager;
    private FifthRecommendAdapter adapter2;

    @Override
    protected void configure() {
        // Every branch sets visibleCount to 3; they differ in the header and footer they add, and
        // type 5 hides the footer entirely.
        switch (bookData.getType_id()) {
            case 5:
                View headCountdown3 = LayoutInflater.from(getActivity()).inflate(R.layout.view_countdown3, null);
                CountdownView countdownView = (CountdownView) headCountdown3.findViewById(R.id.cv_third_recommend);
                // The time value is multiplied by 1000 to give the milliseconds that start
                // expects.
                countdownView.start(bookData.getTime() * 1000);
                RelativeLayout.LayoutParams lppp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lppp.addRule(RelativeLayout.CENTER_VERTICAL);
                lppp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lppp.setMargins(0, 0, DensityUtils.dp2px(getActivity(), 16.0F), 0);
                headCountdown3.setLayoutParams(lppp);
                binding.headLayout.addView(headCountdown3);

                binding.footLayout.setVisibility(View.GONE);
                visibleCount = 3;
                break;
            case 84:
                setFooter("更多", R.mipmap.recomment_more);
                visibleCount = 3;
                break;
            case 92:
                setFooter("进入包月书库", R.mipmap.recomment_more);
                visibleCount = 3;
                break;
            case 102:
                // The key joins a fixed prefix with the current user id, so each user has a
                // separate flag.
                boolean isSettingHoppy = PrefUtils.getBoolean(getActivity(), "isSettingHoppy" + UserManager.getUserId());
                if (isSettingHoppy) {
                    setFooter("换一换", R.mipmap.change);
                } else {
                    setFooter("设置我的阅读偏好", R.mipmap.recomment_more);
                }
                setHeader(R.mipmap.topic_orange);
                visibleCount = 3;
                break;
            default:
                setFooter("更多", R.mipmap.recomment_more);
                visibleCount = 3;
                break;
        }
        // Caps totalCount: 7 books give 3, and 2 books stay 2.
        if (visibleCount != 0 && totalCount >= visibleCount) {
            totalCount = visibleCount;
        }
    }

    @Override
    protected void onBookClick(View view, BookRecommendInfo data) {
        // Same detail deep link as the other list fragments, carrying the book id as a string.
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = Uri.parse("xgscheme://com.xg.push/book_detail");
        intent.setData(uri);
        intent.putExtra("bookid", String.valueOf(data.getBook_id()));
        getActivity().startActivity(intent);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        adapter2 = new FifthRecommendAdapter(bookList, totalCount);
        adapter2.setOnViewEventListener(this);
        return adapter2;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        layoutManager = new LinearLayoutManager(getActivity());
        return layoutManager;
    }

    @Override
    public void updateData(BookRecommendData bookRecommendData) {
        super.updateData(bookRecommendData);
        // Type 102's footer is rebuilt from the per-user flag on every data update, so a preference
        // set since configure is picked up. Other types keep the footer configure gave them.
        if (bookData.getType_id() == 102) {
            boolean isSettingHoppy = PrefUtils.getBoolean(getActivity(), "isSettingHoppy" + UserManager.getUserId());
            if (isSettingHoppy) {
                setFooter("换一换", R.mipmap.change);
            } else {
                setFooter("设置我的阅读偏好", R.mipmap.recomment_more);
            }
        }
        // With no more books than are shown, such as 3 books and visibleCount 3, a footer reading
        // 换一换 is hidden; other labels stay visible.
        if (bookData.getBooklist().size() <= visibleCount) {
            if (binding.footText.getText().equals("换一换")) {
                binding.footLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onFooterClick(View v, int type_id) {
        switch (type_id) {
            case 84:
                // Passes the type name and the type id, as a string, as extras, as the grid
                // fragment does for type 83.
                Intent intent = new Intent("android.intent.action.fylook_morefilm");
                intent.putExtra("typename",bookData.getType_name());
                intent.putExtra("typeid",String.valueOf(bookData.getType_id()));
                startActivity(intent);
                break;
            case 92:
                Intent intentBook = new Intent("android.intent.action.fylook_book_depository");
                intentBook.putExtra("monthvipcategory","monthvipcategory");
                startActivity(intentBook);
                break;
            case 102:
                // With the flag set, the tap goes to the base class; otherwise the preference
                // screen opens through the activity with request code 1, so the result is
                // delivered to the activity's onActivityResult, not to this fragment.
                boolean isSettingHoppy = PrefUtils.getBoolean(getActivity(), "isSettingHoppy" + UserManager.getUserId());
                if (isSettingHoppy) {
                    super.onFooterClick(v, type_id);
                } else {
                    Intent intent1 = new Intent("android.intent.action.fylook_preference");
                    getActivity().startActivityForResult(intent1,1);

                }
                break;
            default:
                // Any other type, including type 5 with its hidden footer and the default types
                // labelled 更多, starts the fylook_finish_channel action.
                startActivity(new Intent("android.intent.action.fylook_finish_channel"));
                break;
        }
    }
}
