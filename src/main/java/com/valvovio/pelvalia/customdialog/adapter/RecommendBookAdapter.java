/*
 * Turns a list of WholeBookInfo into RecyclerView rows built from item_recommend_book, showing no
 * more than maxShownCount of them. getLayoutId and getVariableId are handed to
 * BaseRecyclerAdapter. bindData loads each row's cover image. bindPosition attaches a click
 * handler that starts an ACTION_VIEW intent for a custom-scheme URI, with the book id as a string
 * extra. onBindViewHolder sends every bind through bindPosition, so the handler is attached again
 * each time a row is bound.
 */
package com.valvovio.pelvalia.customdialog.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.customdialog.DialogConstants;
import com.valvovio.pelvalia.customdialog.R;
import com.valvovio.pelvalia.customdialog.binding.ItemRecommendBookBinding;
import com.valvovio.pelvalia.customdialog.data.WholeBookInfo;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

import java.util.ArrayList;

public class RecommendBookAdapter extends BaseRecyclerAdapter
{
    private Context context;
    private ArrayList<WholeBookInfo> books;
    /**
     * Cap on visible rows. getItemCount returns the smaller of the list size and 3, so a list of 5
     * shows 3 rows and a list of 2 shows 2.
     */
    private int maxShownCount = 3;

    @Override
    public int getLayoutId()
    {
        return R.layout.item_recommend_book;
    }

    @Override
    protected int getVariableId()
    {
        return DialogConstants.BOOK_VARIABLE_ID;
    }

    public RecommendBookAdapter(Context context, ArrayList<WholeBookInfo> datas)
    {
        super(context, datas);
        // This is the same list object given to the base class, so later changes to it are seen by
        // getItemCount and by the click handler.
        this.books = datas;
        this.context = context;
    }

    @Override
    public int getItemCount()
    {
        return books.size() > maxShownCount ? maxShownCount : books.size();
    }

    @Override
    protected void bindData(ViewDataBinding binding, Object data)
    {
        // The cast assumes every list item is a WholeBookInfo; any other type throws
        // ClassCastException.
        bindBook(binding, (WholeBookInfo) data);
    }

    protected void bindBook(ViewDataBinding binding, WholeBookInfo data)
    {
        // The row binding must be the ItemRecommendBookBinding for the layout that getLayoutId
        // returns, or this cast throws.
        ItemRecommendBookBinding itemBinding = (ItemRecommendBookBinding) binding;
        ImageLoader.loadImage(data.getCover_url(), itemBinding.coverImage);
    }

    @Override
    public void bindPosition(BaseViewHolder holder, final int position)
    {
        // The base binding runs first, then the container's click listener is replaced on every
        // rebind.
        super.bindPosition(holder, position);
        ItemRecommendBookBinding binding = (ItemRecommendBookBinding)holder.getBinding();
        binding.container.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("xgscheme://com.xg.push/book_detail"));
                // The book id is sent as a string under "bookid", looked up by the position
                // captured when this row was bound.
                intent.putExtra("bookid", String.valueOf(books.get(position).getBook_id()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Every holder is assumed to be the base adapter's BaseViewHolder.
        bindPosition((BaseViewHolder) holder, position);
    }
}
