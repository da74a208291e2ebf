/*
 * Binds one book into a grid cell of the shelf on top of BookshelfAdapter, which supplies
 * bookList, context, showDelete and formatReadProgress. The mode of the whole list comes from its
 * first entry. A type id there means the list holds recommended books, which get only a cover and
 * a recommend mark. Otherwise cells show shelf books with edit layers, marks, progress and a
 * new-chapter dot. In either mode, an entry without a name is drawn as the trailing more cell.
 */
package com.valvovio.pelvalia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bumptech.glide.Glide;
import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.databinding.BookshelfItemBinding;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.lib.utils.TimeUtils;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.utils.ReadProgressStore;

import java.util.List;

/**
 * 书架adapter
 */

public class BookshelfGridAdapter extends BookshelfAdapter
{
    public BookshelfGridAdapter(Context context, List<BookData> data)
    {
        super(context, data);
    }

    @Override
    public int getItemLayoutRes()
    {
        return R.layout.item_bookshelf;
    }

    @Override
    public void bindBookData(android.databinding.ViewDataBinding viewBinding, BookData bookData)
    {
        BookshelfItemBinding binding = (BookshelfItemBinding) viewBinding;

        // Both views carry the book itself, so handlers that read the tag get its BookData.
        binding.rootLayout.setTag(bookData);
        binding.selectedCheckBox.setTag(bookData);

        // Recommended books take no long press; a row reused for the shelf's own books gets it back.
        binding.rootLayout.setLongClickable(bookList.get(0).getType_id() == null);
        // This reads the first entry of the list, not this book, so every cell of one list takes
        // the same branch.
        if (bookList.get(0).getType_id() != null)
        {
            ImageLoader.loadImage(bookData.getCover_url(), binding.coverImage);
            binding.finishFlagText.setVisibility(View.GONE);
            binding.readProgressText.setVisibility(View.GONE);
            binding.recommendSignImage.setVisibility(View.VISIBLE);

            // In recommend mode a nameless entry becomes the more cell. The placeholder image
            // replaces the cover just requested, and both marks are hidden.
            if (bookData.getBook_name() == null)
            {
                binding.rootLayout.setVisibility(View.VISIBLE);
                Glide.with(context.getApplicationContext()).load(R.mipmap.bookshelflist_item_more).asBitmap().centerCrop().into(binding.coverImage);
                binding.bookNameText.setText(null);

                binding.monthSignImage.setVisibility(View.GONE);
                binding.recommendSignImage.setVisibility(View.GONE);
                binding.bookNameText.setCompoundDrawables(null, null, null, null);
            }
        }
        else
        {
            if (bookData.getBook_name() != null)
            {
                binding.rootLayout.setVisibility(View.VISIBLE);

                binding.finishFlagText.setVisibility(View.VISIBLE);
                // In edit mode a checked cell shows only the delete layer, while an unchecked cell
                // also shows the panel. Outside edit mode both layers are hidden.
                if (showDelete)
                {
                    if (binding.selectedCheckBox.isChecked())
                    {
                        binding.deleteLayout.setVisibility(View.VISIBLE);
                        binding.panelLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        binding.deleteLayout.setVisibility(View.VISIBLE);
                        binding.panelLayout.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    binding.panelLayout.setVisibility(View.GONE);
                    binding.deleteLayout.setVisibility(View.GONE);
                }

                // Recommend takes priority over monthly, so a book with both flags shows only the
                // recommend mark.
                if (bookData.getIsRecommend())
                {
                    binding.recommendSignImage.setVisibility(View.VISIBLE);
                    binding.monthSignImage.setVisibility(View.GONE);
                }
                else if (bookData.getIsMonthVip())
                {
                    binding.monthSignImage.setVisibility(View.VISIBLE);
                    binding.recommendSignImage.setVisibility(View.GONE);
                }
                else
                {
                    binding.monthSignImage.setVisibility(View.GONE);
                    binding.recommendSignImage.setVisibility(View.GONE);
                }

                // A chapter index of 0 shows the not-read text. Otherwise formatReadProgress turns
                // all_chapter and cindex into the figure placed in readprogress1.
                if (bookData.getCindex() != 0)
                    binding.readProgressText.setText(context.getString(R.string.readprogress1, formatReadProgress(bookData.getAll_chapter(), bookData.getCindex())));
                else
                    binding.readProgressText.setText(context.getString(R.string.readstatus_false));

                // The dot before the name marks a chapter updated after the last read. Its bounds
                // are set by hand because setCompoundDrawables does not size the drawable.
                if (TimeUtils.isBefore(bookData.getLast_read_time(), bookData.getLast_update_chapter_date()))
                {
                    Drawable drawableLeft = ContextCompat.getDrawable(context, R.drawable.shape_oval_primarycolor);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    binding.bookNameText.setCompoundDrawables(drawableLeft, null, null, null);
                    binding.bookNameText.setCompoundDrawablePadding(DensityUtils.dp2px(context, 6f));
                }
                else binding.bookNameText.setCompoundDrawables(null, null, null, null);

                // Local files use a fixed cover. Their progress comes from ReadProgressStore, and
                // it replaces the chapter text above only when the stored length is non-zero and
                // the book was read.
                if (bookData.isFromSD())
                {
                    binding.coverImage.setImageResource(R.mipmap.book_sd_cover);

                    // init switches the store to this book id, so it must run before the getters
                    // below.
                    ReadProgressStore.init(context, String.valueOf(bookData.getBook_id()));
                    if (ReadProgressStore.getBookLength() != 0 && ReadProgressStore.isRead())
                        binding.readProgressText.setText("已读: " + formatReadProgress(ReadProgressStore.getBookLength(), ReadProgressStore.getReadPos()) + "%");

                }
                else ImageLoader.loadImage(bookData.getCover_url(), binding.coverImage);
            }
            else
            {
                // In edit mode the more cell becomes invisible rather than gone, so it keeps its
                // grid slot and the other cells do not move.
                if (showDelete)
                    binding.rootLayout.setVisibility(View.INVISIBLE);
                else
                {
                    binding.rootLayout.setVisibility(View.VISIBLE);
                    Glide.with(context.getApplicationContext()).load(R.mipmap.bookshelflist_item_more).asBitmap().centerCrop().into(binding.coverImage);
                    binding.bookNameText.setText(null);

                    binding.deleteLayout.setVisibility(View.GONE);
                    binding.deleteLayout.setOnClickListener(null);
                    binding.finishFlagText.setVisibility(View.INVISIBLE);
                    binding.readProgressText.setText(null);

                    binding.monthSignImage.setVisibility(View.GONE);
                    binding.recommendSignImage.setVisibility(View.GONE);
                    binding.bookNameText.setCompoundDrawables(null, null, null, null);
                }
            }
        }
    }
}
