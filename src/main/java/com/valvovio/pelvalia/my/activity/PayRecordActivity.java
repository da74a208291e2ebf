/*
 * Hosts three record tabs, buy, whole-book and give, in a ViewPager bound to a TabLayout, and lets
 * a tap on the title open a filter popup that switches the record type. currentFragment follows
 * the selected page through the page listener. It starts as the first fragment, because no
 * selection event fires for the page shown first. Choosing a filter option sets type 1 or 2 on the
 * buy and give fragments, then refreshes whichever fragment is current and dismisses the popup.
 */
package com.valvovio.pelvalia.my.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.comment.activity.BaseActivity;
import com.valvovio.pelvalia.lib.adapter.TabFragmentAdapter;
import com.valvovio.pelvalia.my.R;
import com.valvovio.pelvalia.my.RecordFragment;
import com.valvovio.pelvalia.my.popup.FilterPopupWindow;
import com.valvovio.pelvalia.my.records.BuyRecordFragment;
import com.valvovio.pelvalia.my.records.GiveRecordFragment;
import com.valvovio.pelvalia.my.records.WholeBookRecordFragment;

import java.util.ArrayList;

public class PayRecordActivity extends BaseActivity implements View.OnClickListener{

    ImageView backButton;
    TextView titleText;
    RelativeLayout titleLayout;
    ViewPager tabViewPager;
    TabLayout tabLayout;

    /**
     * Created in initData; the page listener reads it, which works because pages can only be
     * selected once the adapter is attached.
     */
    private TabFragmentAdapter pagerAdapter;
    private BuyRecordFragment orderFragment ;
    private WholeBookRecordFragment wholeBookFragment;
    private GiveRecordFragment giveFragment;

    private FilterPopupWindow filterPopup;

    /**
     * Every page must be a RecordFragment, or the cast in onPageSelected fails; the filter
     * callbacks call refresh on it.
     */
    private RecordFragment currentFragment;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_payrecord);
        backButton = findViewById(R.id.iv_title_back);
        titleText = findViewById(R.id.tv_title_text);
        titleLayout = findViewById(R.id.ly_title);
        tabViewPager = findViewById(R.id.tab_vp);
        tabLayout = findViewById(R.id.tab_layout);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
        tabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0, 1 and 2 follow the order the fragments were added in initData: buy,
                // whole-book, give.
                currentFragment = (RecordFragment) pagerAdapter.getItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        orderFragment = new BuyRecordFragment();
        wholeBookFragment = new WholeBookRecordFragment();
        giveFragment = new GiveRecordFragment();
        // Set here because onPageSelected is not called for the page shown first, and the filter
        // needs a current fragment before any swipe.
        currentFragment = orderFragment;
        fragmentList.add(orderFragment);
        fragmentList.add(wholeBookFragment);
        fragmentList.add(giveFragment);
        ArrayList<String> tabNameList = new ArrayList<>();
        // Titles are added in the same order as the fragments, so title i labels fragment i.
        tabNameList.add(getString(R.string.orderrecord_text));
        tabNameList.add(getString(R.string.wholebook_text));
        tabNameList.add(getString(R.string.giverecord_text));
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragmentList);
        pagerAdapter.setTitles(tabNameList);
        tabViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager reads tabs and titles from the pager's adapter, so the adapter must
        // be set first.
        tabLayout.setupWithViewPager(tabViewPager);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton){
            finish();
        }else if (v == titleText){
            // The popup is built on the first tap and then reused. Its listener uses the fragments
            // made in initData, so those must exist by the time the title is tapped.
            if (filterPopup == null){
                View contentview = LayoutInflater.from(this).inflate(R.layout.pop_payrecord,null);
                filterPopup = new FilterPopupWindow(this,contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
                filterPopup.setOnFilterSelectListener(new FilterPopupWindow.OnFilterSelectListener() {
                    @Override
                    public void onTextbookSelected() {
                        titleText.setText(getString(R.string.payrecord_textbook_option));
                        // Only the buy and give fragments receive the type; the whole-book
                        // fragment is still refreshed when it is the current tab.
                        orderFragment.setType(1);
                        giveFragment.setType(1);
                        // Only the visible tab reloads now; the other typed fragment keeps the new
                        // type for its own next load.
                        currentFragment.refresh();
                        filterPopup.dismiss();
                    }

                    @Override
                    public void onVcbookSelected() {
                        titleText.setText(getString(R.string.payrecord_vcbook_option));
                        orderFragment.setType(2);
                        giveFragment.setType(2);
                        currentFragment.refresh();
                        filterPopup.dismiss();
                    }
                });
                filterPopup.showAsDropDown(titleLayout);
            }else{
                // A reused popup opens anchored below the title bar, the same as on first
                // creation.
                filterPopup.showAsDropDown(titleLayout);
            }
        }
    }
}
