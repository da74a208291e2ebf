/*
 * Shows a list of suggested books, each row built from a CommonBookInfo with cover, name,
 * description, VIP badge, status and category. It extends HeaderRecyclerAdapter by supplying
 * onCreateItemViewHolder and onBindItemViewHolder. The constructor sets the inherited inflater,
 * context and items fields itself rather than passing them to a super constructor.
 */
package com.valvovio.pelvalia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

import java.util.LinkedList;

public class GuessBookAdapter extends HeaderRecyclerAdapter<CommonBookInfo> {

    public GuessBookAdapter(Context context, LinkedList<CommonBookInfo> dataList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // items holds dataList itself, not a copy, so entries added to that list appear once the
        // adapter is notified.
        this.items = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_guessbook, parent, false);
        return new GuessBookViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position, CommonBookInfo commonBookInfo) {
        final GuessBookViewHolder itemViewHolder = (GuessBookViewHolder) viewHolder;

        itemViewHolder.nameText.setText(commonBookInfo.getBook_name());
        itemViewHolder.descriptionText.setText(commonBookInfo.getDescription());
        ImageLoader.loadImage(commonBookInfo.getCover_url(), itemViewHolder.coverImage);

        // Month_vip is compared as text: only "0" hides the badge, and every other value shows it.
        if (commonBookInfo.getMonth_vip().equals("0")) {
            itemViewHolder.vipImage.setVisibility(View.GONE);
        } else {
            itemViewHolder.vipImage.setVisibility(View.VISIBLE);
        }

        // The first item row hides its top divider with INVISIBLE rather than GONE, so it keeps
        // the same height as the other rows.
        if (position == 0) {
            itemViewHolder.topLine.setVisibility(View.INVISIBLE);
        } else {
            itemViewHolder.topLine.setVisibility(View.VISIBLE);
        }

        // Only is_finish "Y" reads as finished; any other value is shown as still being
        // serialized.
        if (commonBookInfo.getIs_finish().equals("Y")) {
            itemViewHolder.statusText.setText("状态： 完结");
        } else {
            itemViewHolder.statusText.setText("状态： 连载");
        }

        itemViewHolder.categoryText.setText("分类： " + commonBookInfo.getCategory_name());
    }

    /**
     * Holds the row's views, looked up once when the row is created so later binds do not search
     * the layout again.
     */
    class GuessBookViewHolder extends HeaderViewHolder {

        ImageView coverImage;
        ImageView vipImage;
        TextView nameText;
        TextView descriptionText;
        View topLine;
        TextView statusText;
        TextView categoryText;

        public GuessBookViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_firstbookcover);
            vipImage = (ImageView) itemView.findViewById(R.id.iv_monthvip);
            nameText = (TextView) itemView.findViewById(R.id.tv_firstbookname);
            descriptionText = (TextView) itemView.findViewById(R.id.tv_firstbookdescription);
            topLine = itemView.findViewById(R.id.vw_topline);
            statusText = (TextView) itemView.findViewById(R.id.tv_is_finish);
            categoryText = (TextView) itemView.findViewById(R.id.tv_category);
        }
    }

}
