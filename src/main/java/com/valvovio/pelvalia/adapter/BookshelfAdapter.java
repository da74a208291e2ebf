/*
 * Base class for bookshelf lists of BookData, where subclasses supply the normal row layout and
 * its binding. createHolder wires the taps, long presses and delete-checkbox changes of the
 * edit-style layout and forwards them to a BookshelfActionListener. bindData passes each book to
 * bindBookshelfItem. That method either hands it to the subclass or fills the edit row with tags,
 * panel visibility, reading progress, the divider and the cover. The row count is capped at 100,
 * and formatReadProgress turns a position and a total into a percentage with one decimal.
 */
package com.valvovio.pelvalia.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.adapter.BaseBindingAdapter;
import com.valvovio.pelvalia.databinding.ItemFirstRecordBinding;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.utils.ReadProgressStore;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public abstract class BookshelfAdapter extends BaseBindingAdapter {

    protected Context context;

    /**
     * When set, edit rows hide the delete area and show the selection panel. setShowDelete changes
     * it and redraws all rows.
     */
    protected boolean showDelete;
    protected boolean editMode;
    protected boolean allSelected;
    /**
     * The edit-row binding bound most recently.
     */
    protected ItemFirstRecordBinding binding;
    /**
     * The same list handed to the base. The row cap and the divider rule read it.
     */
    protected List<BookData> bookList;

    /**
     * Every handler in createHolder calls this without a null check, so it must be set before rows
     * can be touched.
     */
    protected BookshelfActionListener actionListener;

    @Override
    protected void bindData(ViewDataBinding binding,Object data) {
        bindBookshelfItem(binding, (BookData) data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public abstract int getItemLayoutRes();

    public void setActionListener(BookshelfActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public int getLayoutId() {
        // The value of editMode at the moment the base asks for a layout decides between the edit
        // layout and the subclass layout.
        return editMode ? R.layout.item_first_record : getItemLayoutRes();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type. Each time a type is asked for, editMode is also reset to
        // false.
        editMode = false;
        return 1;
    }

    @Override
    protected int getVariableId() {
        return 2;
    }

    public interface BookshelfActionListener {

        void onBookClick(View v);

        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);

        void onBookLongClick(View v);
    }

    protected BookshelfAdapter(Context context,List books) {
        super(context,books);
        bookList=books;
        this.context=context;
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder=super.createHolder(parent,viewType);
        // The inflated layout must contain all four ids, because the views are found on the
        // binding's root and used without checks.
        final RelativeLayout rlBookshelf = (RelativeLayout) holder.getBinding().getRoot().findViewById(R.id.rl_bookshelf);
        RelativeLayout ryDelete = (RelativeLayout) holder.getBinding().getRoot().findViewById(R.id.ry_delete);

        final FrameLayout fyPanel = (FrameLayout) holder.getBinding().getRoot().findViewById(R.id.fy_panel);
        final CheckBox cbDelete = (CheckBox) holder.getBinding().getRoot().findViewById(R.id.cb_delete);

        rlBookshelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                actionListener.onBookClick(v);
            }
        });

        // Tapping the delete area clicks the checkbox, so every toggle goes through the checkbox
        // listener below.
        ryDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbDelete.performClick();
            }
        });
        cbDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking hides the panel and unchecking shows it again, and only then is the
                // listener told.
                if (isChecked) {
                    fyPanel.setVisibility(View.GONE);
                } else {
                    fyPanel.setVisibility(View.VISIBLE);
                }
                actionListener.onCheckedChanged(buttonView, isChecked);
            }
        });

        rlBookshelf.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // A long press toggles the checkbox just like a tap on the delete area. Returning
                // true consumes the press, so no click follows it.
                cbDelete.performClick();
                actionListener.onBookLongClick(v);
                return true;
            }
        });

        return holder;
    }

    protected void bindBookshelfItem(ViewDataBinding viewBinding, BookData bookData) {

        // The base binding runs first for both modes.
        super.bindData(viewBinding,bookData);

        if (!editMode) {
            bindBookData(viewBinding, bookData);
        } else {
            binding = (ItemFirstRecordBinding) viewBinding;

            // Both tappable views carry the book as their tag, so a listener can get the book back
            // from the View it receives.
            binding.rlBookshelf.setTag(bookData);
            binding.cbDelete.setTag(bookData);

            // With showDelete on, the panel is always visible, and the tip view shows only while
            // the checkbox is unchecked.
            if (showDelete) {
                binding.ryDelete.setVisibility(View.GONE);
                if (binding.cbDelete.isChecked()) {
                    binding.fyPanel.setVisibility(View.VISIBLE);
                    binding.checkTipView.setVisibility(View.GONE);
                } else {
                    binding.fyPanel.setVisibility(View.VISIBLE);
                    binding.checkTipView.setVisibility(View.VISIBLE);
                }
            } else {
                binding.ryDelete.setVisibility(View.VISIBLE);
                binding.fyPanel.setVisibility(View.GONE);
                binding.checkTipView.setVisibility(View.GONE);
            }

            // progressText cleared here is overwritten below whenever a last-read chapter name
            // exists. Only untyped books take a long press, so a reused row gets it back.
            binding.rlBookshelf.setLongClickable(bookData.getType_id() == null);
            if (bookData.getType_id() != null) {
                binding.progressText.setText("");
            }

            if (bookData.getLast_read_chapter_name() != null) {

                // Progress is cindex over all_chapter. For example, 3 of 40 chapters puts "7.5"
                // into the readprogress1 text.
                binding.progressText.setText(context.getString(R.string.readprogress1, formatReadProgress(bookData.getAll_chapter(), bookData.getCindex())));
                binding.lastReadText.setText("读至: " + bookData.getLast_read_chapter_name());

            } else {

                binding.progressText.setText("");
                binding.lastReadText.setText("未读");
            }

            // The divider shows for a recommended book, or on every row once the first book in the
            // list has a type id.
            if (bookData.getIsRecommend() || (bookList.get(0).getType_id() != null)) {

                binding.divider.setVisibility(View.VISIBLE);
            } else {

                binding.divider.setVisibility(View.GONE);
            }


            // Books from SD use a fixed cover. For them, the "read" percentage replaces the
            // last-read text only when a length is stored and the book is marked read.
            if (bookData.isFromSD()) {

                binding.coverImage.setImageResource(R.mipmap.book_sd_cover);
                // init must run before the getters, which then read this book's stored length and
                // position.
                ReadProgressStore.init(context, String.valueOf(bookData.getBook_id()));

                if (ReadProgressStore.getBookLength() != 0) {
                    if (ReadProgressStore.isRead()) {
                        binding.lastReadText.setText("已读: " + formatReadProgress(ReadProgressStore.getBookLength(), ReadProgressStore.getReadPos()) + "%");
                    }
                }

            } else {

                ImageLoader.loadImage(bookData.getCover_url(), binding.coverImage);
            }
        }
    }

    public abstract void bindBookData(ViewDataBinding viewBinding, BookData bookData);

    @Override
    public int getItemCount() {

        // Lists of up to 100 use the base count, and longer lists show only their first 100 rows.
        return bookList.size() <= 100 ? super.getItemCount() : 100;
    }

    public void setShowDelete(Boolean showDelete) {
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }

    /**
     * For example, 1 of 3 gives 33.333…, which formats to "33.3" and is returned as "33.3", and 40
     * of 40 gives "100.0". A total of 0 is treated as 0%, avoiding a division by zero.
     */
    public String formatReadProgress(int allchaptercount, int readprogress) {

        double readprogresspercent;

        if (allchaptercount != 0) {
            readprogresspercent = (double) readprogress / allchaptercount * 100;
        } else {
            readprogresspercent = 0;
        }

        // A point as decimal separator whatever the device locale, so parseDouble reads it back;
        // parseDouble ignores the trailing space the pattern adds.
        NumberFormat nf = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US));
        readprogresspercent = Double.parseDouble(nf.format(readprogresspercent));

        // Any result that rounds to 0.0 becomes 0.1, so 1 of 3000 and an empty total both show
        // "0.1", never 0.
        if (readprogresspercent == 0) {
            readprogresspercent = 0.1;
        }

        return String.valueOf(readprogresspercent);
    }

    public void setAllSelected(boolean allClick) {

        allSelected = allClick;
        int count = bookList.size();

        for (int i = 0; i < count - 1; i++) {
            bookList.get(i).setSelected(allClick);
        }
        notifyDataSetChanged();
    }

}
