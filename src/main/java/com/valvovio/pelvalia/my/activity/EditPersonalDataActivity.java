/*
 * Lets the signed-in user edit their profile. initView requests the current profile with tag -1,
 * and handleApiResult fills the bound layout, portrait, gender selection and QQ field from it.
 * Tapping the portrait opens an image picker, and its result (request code 4882) is kept in
 * imageFile. The gender labels set gender to "M" or "W", and the birthday label opens a date
 * picker whose listener checks the chosen date against today. The head bar's right button calls
 * submitUserInfo, which sends a plain update (tag -6) or a multipart upload with the image (tag
 * -5); either success closes the screen.
 */
package com.valvovio.pelvalia.my.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;

import com.valvovio.pelvalia.comment.activity.BaseNetActivity;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.ui.DatePickerDialogFragment;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.lib.utils.clipimage.SelectImageActivity;
import com.valvovio.pelvalia.my.R;
import com.valvovio.pelvalia.my.api.IMyApi;
import com.valvovio.pelvalia.my.databinding.ActivityNewEditPersonalDataBinding;
import com.valvovio.pelvalia.my.entity.PersonalData;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditPersonalDataActivity extends BaseNetActivity implements View.OnClickListener, HeadBar.OnHeadBarClickListener {

    /**
     * Set in initView; every other method reaches views through it, so it must exist before clicks
     * or API results arrive.
     */
    private ActivityNewEditPersonalDataBinding binding;

    /**
     * Portrait URL from the loaded profile; it is sent back as a text field when no new image was
     * picked.
     */
    private String userImageUrl;

    /**
     * Profile from the tag -1 response; submitUserInfo reads nickname, birthday, address, QQ and
     * phone from it, so saving depends on this load having finished.
     */
    private PersonalData userData;

    /**
     * Holds "M" or "W" after a tap, or the raw sex value from the loaded profile; it is sent as
     * the sex field.
     */
    private String gender;
    /**
     * Taken from the loaded profile; when true, the nickname field is locked on first touch.
     */
    private boolean isAuthor;
    /**
     * Local file of a newly picked portrait; when it is non-null, uploadUserInfo takes the
     * multipart path.
     */
    private File imageFile;


    @Override
    public void onApiSuccess(int tag, Object data) {
        // The cast is applied for every tag, though tags -5 and -6 use only the tag.
        handleApiResult(tag, (PersonalData) data);
    }

    Context activityContext;
    public DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * Called from initData, so the birthday tap relies on initData having run before the dialog is
     * shown.
     */
    private void initDateSetListener() {
        activityContext = this;
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Today's date is read when the picker reports; Calendar.MONTH is zero-based like
                // monthOfYear, so the two compare directly.
                final Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
                int mYear = mCalendar.get(Calendar.YEAR);
                int mMonth = mCalendar.get(Calendar.MONTH);
                int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
                // The three branches accept any date up to today: an earlier year, the same year
                // with an earlier month, or the same month with a day up to today. Example: today
                // is month index 4, day 10; a pick of index 4, day 10 is shown as month 5, and day
                // 11 falls through to the toast.
                if (year < mYear) {
                    // monthOfYear is zero-based, so one is added for display; the format string
                    // takes year, month and day in that order.
                    binding.tvBirthday.setText(getString(R.string.personal_mybirthday_text, String.valueOf(year),
                            String.valueOf(monthOfYear + 1), String.valueOf(dayOfMonth)));
                } else if (year == mYear && monthOfYear < mMonth) {
                    binding.tvBirthday.setText(getString(R.string.personal_mybirthday_text, String.valueOf(year),
                            String.valueOf(monthOfYear + 1), String.valueOf(dayOfMonth)));
                } else if (year == mYear && monthOfYear == mMonth && dayOfMonth <= mDay) {
                    binding.tvBirthday.setText(getString(R.string.personal_mybirthday_text, String.valueOf(year),
                            String.valueOf(monthOfYear + 1), String.valueOf(dayOfMonth)));
                } else {
                    // A future date only shows a toast; the displayed birthday is left unchanged.
                    ToastUtils.show(getString(R.string.ill_birthday));
                }
            }
        };
    }

    /**
     * This activity is the single handler for all these views; onClick tells them apart by
     * identity.
     */
    private void bindClickListeners() {
        binding.headBar.setHeadBarListener(this);
        binding.ivPortrait.setOnClickListener(this);
        binding.tvMale.setOnClickListener(this);
        binding.tvFemale.setOnClickListener(this);
        binding.tvBirthday.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.ivPortrait) {
            // 4882 is the request code that onActivityResult matches to read the chosen image
            // path.
            SelectImageActivity.start(EditPersonalDataActivity.this, 90, 90, 4882);
            overridePendingTransition(R.anim.share_slide_in, 0);
        } else if (v == binding.tvMale) {
            // Both labels are updated together so that only one appears selected.
            binding.tvMale.setSelected(true);
            binding.tvFemale.setSelected(false);
            gender = "M";
        } else if (v == binding.tvFemale) {
            binding.tvMale.setSelected(false);
            binding.tvFemale.setSelected(true);
            gender = "W";
        } else if (v == binding.tvBirthday) {
            // 9527 is the only index showPickerDialog handles; any other value shows nothing.
            showPickerDialog(9527);
        }
    }

    private void showPickerDialog(int index) {
        switch (index) {
            case 9527: {
                // The picked date comes back through dateSetListener; the fragment is added
                // without a tag.
                DatePickerDialogFragment dateDialog = DatePickerDialogFragment.newInstance(9527);
                dateDialog.setOnDateSetListener(dateSetListener);
                dateDialog.show(getSupportFragmentManager(), null);
                break;
            }
        }
    }

    //点击确认事件
    private void submitUserInfo() {

        // Values come from userData, the entity handed to the binding in handleApiResult, rather
        // than being read from the views here.
        String nickname = userData.getNick_name();
        String birthday = userData.getBirthday();
        String address = userData.getAddress();
        String qqnumber = userData.getQq();
        String moblie = userData.getTelphone();
        String user_image = userImageUrl;

        // Only the nickname is validated; if it is empty, a toast is shown and nothing is sent.
        if (checkNickname(nickname)) {
            uploadUserInfo(nickname, birthday, address, qqnumber, moblie, gender, user_image);
        }
    }

    // 根据文件后缀名获得对应的MIME类型。
    private String getMimeType(String fileName) {
        // The MIME type is looked up by file extension through the JDK's file name map after
        // URL-encoding the name.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = null;
        try {
            type = fileNameMap.getContentTypeFor(URLEncoder.encode(fileName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // An unknown extension or an encoding failure falls back to the generic binary type.
        if (type == null) {
            type = "application/octet-stream";
        }
        return type;
    }

    /**
     * Each value becomes a form-data text part. User id and signature come from UserManager, not
     * from the parameters, and imageFile alone chooses between the two endpoints.
     */
    private void uploadUserInfo(String nick, String birthday, String adddress, String qq, String mobile, String sex, String userimage) {
        RequestBody m_userid = RequestBody.create(MultipartBody.FORM, UserManager.getUserId());
        RequestBody m_user_sign = RequestBody.create(MultipartBody.FORM, UserManager.getSignature());
        RequestBody m_nick_name = RequestBody.create(MultipartBody.FORM, nick);
        RequestBody m_sex = RequestBody.create(MultipartBody.FORM, sex);
        RequestBody m_birthday = RequestBody.create(MultipartBody.FORM, birthday);
        RequestBody m_address = RequestBody.create(MultipartBody.FORM, adddress);
        String s = "";
        // An empty QQ is sent as "0", and handleApiResult shows a stored "0" as an empty field, so
        // "" → "0" → "" round-trips.
        if (qq.equals("")) {
            s = "0";
        } else {
            s = qq;
        }
        RequestBody m_qq = RequestBody.create(MultipartBody.FORM, s);
        RequestBody m_mobile = RequestBody.create(MultipartBody.FORM, mobile);
        // Used only on the no-image path, where the existing portrait URL is resent.
        RequestBody m_userimage = RequestBody.create(MultipartBody.FORM, userimage);
        if (imageFile == null) {
            request(-6, ((IMyApi) apiService)
                    .updateUserInfo(m_userid, m_user_sign, m_nick_name, m_sex, m_birthday, m_address, m_qq, m_mobile, m_userimage));
        } else {
            // The fixed name portrait.jpg makes the type whatever the map gives for .jpg, whatever
            // the picked file actually contains.
            MediaType mediaType = MediaType.parse(getMimeType("portrait.jpg"));
            RequestBody requestFile = RequestBody.create(mediaType, imageFile);
            // The file travels in the "user_image" part, which on this path takes the place of the
            // URL text part.
            MultipartBody.Part files = MultipartBody.Part.createFormData("user_image", "portrait.jpg", requestFile);
            request(-5, ((IMyApi) apiService)
                    .uploadUserInfo(m_userid, m_user_sign, m_nick_name, m_sex, m_birthday, m_address, m_qq, m_mobile, files));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves imageFile and the portrait unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4882:
                    if (data != null) {
                        // The picker returns the path under the extra key "absouble"; the image is
                        // previewed at once and kept for the next submit.
                        String mImagePath = data.getStringExtra("absouble");
                        ImageLoader.loadImage(mImagePath, binding.ivPortrait);
                        imageFile = new File(mImagePath);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either case toasts and returns false.
     */
    private boolean checkNickname(String strNickname) {
        if (TextUtils.isEmpty(strNickname)) {
            ToastUtils.show(getString(R.string.personal_nickname_text));
            return false;
        }
        return true;
    }


    @Override
    protected void initView() {
        // The binding is created before the profile request so that handleApiResult has views when
        // the response arrives.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_edit_personal_data);
        // Tag -1 marks the initial profile load in handleApiResult.
        request(-1, ((IMyApi) apiService).getUserInfo(UserManager.getUserId(), UserManager.getSignature()));
    }

    @Override
    protected void initData() {
        initDateSetListener();
    }

    @Override
    protected void initListener() {
        bindClickListeners();
    }

    public void handleApiResult(int tag, PersonalData data) {
        switch (tag) {
            case -1:
                userData = data;
                // Gives the entity to the layout's data binding, which fills the bound fields.
                binding.setPersonalData(data);
                isAuthor = data.is_author();
                ImageLoader.loadImage(data.getUser_image(), binding.ivPortrait);
                userImageUrl = data.getUser_image();
                gender = data.getSex();
                // A sex value other than "M" or "W" leaves both labels unselected, and gender
                // keeps that raw value.
                if (gender.equals("M")) {
                    binding.tvMale.setSelected(true);
                    gender = "M";
                } else if (gender.equals("W")) {
                    binding.tvFemale.setSelected(true);
                    gender = "W";
                }
                //QQ号为0时显示为空
                if (data.getQq().equals("0")) {
                    binding.etQq.setText("");
                }
                // For authors, the first touch on the nickname field shows a toast and disables
                // the field; returning true consumes the touch so the field does not handle it.
                if (isAuthor) {
                    binding.etNickname.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            ToastUtils.showLong(getString(R.string.author_nochange_nickname));
                            binding.etNickname.setEnabled(false);
                            return true;
                        }
                    });
                }
                break;
            // Both save paths end the same way: a toast, then the screen closes.
            case -6:
                ToastUtils.show(getString(R.string.save_true_text));
                finish();
                break;
            case -5:
                ToastUtils.show(getString(R.string.save_true_text));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        // The head bar's right button is the save action.
        submitUserInfo();
    }
}
