/*
 * Shows a filterable, paged list of books, narrowed by four rows of tabs: girl channels, boy
 * channels, book type and order type. Each tab listener writes its choice into the shared id
 * fields, resets page to 1 and calls loadBooks, which clears dataList and requests the first page
 * with the current filters. Results come back through onApiSuccess into onDataLoaded, which
 * appends them to dataList. The girl and boy rows share channelId and subChannelId, so the
 * girlSelected and boySelected flags let only one of them hold a non-default tab. initWidgets must
 * build the categories, then the tabs, then the listeners, then load the first page.
 */
package com.valvovio.pelvalia.category.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvovio.pelvalia.category.BookApi;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.adapter.BookDepositoryAdapter;
import com.valvovio.pelvalia.comment.activity.BaseRecyclerViewActivity;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;
import com.valvovio.pelvalia.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookDepositoryActivity extends BaseRecyclerViewActivity implements OnViewEventListener {
    HeadBar headBar;
    TabLayout girlTabLayout;
    TabLayout boyTabLayout;
    TabLayout bookTypeTabLayout;
    TabLayout orderTypeTabLayout;
    ArrayList<String> girlCategories;
    ArrayList<String> boyCategories;
    ArrayList<String> bookTypes;
    ArrayList<String> orderTypes;
    BookDepositoryAdapter adapter;

    /**
     * True while a tab other than position 0 is chosen in that row; each row's listener checks the
     * other row's flag before accepting a choice.
     */
    private boolean girlSelected;
    private boolean boySelected;
    /**
     * Filter ids sent with every request; "0" is the value the tab listeners restore for position
     * 0 of each row.
     */
    private String channelId = "0";
    private String subChannelId = "0";
    private String typeId = "0";
    private String orderId = "0";

    /**
     * Set when the field is initialised, so it is the activity itself and is ready before
     * createAdapter and createTabView use it.
     */
    Context context =this;

    @Override
    public void onApiSuccess(int type, Object object) {
        onDataLoaded(type,(BaseListEntity) object);
    }


    @Override
    public void onViewEvent(View view, Object o) {
        openBookDetail(view, (CommonBookInfo) o);
    }

    @Override
    public void loadData(int flag, boolean showLoading) {
        // Paging request built from the same filter fields as loadBooks, with the current page, a
        // page size of 10 and the fixed "1" and "4.0" arguments; flag and showLoading are passed
        // through unchanged.
        request(flag, ((BookApi) apiService).getCategoryBooks(UserManager.getUserId(), UserManager.getSignature(),"1",channelId,subChannelId,typeId, orderId,String.valueOf(page), String.valueOf(10),"4.0"), showLoading);
    }

    @Override
    public void onDataLoaded(int type, BaseListEntity entity) {
        // Only flags -4 and -1 add rows here; any other flag, including the -3 sent by loadBooks,
        // gets nothing from this method beyond what super does.
        super.onDataLoaded(type, entity);
        switch (type) {
            case -4:
            case -1:
                // On page 1 the old rows are dropped first, so a reload replaces the list instead
                // of adding the new rows after the old ones.
                resetListIfFirstPage();
                dataList.addAll(entity.getData());
                break;
        }
    }

    @Override
    public com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter createAdapter() {
        // The adapter reports item taps back to onViewEvent, which opens the tapped book.
        adapter =new BookDepositoryAdapter(context,dataList);
        adapter.setOnViewEventListener(this);
        return adapter;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_depository);
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // Order matters: the tabs need the category lists, and the listeners are attached only
        // after the tabs exist. Adding a row's first tab selects it without a listener attached,
        // so no load fires, and loadInitialData has to start the first load itself.
        initCategories();
        initTabViews();
        initTabListeners();
        loadInitialData();
    }

    public void openBookDetail(View v, CommonBookInfo recommendData){
        // Opens the book through an implicit ACTION_VIEW intent with a custom-scheme URI, passing
        // the id as the "bookid" extra.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("xgscheme://com.xg.push/book_detail"));
        intent.putExtra("bookid",recommendData.getBook_id());
        startActivity(intent);
    }

    protected void initCategories() {
        // Each tab row is built from a string-array resource, one tab per entry, in array order,
        // so tab positions match array indexes.
        girlCategories = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.girlchannel_category)));
        boyCategories = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.boychannel_category)));
        bookTypes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.booktype_category)));
        orderTypes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.ordertype_category)));
    }

    protected void initTabViews() {
        // Pull-to-refresh is turned off; the list is reloaded only by choosing a tab.
        refreshLayout.setEnabled(false);
        headBar = (HeadBar) findViewById(R.id.headbar);
        headBar.setTitle(getString(R.string.bookdepository_text));
        girlTabLayout = (TabLayout) findViewById(R.id.tab_layout_girl);
        boyTabLayout = (TabLayout) findViewById(R.id.tab_layout_boy);
        bookTypeTabLayout = (TabLayout) findViewById(R.id.tab_layout_tips1);
        orderTypeTabLayout = (TabLayout) findViewById(R.id.tab_layout_tips2);
        // addTabs runs before initTabListeners, so building the rows starts no request.
        addTabs(girlCategories,girlTabLayout);
        addTabs(boyCategories,boyTabLayout);
        addTabs(bookTypes,bookTypeTabLayout);
        addTabs(orderTypes,orderTypeTabLayout);
    }

    protected void initTabListeners() {

        // The girl and boy channels exclude each other: only one of them may have a non-default tab
        girlTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A girl tab is accepted only while no boy tab other than position 0 is chosen;
                // otherwise this row is sent back to position 0.
                if(!boySelected){
                    // Choosing position 0 clears the flag again, which is how the user frees the
                    // other row.
                    girlSelected=tab.getPosition()!=0;
                    page =1;
                    // Each position sets a fixed channelId and subChannelId pair; positions 4 to 6
                    // keep channelId at "0" and set only subChannelId. A position above 6 changes
                    // neither id and starts no load.
                    switch (tab.getPosition()){
                        case 0:
                            channelId="0" ;
                            subChannelId="0";
                            loadBooks();
                            break;
                        case 1:
                            channelId="8" ;
                            subChannelId="0";
                            loadBooks();
                            break;
                        case 2:
                            channelId="9" ;
                            subChannelId="0";
                            loadBooks();
                            break;
                        case 3:
                            channelId="10" ;
                            subChannelId="0";
                            loadBooks();
                            break;
                        case 4:
                            channelId="0" ;
                            subChannelId="104";
                            loadBooks();
                            break;
                        case 5:
                            channelId="0" ;
                            subChannelId="108";
                            loadBooks();
                            break;
                        case 6:
                            channelId="0" ;
                            subChannelId="109";
                            loadBooks();
                            break;
                    }

                }else{
                    ToastUtils.show("男频女频为单选项，不允许多选，请重新选择");
                    // Selecting tab 0 again calls this listener with position 0, while boySelected
                    // is still true.
                    girlTabLayout.getTabAt(0).select();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        boyTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Mirror of the girl row: accepted only while girlSelected is false, and every
                // position here leaves subChannelId at "0".
                if(!girlSelected){
                    boySelected=tab.getPosition()!=0;
                    page=1;
                    switch (tab.getPosition()){
                        case 0:
                            channelId="0" ;
                            subChannelId="0";
                            loadBooks();
                            break;
                        case 1:
                            channelId="3" ;
                            subChannelId="0";
                            loadBooks();
                            break;
                        case 2:
                            channelId="1" ;
                            subChannelId="0";
                            loadBooks();
                            break;
                        case 3:
                            channelId="2" ;
                            subChannelId="0";
                            loadBooks();
                            break;
                        case 4:
                            channelId="4" ;
                            subChannelId="0";
                            loadBooks();
                            break;
                        case 5:
                            channelId="5" ;
                            subChannelId="0";
                            loadBooks();
                            break;
                        case 6:
                            channelId="6" ;
                            subChannelId="0";
                            loadBooks();
                            break;
                    }

                }else{
                    ToastUtils.show("男频女频为单选项，不允许多选，请重新选择");
                    boyTabLayout.getTabAt(0).select();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        bookTypeTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                page =1;
                // The tab position is sent directly as the type id, so the third tab (position 2)
                // sends "2"; the tab order in the resource array decides which id each label gets.
                typeId=String.valueOf(tab.getPosition());
                loadBooks();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        orderTypeTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                page =1;
                // Same mapping as the book-type row: the position becomes orderId.
                orderId=String.valueOf(tab.getPosition());
                loadBooks();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    protected void loadInitialData() {
        // When the launching intent carries a non-empty "monthvipcategory" extra, selecting type
        // tab 3 fires the book-type listener, which sets typeId to "3" and calls loadBooks itself;
        // the else branch is needed because otherwise nothing would start the first load.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("monthvipcategory"))){
            bookTypeTabLayout.getTabAt(3).select();
            typeId="3";
        }else {
            loadBooks();
        }

    }

    protected void loadBooks() {
        page =1;
        // Clearing here empties the list before the response arrives, so rows from the old filter
        // never mix with the new ones.
        dataList.clear();
        // Uses -3 as the flag and leaves showLoading to the two-argument overload of request.
        request(-3,((BookApi)apiService).getCategoryBooks(UserManager.getUserId(), UserManager.getSignature(),"1",channelId,subChannelId,typeId, orderId,String.valueOf(page), String.valueOf(10),"4.0"));

    }

    protected void resetListIfFirstPage() {
        // Scrolls back to the top as well as clearing, so a new filter's results start at the
        // first row.
        if (page == 1) {
            recyclerView.smoothScrollToPosition(0);
            dataList.clear();
        }
    }
    private void addTabs(List channels, TabLayout tabLayout) {
        // Entries are turned into labels with toString, so the list may hold any type.
        for (int i = 0; i < channels.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(channels.get(i).toString())));
        }
        // Scrollable mode lets rows with many labels scroll sideways instead of squeezing the tabs
        // to fit.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }
    public View createTabView(String text) {
        // Inflated with no parent, so the custom tab view's layout params come from the TabLayout
        // when the tab is attached.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bookdepository_category, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_category);
        tv.setText(text);
        return view;
    }

}
