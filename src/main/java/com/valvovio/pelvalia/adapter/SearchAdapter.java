/*
 * Shows up to 20 search suggestions, each a book name with the first match of keyword coloured.
 * keyword is a public field read at bind time, so a new keyword appears only after the rows are
 * rebound. Taps go to the listener set through setItemListener.
 */
package com.valvovio.pelvalia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

    private LayoutInflater inflater;
    private List<CommonBookInfo> books;
    public String keyword = "";

    private SearchItemListener itemListener;

    public SearchAdapter(Context context, List<CommonBookInfo> data) {
        inflater = LayoutInflater.from(context);
        books = data;
    }

    public void setItemListener(SearchItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        SearchViewHolder holder = new SearchViewHolder(
                inflater.inflate(R.layout.item_search, viewGroup, false)
        );

        return holder;
    }

    @Override
    public void onBindViewHolder(final SearchViewHolder holder, int position) {
        final CommonBookInfo bookinfo = books.get(position);
        holder.nameText.setText(Html.fromHtml(
                highlightKeyword(R.color.primary_color, bookinfo.getBook_name(), keyword)));

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so one set after binding still receives
                // clicks.
                if (itemListener != null) {
                    itemListener.onItemClick(v, bookinfo);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is capped at 20: 35 books show 20 rows, and 8 books show 8.
        return books.size() <= 20 ? books.size() : 20;
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private LinearLayout contentLayout;
        private View silverView;

        public SearchViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_bookname);
            contentLayout = (LinearLayout) view.findViewById(R.id.ly_content);
            silverView = view.findViewById(R.id.ly_silver);
        }
    }

    public interface SearchItemListener {
        public void onItemClick(View view, CommonBookInfo book);
    }

    /**
     * Wraps the first occurrence of keyword in a font tag for Html.fromHtml. The closing tag is
     * inserted first so p still marks the match start: for "abcde" and "cd", p is 2, giving
     * "abcd</font>e", then the opening tag goes in at 2. Text without the keyword is returned
     * unchanged.
     */
    public static String highlightKeyword(int colorId, String text, String keyword) {

        SpannableStringBuilder style = new SpannableStringBuilder(text);
        int p = text.indexOf(keyword);
        if (p != -1) {
            style.insert(p + keyword.length(), "</font>");
            style.insert(p, "<font color='#61b0ff'>");
        }
        return style.toString();
    }

}
