/*
 * Hand-written binding for the item_my_row layout. The constructor looks up the image, title,
 * content and time views once, and adapters such as WholeBookRecordAdapter write into them
 * directly. No variables exist, so the binding overrides are empty.
 */
package com.valvovio.pelvalia.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovio.pelvalia.my.R;

/** Row of the my/ lists (layout item_my_row); the adapters fill the views, no variables. */
public class ItemMyRowBinding extends ViewDataBinding {
    public final ImageView ivImage;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvTime;

    public ItemMyRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The view ids use iv_row_ and tv_row_ names that differ from the field names; a missing
        // id leaves its field null.
        ivImage = root.findViewById(R.id.iv_row_image);
        tvTitle = root.findViewById(R.id.tv_row_title);
        tvContent = root.findViewById(R.id.tv_row_content);
        tvTime = root.findViewById(R.id.tv_row_time);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() { }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() { }
}
