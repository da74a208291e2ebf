/*
 * Shows the covers of up to three books at the end of a chapter, and opens a book's detail screen
 * when its row is tapped. onBindViewHolder sends every row to bindPosition. bindPosition lets the
 * base adapter bind the row and then attaches a click listener. The cover is loaded in bindData
 * through bindBookInfo, after the item is cast to CommonBookInfo. getItemCount caps the row count
 * by maxVisibleCount, so books past that limit are never bound or clickable.
 */
package com.valvovio.pelvalia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.databinding.ChapterEndBinding;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

import java.util.ArrayList;

/**
 * 章节结束页书籍adapter
 */

public class ChapterEndAdapter extends BaseRecyclerAdapter
{
    private ArrayList<CommonBookInfo> books;
    private Context context;
    /**
     * getItemCount reads this on every call, so changing it changes how many leading entries of
     * books are shown.
     */
    private int maxVisibleCount = 3;

    @Override
    protected void bindData(android.databinding.ViewDataBinding binding, Object data)
    {
        bindBookInfo(binding, (CommonBookInfo) data);
    }

    public ChapterEndAdapter(Context context, ArrayList<CommonBookInfo> datas)
    {
        super(context, datas);
        this.books = datas;
        this.context = context;
    }

    protected void bindBookInfo(android.databinding.ViewDataBinding viewBinding, CommonBookInfo bookInfo)
    {
        ChapterEndBinding binding = (ChapterEndBinding) viewBinding;

        ImageLoader.loadImage(bookInfo.getCover_url(), binding.coverImage);
    }

    // 最多显示 maxVisibleCount 本
    @Override
    public int getItemCount()
    {
        // Example: with five books this returns 3, with two it returns 2, and with an empty list
        // it returns 0.
        return books.size() > maxVisibleCount ? maxVisibleCount : books.size();
    }

    @Override
    protected int getVariableId()
    {
        return 3;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.item_chapterend;
    }

    @Override
    public void bindPosition(BaseViewHolder holder, final int position)
    {
        super.bindPosition(holder, position);

        ChapterEndBinding binding = (ChapterEndBinding) holder.getBinding();

        binding.detailView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The detail screen is reached through an implicit ACTION_VIEW intent on a fixed
                // URI. The book id is sent as a string extra named "bookid".
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("xgscheme://com.xg.push/book_detail"));
                // The listener reads books at the position captured when the row was bound, so a
                // tap uses whichever book held that slot at bind time.
                intent.putExtra("bookid", String.valueOf(books.get(position).getBook_id()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Every holder is cast to BaseViewHolder, so a holder of any other type throws
        // ClassCastException here.
        bindPosition((BaseViewHolder) holder, position);
    }
}
