/*
 * Browses the device's files one folder at a time, starting at the external storage directory.
 * show() lists a folder into items, with directories first, names compared without case, and
 * hidden entries skipped. Tapping a folder opens it, and tapping a .txt file toggles its check
 * mark. The send button adds every checked file in the shown folder as a local book and closes the
 * screen, and back climbs one folder at a time until the starting folder.
 */
package com.valvovio.pelvalia.activity;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.adapter.SdFileAdapter;
import com.valvovio.pelvalia.comment.activity.BaseActivity;
import com.valvovio.pelvalia.databinding.ActivityBookDefaultBinding;
import com.valvovio.pelvalia.entity.SDFileItem;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.reading.data.FileData;
import com.valvovio.pelvalia.reading.utils.BookFileUtils;
import com.valvovio.pelvalia.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Local import (action fylook_book_local): browses the storage folders; ticked .txt files join the
 * shelf as local books.
 */
public class BookDefaultActivity extends BaseActivity {
    private ActivityBookDefaultBinding binding;
    private final ArrayList<SDFileItem> items = new ArrayList<>();
    /**
     * root is where browsing began; current is the folder on screen, which back climbs from.
     */
    private File root, current;

    @Override
    protected void initLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bookdefault);
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new SdFileAdapter(items));
        binding.recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Handlers are set as rows attach and read the position at click time, so a
                // recycled row always reports its current item.
                view.setOnClickListener(v -> onItemClick(binding.recyclerView.getChildAdapterPosition(v)));
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        binding.tvSend.setOnClickListener(v -> addChecked());
    }

    @Override
    protected void initData() {
        root = new File(BookFileUtils.getExternalStorageDir());
        show(root);
    }

    private void show(File dir) {
        current = dir;
        binding.tvPath.setText(dir.getAbsolutePath());
        // Check marks live on the item objects, so leaving a folder drops every check made in it.
        items.clear();
        // listFiles returns null for an unreadable folder or an I/O error, and the list is then
        // shown empty.
        File[] files = dir.listFiles();
        if (files != null) {
            // Directories sort before files, and names compare without case within each group. For
            // example, "Books" comes before "a.txt", which comes before "B.txt".
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            for (File f : files) {
                if (f.isHidden()) continue;
                FileData data = new FileData();
                data.setFile_name(f.getName());
                data.setFile_path(f.getAbsolutePath());
                // Shows whole kilobytes rounded down, so a 1500-byte file shows "1KB".
                data.setFile_size(f.length() / 1024 + "KB");
                data.setFile_time(format.format(new Date(f.lastModified())));
                // Item type 1 is a directory and 2 is a file; onItemClick and addChecked branch on
                // these values.
                items.add(new SDFileItem(f.isDirectory() ? 1 : 2, data));
            }
        }
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void onItemClick(int position) {
        // getChildAdapterPosition gives -1 (NO_POSITION) while a row is being laid out or removed.
        if (position < 0) return;
        SDFileItem item = items.get(position);
        if (item.getItemType() == 1) {
            show(new File(item.getData().getFile_path()));
        } else if (FileUtils.checkSuffix(item.getData().getFile_name(), new String[]{"txt"})) {
            item.getData().setCheck(!item.getData().isCheck());
            binding.recyclerView.getAdapter().notifyItemChanged(position);
        }
    }

    private void addChecked() {
        int count = 0;
        for (SDFileItem item : items) {
            if (item.getItemType() == 2 && item.getData().isCheck()) {
                FileUtils.addLocalBook(this, new File(item.getData().getFile_path()));
                count++;
            }
        }
        // When nothing is checked, a toast asks the user to choose a txt file and the screen stays
        // open.
        if (count == 0) {
            ToastUtils.show("请选择txt文件");
            return;
        }
        ToastUtils.show("已加入书架" + count + "本");
        finish();
    }

    /** Back goes up one folder until the storage root, then leaves. */
    @Override
    public void onBackPressed() {
        // Stops at root even when root has a parent, and also when a folder has no parent.
        if (current != null && !current.equals(root) && current.getParentFile() != null) {
            show(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
