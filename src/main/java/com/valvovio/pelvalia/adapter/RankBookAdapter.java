/*
 * Shows a ranked list of book covers, each with a rank badge numbered from 1. Tapping a cover
 * opens that book's detail screen through an ACTION_VIEW intent. When an item listener is present
 * at bind time, tapping the row reports its position to that listener. The adapter reads the given
 * list directly and never changes it.
 */
package com.valvovio.pelvalia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.entity.RankBookInfo;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

import java.util.List;

public class RankBookAdapter extends RecyclerView.Adapter<RankBookAdapter.RankBookViewHolder> {

    private LayoutInflater inflater;
    private List<RankBookInfo> books;
    private Context context;
    private RankBookItemListener itemClickListener;

    public RankBookAdapter(Context context, List<RankBookInfo> datas) {
        inflater = LayoutInflater.from(context);
        books = datas;
        this.context = context;
    }

    @Override
    public RankBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RankBookViewHolder holder = new RankBookViewHolder(
                inflater.inflate(R.layout.item_rankbook, parent, false)
        );
        return holder;
    }

    @Override
    public void onBindViewHolder(final RankBookViewHolder holder, final int position) {
        ImageLoader.loadImage(books.get(position).getCover_url(), holder.coverImage);
        // The click uses the position from bind time, so it opens the book that was at that
        // position when the row was bound.
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBookDetail(books.get(position).getBook_id());
            }
        });

        // Positions 0 to 2 get first_rank_sign, and every later position gets other_rank_sign.
        switch (position) {
            case 0:
                holder.rankText.setBackgroundResource(R.mipmap.first_rank_sign);
                break;
            case 1:
                holder.rankText.setBackgroundResource(R.mipmap.first_rank_sign);
                break;
            case 2:
                holder.rankText.setBackgroundResource(R.mipmap.first_rank_sign);
                break;
            default:
                holder.rankText.setBackgroundResource(R.mipmap.other_rank_sign);
                break;
        }
        // Badges are 1-based: position 0 shows "1".
        holder.rankText.setText(String.valueOf(position + 1));


        // Listeners are attached only when itemClickListener is set at bind time. The row click
        // reads getLayoutPosition when tapped, so it reports the row's current place.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    class RankBookViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        TextView rankText;

        public RankBookViewHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.iv_bookcover);
            rankText = (TextView) view.findViewById(R.id.tv_booksign);
        }
    }

    /**
     * Callback for row taps, given the row view and its layout position.
     */
    public interface RankBookItemListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Starts an ACTION_VIEW intent on a fixed URI with the book id in the "bookid" extra, so
     * whichever activity handles that URI opens the detail screen.
     */
    private void openBookDetail(String bookid) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("xgscheme://com.xg.push/book_detail"));
        intent.putExtra("bookid", bookid);
        context.startActivity(intent);
    }
}
