/*
 * Lists folders and files from storage, with a different row layout for each. getItemViewType
 * reads the item's type and, as a side effect, stores the matching layout in layoutId, which
 * getLayoutId returns. So getLayoutId gives the layout of the last position typed. bindData picks
 * its binding class from the item's own type, and it stays in step with the layout because both
 * tests use getItemType() == 1.
 */
package com.valvovio.pelvalia.adapter;

import android.view.View;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.databinding.FileItemBinding;
import com.valvovio.pelvalia.databinding.FolderItemBinding;
import com.valvovio.pelvalia.entity.SDFileItem;
import com.valvovio.pelvalia.utils.FileUtils;

import java.util.List;

/**
 * SD 书籍管理
 */

public class SdFileAdapter extends BaseRecyclerAdapter<SDFileItem>
{
    private List<SDFileItem> files;
    /**
     * Zero until getItemViewType runs for the first time.
     */
    private int layoutId;

    public SdFileAdapter(List<SDFileItem> datas)
    {
        super(datas);
        this.files = datas;
    }

    @Override
    public int getLayoutId()
    {
        return layoutId;
    }

    // 1: 文件夹，2: 文件
    @Override
    public int getItemViewType(int position)
    {
        // Any type other than 1 is treated as a file, so an unknown type gets the file layout and
        // is bound with FileItemBinding.
        if (files.get(position).getItemType() == 1)
        {
            layoutId = R.layout.item_fold;
            return 1;
        }
        else
        {
            layoutId = R.layout.item_file;
            return 2;
        }
    }

    @Override
    protected void bindData(android.databinding.ViewDataBinding binding, SDFileItem item)
    {
        super.bindData(binding, item);

        if (item.getItemType() == 1)
        {
            FolderItemBinding mBinding = (FolderItemBinding) binding;
            mBinding.folderNameText.setText(item.getData().getFile_name());
            mBinding.folderIcon.setImageResource(R.mipmap.rc_ad_list_folder_icon);
        }
        else
        {
            FileItemBinding mBinding = (FileItemBinding) binding;
            mBinding.fileNameText.setText(item.getData().getFile_name());
            mBinding.fileSizeText.setText(item.getData().getFile_size());
            mBinding.fileTimeText.setText(item.getData().getFile_time());

            // Only names with a txt suffix, as judged by FileUtils.checkSuffix, get a checkbox;
            // for all others it is gone.
            if (!FileUtils.checkSuffix(item.getData().getFile_name(), new String[]{"txt"}))
                mBinding.checkBox.setVisibility(View.GONE);
            else
            {
                mBinding.checkBox.setVisibility(View.VISIBLE);
                // The checked state is written in both cases because rows are recycled, and a
                // checkbox would otherwise keep the previous file's state.
                if (item.getData().isCheck())
                    mBinding.checkBox.setChecked(true);
                else mBinding.checkBox.setChecked(false);
            }
            mBinding.fileTypeIcon.setImageResource(FileUtils.getFileTypeImageId(item.getData().getFile_name()));
        }
    }
}
