/*
 * Shows book search results as rows with cover, name, author, description, VIP badge and a
 * coloured read count. It extends HeaderRecyclerAdapter by supplying onCreateItemViewHolder and
 * onBindItemViewHolder. The constructor sets the inherited inflater, context and items fields
 * itself.
 */
package com.valvovio.pelvalia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

import java.util.LinkedList;

public class SearchBookAdapter extends HeaderRecyclerAdapter<CommonBookInfo> {

    public SearchBookAdapter(Context context, LinkedList<CommonBookInfo> dataList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // items holds dataList itself, not a copy, so results added to that list appear once the
        // adapter is notified.
        this.items = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_searchbook, parent, false);
        return new SearchBookViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position, CommonBookInfo commonBookInfo) {
        final SearchBookViewHolder itemViewHolder = (SearchBookViewHolder) viewHolder;

        itemViewHolder.nameText.setText(commonBookInfo.getBook_name());
        itemViewHolder.authorText.setText(commonBookInfo.getAuthor_name());
        itemViewHolder.descriptionText.setText(commonBookInfo.getDescription());
        ImageLoader.loadImage(commonBookInfo.getCover_url(), itemViewHolder.coverImage);

        // Month_vip is compared as text: only "0" hides the badge, and every other value shows it.
        if (commonBookInfo.getMonth_vip().equals("0")) {
            itemViewHolder.vipImage.setVisibility(View.GONE);
        } else {
            itemViewHolder.vipImage.setVisibility(View.VISIBLE);
        }

        // Position 0 hides its top divider with INVISIBLE, keeping its space so the first row
        // matches the others in height.
        if (position == 0) {
            itemViewHolder.topLine.setVisibility(View.INVISIBLE);
        } else {
            itemViewHolder.topLine.setVisibility(View.VISIBLE);
        }

        // all_click is put into the HTML as it comes, with no number formatting, and Html.fromHtml
        // turns the font tag into a colour span.
        String readersHtml = "<font color='#61b0ff'>" + commonBookInfo.getAll_click() + "</font>人已读";

        itemViewHolder.readersText.setText(Html.fromHtml(readersHtml));

    }

    /**
     * Looks up the row's views once, when the row is created, so later binds do not search the
     * layout again.
     */
    class SearchBookViewHolder extends HeaderViewHolder {

        ImageView coverImage;
        ImageView vipImage;
        TextView nameText;
        TextView authorText;
        TextView descriptionText;
        View topLine;
        TextView readersText;

        public SearchBookViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_firstbookcover);
            vipImage = (ImageView) itemView.findViewById(R.id.iv_monthvip);
            nameText = (TextView) itemView.findViewById(R.id.tv_firstbookname);
            authorText = (TextView) itemView.findViewById(R.id.tv_firstbookauthor);
            descriptionText = (TextView) itemView.findViewById(R.id.tv_firstbookdescription);
            topLine = itemView.findViewById(R.id.vw_topline);
            readersText = (TextView) itemView.findViewById(R.id.tv_readers);
        }
    }

}
