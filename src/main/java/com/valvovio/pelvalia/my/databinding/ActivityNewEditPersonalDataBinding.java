/*
 * Hand-written view binding for the profile edit screen. The constructor looks up the views and
 * attaches one watcher to each of five text views. view and set share the indices 0 to 4
 * (nickname, birthday, address, QQ, phone), so a change at index i reaches the matching
 * PersonalData setter. setPersonalData fills the views first and only then stores the object,
 * which keeps its own setText calls from writing back. The generated-binding overrides do nothing,
 * since no variables or observable fields are declared.
 */
package com.valvovio.pelvalia.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.my.R;
import com.valvovio.pelvalia.my.entity.PersonalData;

/**
 * activity_new_edit_personal_data with variable personalData. Nickname, birthday, address, QQ and
 * phone are bound both ways: what the user types goes back into personalData.
 */
public class ActivityNewEditPersonalDataBinding extends ViewDataBinding {
    public final HeadBar headBar;
    public final ImageView ivPortrait;
    public final TextView tvMale, tvFemale, tvBirthday;
    public final EditText etNickname, etQq, etAddress, etPhone;
    private PersonalData mPersonalData;

    public ActivityNewEditPersonalDataBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        headBar = root.findViewById(R.id.headBar);
        ivPortrait = root.findViewById(R.id.ivPortrait);
        tvMale = root.findViewById(R.id.tvMale);
        tvFemale = root.findViewById(R.id.tvFemale);
        tvBirthday = root.findViewById(R.id.tvBirthday);
        etNickname = root.findViewById(R.id.etNickname);
        etQq = root.findViewById(R.id.etQq);
        etAddress = root.findViewById(R.id.etAddress);
        etPhone = root.findViewById(R.id.etPhone);
        // The bound 5 must match the length of view's array and the branches of set.
        for (int i = 0; i < 5; i++) {
            final int field = i;
            view(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    // mPersonalData is null before the first setPersonalData and during its
                    // refill, so those text changes are written nowhere.
                    if (mPersonalData != null) set(field, s.toString());
                }
            });
        }
        setRootTag(root);
    }

    private TextView view(int field) {
        // A new array is built on each call; an index outside 0 to 4 throws.
        return new TextView[]{etNickname, tvBirthday, etAddress, etQq, etPhone}[field];
    }

    private void set(int field, String value) {
        // Every index other than 0 to 3 falls through to the phone setter.
        if (field == 0) mPersonalData.setNick_name(value);
        else if (field == 1) mPersonalData.setBirthday(value);
        else if (field == 2) mPersonalData.setAddress(value);
        else if (field == 3) mPersonalData.setQq(value);
        else mPersonalData.setTelphone(value);
    }

    public void setPersonalData(PersonalData personalData) {
        // Cleared so the watchers ignore the setText calls below; personalData itself must not be
        // null.
        mPersonalData = null;
        String[] values = {personalData.getNick_name(), personalData.getBirthday(), personalData.getAddress(), personalData.getQq(), personalData.getTelphone()};
        for (int i = 0; i < 5; i++) view(i).setText(values[i]);
        mPersonalData = personalData;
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
