/*
 * Shows a list of reading-preference toggles with section titles and lets the user pick at most
 * four. Rows whose type_name is null become a title row built in code. Other rows become toggle
 * buttons whose style depends on whether a title row comes before them. The selection lives in
 * selectedPreferences: the constructor seeds it, bindPosition reads it to restore each toggle, the
 * toggle listener changes it, and getSelectedIds turns it into an id string. The binding field
 * holds the row being bound and is replaced on every bind.
 */
package com.valvovio.pelvalia.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.databinding.PreferenceItemBinding;
import com.valvovio.pelvalia.entity.PreferenceInfo;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.lib.utils.ToastUtils;

import java.util.ArrayList;

public class PreferenceAdapter extends BaseRecyclerAdapter<PreferenceInfo>{

    Context context;
    PreferenceItemBinding binding;
    /**
     * The same list handed to the base adapter; bindPosition scans its earlier entries to decide
     * isMale.
     */
    private ArrayList<PreferenceInfo> preferences;
    /**
     * Set for each row in bindPosition just before the base bind, then read in bindData.
     */
    private boolean isMale;
    private ArrayList<PreferenceInfo> selectedPreferences = new ArrayList<>();

    public PreferenceAdapter(Context context, ArrayList<PreferenceInfo> datas) {
        super(context, datas);
        this.preferences = datas;
        this.context = context;
        // Pre-selected items count toward the limit of four from the start.
        for (PreferenceInfo info : datas) if (info.is_select()) selectedPreferences.add(info);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_preference;
    }

    @Override
    protected void bindData(ViewDataBinding binding, PreferenceInfo data) {
        this.binding = (PreferenceItemBinding) binding;
        // A reused row drops what a header bind added and shows its toggle area again.
        this.binding.itemContainer.removeViews(1, this.binding.itemContainer.getChildCount() - 1);
        this.binding.headerView.setVisibility(View.VISIBLE);
        // A null type_name marks a title row: it hides the toggle area and appends a divider and a
        // title after the container's first child.
        if (data.getType_name() == null){
            this.binding.headerView.setVisibility(View.GONE);
            TextView textView = new TextView(context);
            // A full-width, 48dp-high title.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 48));
            textView.setLayoutParams(layoutParams);
            textView.setBackgroundColor(Color.WHITE);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources()
                    .getDrawable(R.mipmap.topic_sign_two), null, null, null);
            textView.setCompoundDrawablePadding(DensityUtils.dp2px(context, 4));
            textView.setPadding(DensityUtils.dp2px(context, 16), 0, 0, 0);
            textView.setText("男频");
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setGravity(Gravity.CENTER_VERTICAL);

            // A 10dp grey strip added before the title, so it sits above it as a gap between
            // sections.
            View lineView = new View(context);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 10));
            lineView.setLayoutParams(layoutParams2);
            lineView.setBackgroundColor(Color.parseColor("#F5F5F5"));

            this.binding.itemContainer.addView(lineView);
            this.binding.itemContainer.addView(textView);

        }else {
            // isMale chooses the male or female selector: true for the rows after the header row.
            if (isMale){
                this.binding.preferenceButton.setText(data.getType_name());
                this.binding.preferenceButton.setBackground(context.getResources().getDrawable(R.drawable.selector_preference_man));
            }else {
                this.binding.preferenceButton.setText(data.getType_name());
                this.binding.preferenceButton.setBackground(context.getResources().getDrawable(R.drawable.selector_preference_woman));
            }
            ImageLoader.loadImage(data.getIcon(), this.binding.iconImage);
        }

    }

    @Override
    public void bindPosition(BaseViewHolder holder, int position) {
        // The checked state, the listener and isMale are set before super.bindPosition, so they
        // are in place for the base bind that follows. The state is set with no listener attached.
        binding = (PreferenceItemBinding) holder.getBinding();
        binding.preferenceButton.setOnCheckedChangeListener(null);
        // contains relies on PreferenceInfo equality, so a row shows checked when its item, or an
        // equal one, is in the selection.
        binding.preferenceButton.setChecked(selectedPreferences.contains(getItem(position)));
        binding.preferenceButton.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked){
                            // With four already selected, a fifth check is reverted.
                            // setChecked(false) calls this listener again with false, and removing
                            // an item that was never added leaves the selection unchanged.
                            if (selectedPreferences.size()<4){
                                // getItem(position) uses the position captured when the row was
                                // bound, not the row's current position.
                                selectedPreferences.add(getItem(position));
                            }else {
                                buttonView.setChecked(false);
                                ToastUtils.show("最多选择四个阅读偏好");
                            }
                        }else {
                            selectedPreferences.remove(getItem(position));
                        }
                    }
                }
        );

        // Example: for rows [A, B, title, C], A and B have no title before them and get the female
        // style, while C gets the male style.
        isMale = false;
        for (int i = 0; i < position; i++) if (preferences.get(i).getType_name() == null) isMale = true;

        super.bindPosition(holder, position);


    }

    /**
     * Joins the selected type ids with commas in the order they were picked, then drops the
     * trailing comma. Ids 3 then 7 give "3,7", and no selection gives an empty string.
     */
    public String getSelectedIds() {
        String selectedString = "";
        for (PreferenceInfo preferenceInfo : selectedPreferences) {
            selectedString += preferenceInfo.getType_id() + ",";
        }
        if (selectedString.length() > 0) {
            selectedString = selectedString.substring(0, selectedString.length() - 1);
        }
        return selectedString;
    }
}
