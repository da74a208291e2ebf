/*
 * Base for recommendation sections built from a BookRecommendData passed in the arguments under
 * KEY_DATA. initView fills the shared fields, sets an orange header, then calls configure and
 * setupRecycler in that order. That order lets subclasses set visibleCount, cap totalCount and
 * touch recyclerView before the adapter is built with that count. Footer taps shuffle the list and
 * refresh the adapter. Item taps arrive through onViewEvent, are logged, then are handed to
 * onBookClick.
 */
package com.valvovio.pelvalia.recomment.lib;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.base.BaseFragment;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.recomment.R;
import com.valvovio.pelvalia.recomment.binding.RecommendFragmentBinding;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseRecommendFragment extends BaseFragment<RecommendFragmentBinding>
        implements View.OnClickListener, OnViewEventListener {

    protected BaseRecyclerAdapter adapter;
    protected RecyclerView recyclerView;

    protected ArrayList<BookRecommendInfo> bookList;
    protected BookRecommendData bookData;
    /**
     * Starts as the list size, and configure may lower it to visibleCount; both the adapters and
     * shuffleBooks use it.
     */
    protected int totalCount = 0;
    /**
     * Stays zero unless a subclass sets it in configure.
     */
    protected int visibleCount = 0;

    RecommendEventLogger clickHelper;

    @Override
    public void onViewEvent(View view, Object obj) {
        // The cast assumes the adapter always passes a BookRecommendInfo; any other object throws
        // ClassCastException.
        BookRecommendInfo bookInfo = (BookRecommendInfo) obj;
        handleBookClick(view, bookInfo);
    }
    public int getTypeId() {
        return bookData.getType_id();
    }

    @Override
    protected void initView() {
        bookData = (BookRecommendData) getArguments().getSerializable("KEY_DATA");
        recyclerView = binding.recommendList;
        totalCount = bookData.getBooklist().size();
        bookList = bookData.getBooklist();
        setHeader(R.mipmap.topic_orange);
        configure();
        setupRecycler();
        // When every book already fits on screen, a footer reading 换一换 is hidden, because rotating
        // the whole list would leave its order unchanged.
        if(bookData.getBooklist().size() <= visibleCount){
            if(binding.footText.getText().equals("换一换"))
                binding.footLayout.setVisibility(View.GONE);
        }
        clickHelper = new RecommendEventLogger();
    }

    public void updateData(BookRecommendData data){
        // Replaces the contents in place and leaves totalCount as initView set it.
        bookList.clear();
        bookList.addAll(data.getBooklist());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initEvent() {
        binding.footLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The subclass handler runs first so that the adapter redraws the reordered list.
        onFooterClick(v,bookData.getType_id());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected void onFooterClick(View v, int type_id){
        // Empty lists are skipped because shuffleBooks reads index 0 on each pass.
        if(bookData.getBooklist().size() > 0){
            shuffleBooks(bookData.getBooklist());
        }
    }

    protected abstract void onBookClick(View view, BookRecommendInfo bookInfo);

    protected abstract void configure();

    protected void setupRecycler() {
        if(createHeaderView() != null){
            binding.headLayout.removeAllViews();
            binding.headLayout.addView(createHeaderView());
        }
        if(createFooterView() != null){
            binding.footLayout.addView(createFooterView());
        }
        adapter = createAdapter();
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
    }

    protected abstract BaseRecyclerAdapter createAdapter();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    // moves the first totalCount items to the end of the list, one at a time
    public void shuffleBooks(List<?> books){
        // Example with six books A to F and totalCount 4: after each pass the list is BCDEFA, then
        // CDEFAB, then DEFABC, then EFABCD.
        List linkListOut = books;
        LinkedList playingList = new LinkedList();
        for(int i=0;i<totalCount;i++){
            playingList.add(linkListOut.get(0));
            linkListOut.remove(0);
            linkListOut.add(playingList.get(0));
            playingList.remove(0);
        }
    }

    public void handleBookClick(View view, BookRecommendInfo bookInfo) {
        clickHelper.logEvent(getActivity(), getTypeId());
        onBookClick(view,bookInfo);
    }

    protected void setFooter(String text, int drawableRes){
        binding.footText.setText(text);
        // The footer icon sits to the right of the text, while the header icon in setHeader sits
        // to the left.
        binding.footText.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(drawableRes),null);
    }

    protected void setHeader(int drawableRes){
        binding.titleText.setText(bookData.getType_name());
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(drawableRes),null,null,null);
    }

    protected TextView createHeaderView(){
        return null;
    }

    protected TextView createFooterView(){
        return null;
    }
}
