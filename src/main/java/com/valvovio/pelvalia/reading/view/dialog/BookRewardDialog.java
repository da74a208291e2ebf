/*
 * Lets the reader tip the author of the current book by picking one of five preset amounts or
 * typing a custom one, then shows the result in a toast. The constructor reads the balance and
 * user name from UserManager, and bindViews registers this dialog as the click listener and text
 * watcher for its views. selectItem and afterTextChanged mark the chosen item and pass its amount
 * to updateSubmitButton, which stores 0 (submit) or 1 (recharge) in the button's tag. onClick
 * reads that tag to choose between submitReward and the recharge screen. requestReward posts the
 * amount and dismisses the dialog on every outcome.
 */
package com.valvovio.pelvalia.reading.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.entity.BookInfo;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.lib.utils.NumberUtils;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.reading.R;
import com.valvovio.pelvalia.reading.view.api.ReadApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 打赏dialog
 *
 */

public class BookRewardDialog extends BottomDialog implements TextWatcher, View.OnClickListener {
    private ImageView coverView,closeButton;
    private TextView bookNameView,authorView;
    private TextView rewardCountView;
    private TextView rewardItem1,rewardItem2,rewardItem3,rewardItem4,rewardItem5;
    /**
     * Holds the five presets followed by the custom input, in that order. onClick uses membership
     * in this list to recognise an amount tap, and selectItem and submitReward scan it for the
     * selected item.
     */
    private List<TextView> itemViews;
    private EditText customAmountInput;
    private TextView userMoneyView;
    private TextView rechargeView;
    private Button submitButton;

    /**
     * Used for resources, the input method service and starting the recharge activity.
     */
    private Context context;
    private BookInfo bookInfo;
    /**
     * Set just before requestReward is called; once true, later submit taps only show a toast
     * instead of sending again.
     */
    private boolean hasSubmitted=false;  //是否已经提交过
    /**
     * Balance read once in the constructor; updateSubmitButton compares every amount against this
     * value.
     */
    private int userMoney=0;
    /**
     * Amount of the request in flight, kept so the response callback can deduct it through
     * UserManager.adjustMoney.
     */
    private int pendingAmount=0;
    private String userName="";
    StringBuilder contentBuilder = new StringBuilder();
    /**
     * The window feature and gravity are set before setContentView, because Android only accepts
     * window features before content is added. bindViews runs last because it needs userMoney for
     * the balance text and for the first updateSubmitButton call.
     */
    public BookRewardDialog(Context context, BookInfo bookInfo) {
        super(context, R.style.dialog_tran);
        this.context = context;
        this.bookInfo = bookInfo;
        getWindow().setGravity(Gravity.CENTER);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_book_reward_dialog,
                null);
        setContentView(view);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        userMoney=UserManager.getUserInfo().getMoney();
        // userName is sent with every reward request.
        userName=UserManager.getUserInfo().getUser_name();
        bindViews(view);

    }

    @Override
    protected void initContentView(Context context) {
        itemViews=new ArrayList<TextView>();

    }
    /**
     * Finds the views and fills in the book details. It gives each preset its display text and
     * amount tag, registers the listeners, and selects the first preset as the default.
     */
    private void bindViews(View view) {
        closeButton=(ImageView)view.findViewById(R.id.iv_reward_dialog_close);
        bookNameView = (TextView) view.findViewById(R.id.tv_reward_dialog_book_name);
        coverView = (ImageView) view.findViewById(R.id.iv_reward_dialog_book_cover);
        authorView=(TextView) view.findViewById(R.id.tv_reward_dialog_book_author);
        rewardCountView = (TextView) view.findViewById(R.id.tv_reward_dialog_reward_count);
        // A null bookInfo leaves name, author and cover unset; the rest of the dialog is still
        // built.
        if (bookInfo != null) {
            bookNameView.setText(bookInfo.getBook_name());
            authorView.setText(context.getString(R.string.reading_book_reward_tips3, bookInfo.getAuthor_name()));
            ImageLoader.loadImage(bookInfo.getCover_url(), coverView);
        }

        rewardItem1=(TextView) view.findViewById(R.id.dialog_book_reward_item1);
        rewardItem2=(TextView) view.findViewById(R.id.dialog_book_reward_item2);
        rewardItem3=(TextView) view.findViewById(R.id.dialog_book_reward_item3);
        rewardItem4=(TextView) view.findViewById(R.id.dialog_book_reward_item4);
        rewardItem5=(TextView) view.findViewById(R.id.dialog_book_reward_item5);
        customAmountInput=(EditText) view.findViewById(R.id.dialog_book_reward_item6);
        userMoneyView=(TextView) view.findViewById(R.id.dialog_book_reward_user_money);
        rechargeView=(TextView) view.findViewById(R.id.dialog_book_reward_gorecharge);
        submitButton=(Button)view.findViewById(R.id.dialog_book_reward_btn);

        setItemText(rewardItem1,context.getResources().getString(R.string.reading_book_reward_item1));
        setItemText(rewardItem2,context.getResources().getString(R.string.reading_book_reward_item2));
        setItemText(rewardItem3,context.getResources().getString(R.string.reading_book_reward_item3));
        setItemText(rewardItem4,context.getResources().getString(R.string.reading_book_reward_item4));
        setItemText(rewardItem5,context.getResources().getString(R.string.reading_book_reward_item5));

        // Each preset's tag is its amount: selectItem passes it to updateSubmitButton and
        // submitReward sends it unchanged.
        rewardItem1.setTag(100);
        rewardItem2.setTag(500);
        rewardItem3.setTag(1000);
        rewardItem4.setTag(5000);
        rewardItem5.setTag(10000);

        itemViews.add(rewardItem1);
        itemViews.add(rewardItem2);
        itemViews.add(rewardItem3);
        itemViews.add(rewardItem4);
        itemViews.add(rewardItem5);
        // The custom input has no tag yet; afterTextChanged later sets it to the typed number or
        // to an empty string.
        itemViews.add(customAmountInput);

        closeButton.setOnClickListener(this);
        rewardItem1.setOnClickListener(this);
        rewardItem2.setOnClickListener(this);
        rewardItem3.setOnClickListener(this);
        rewardItem4.setOnClickListener(this);
        rewardItem5.setOnClickListener(this);
        customAmountInput.setOnClickListener(this);
        // Typing in the custom field goes through afterTextChanged, which keeps the submit button
        // in step with the typed amount.
        customAmountInput.addTextChangedListener(this);
        rechargeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        //默认初始化一些东西

        rewardItem1.setSelected(true);
        // Sets the button for a 100 reward: with a balance of 300 it becomes submit (tag 0), with
        // 50 it becomes recharge (tag 1).
        selectItem(rewardItem1);
        // The cursor stays hidden until the custom field is tapped.
        customAmountInput.setCursorVisible(false);

        userMoneyView.setText(context.getString(R.string.reading_book_reward_tips8,String.valueOf(userMoney)));
    }

    @Override
    public void onClick(View v) {
        if(v==closeButton){
            if(isShowing()){
                dismiss();
            }

        }
        else if(v instanceof TextView&&itemViews.contains(v)){
            // Selecting first updates the button for the tapped item's amount before the keyboard
            // is shown or hidden.
            selectItem(v);
            if(v==customAmountInput){  //只有自定义金额的时候才会显示键盘
                // A non-empty custom field is reselected so its typed amount drives the button. An
                // empty one has no amount to check, so the button is disabled and shows the prompt
                // text.
                if(customAmountInput.getText().toString().trim()!=null&&!customAmountInput.getText().toString().trim().equals("")){
                    selectItem(v);
                }
                else{
                    submitButton.setText(context.getResources().getString(R.string.reading_book_reward_tips6));
                    submitButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_primary_button_noable));
                    submitButton.setClickable(false);
                }
                customAmountInput.setCursorVisible(true);
                showKeyboard(context,v);

            }
            else{
                // Tapping a preset hides the cursor and any keyboard the custom field opened.
                customAmountInput.setCursorVisible(false);
                hideKeyboard(context,v);
            }
        }
        else if(v instanceof TextView&&v==rechargeView){
            // Opens the recharge screen through an implicit intent and closes the dialog, which
            // holds the stale balance.
            Intent intent=new Intent("android.intent.action.fylook_recharge_way");
            context.startActivity(intent);
            if(isShowing()){
                dismiss();
            }
        }
        else if(v==submitButton){
            // Tag 0 means the balance covered the amount when updateSubmitButton last ran; tag 1
            // means it did not, so the tap goes to recharge instead.
            if((Integer) v.getTag()==0) {
                if(hasSubmitted){  //已经提交过一次了
                    ToastUtils.show(R.string.reading_book_reward_tips5);
                }
                else{ //提交打赏金额
                    submitReward();
                }
            }
            else if((Integer) v.getTag()==1){  //跳转充值页面
                Intent intent=new Intent("android.intent.action.fylook_recharge_way");
                context.startActivity(intent);
                if(isShowing()){
                    dismiss();
                }
            }
        }

    }

    /**
     * SHOW_IMPLICIT asks for the soft keyboard without forcing it.
     */
    private void showKeyboard(Context context,View v){
        InputMethodManager inputMethodManager=(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(v,InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Uses the tapped view's window token, which is this dialog's window; returns early on a null
     * context or view.
     */
    private void hideKeyboard(Context context,View v){
        if (context== null || v == null) {
            return;
        }
        InputMethodManager inputMethodManager=(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Walks itemViews in order and sends the amount of each selected item. For the custom field,
     * empty text is skipped, and a value below 100 shows a toast and ends the loop; for example,
     * "50" toasts and "250" sends 250. Presets send their tag value directly. hasSubmitted is set
     * before requestReward, so it is already true even when requestReward then returns early.
     */
    private void submitReward(){
        for(View v:itemViews){
            if(v.isSelected()){

                if(v instanceof EditText) {  //如果是自定义输入textview
                    String customAmountStr=((EditText) v).getText().toString().trim();
                    if(customAmountStr==null||customAmountStr.equals(""))    //不满足条件
                        continue;
                    if(Integer.valueOf(customAmountStr)<100){   //输入少于100，提示
                        ToastUtils.show(R.string.reading_book_reward_tips10);
                        break;
                    }
                    hasSubmitted=true;
                    requestReward(bookInfo.getBook_id(),Integer.valueOf(customAmountStr));
                }
                else if(!(v instanceof EditText)&&v instanceof TextView){
                    int amount=(Integer)v.getTag();
                    hasSubmitted=true;
                    requestReward(bookInfo.getBook_id(),amount);

                }
            }
        }

    }

    /**
     * A zero book id or zero amount sends nothing. Otherwise the amount is kept in pendingAmount
     * and posted through doRewardVc or doReward, chosen by bookInfo.is_vc(), with id and amount
     * passed as strings. The Retrofit callback runs later; both outcomes toast and dismiss the
     * dialog.
     */
    private void requestReward(int bookId,int amount){
        if (bookId == 0 || amount == 0) {
            return;
        }
        pendingAmount=amount;
        ReadApi bookCommentApi = ApiFactory.create(ReadApi.class);
        Call<HttpResult<Object>> call;
        if(bookInfo.is_vc()){
            call=bookCommentApi.doRewardVc(UserManager.getUserId(), UserManager.getSignature(), userName, Integer.toString(bookId), Integer.toString(amount), "1");
        }
        else{
            call=bookCommentApi.doReward(UserManager.getUserId(), UserManager.getSignature(), userName, Integer.toString(bookId), Integer.toString(amount), "1");
        }
        call.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                // A refused reward (balance short on the server) is shown as failed and costs nothing.
                HttpResult<Object> result = response.body();
                // Only a non-null body with its flag set counts as success and lowers the stored
                // balance by pendingAmount. Otherwise the server message is shown, or a generic
                // failure text when there is no body.
                if (result != null && result.isFlag()) {
                    UserManager.adjustMoney(pendingAmount, false);
                    ToastUtils.show(R.string.reading_book_reward_tips11);
                } else {
                    ToastUtils.show(result != null ? result.getMsg() : context.getString(R.string.reading_book_reward_tips12));
                }
                if(isShowing()){
                    dismiss();
                }

            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                // Network or parsing failure: shows the generic failure text and closes the
                // dialog.
                ToastUtils.show(R.string.reading_book_reward_tips12);
                if(isShowing()){
                    dismiss();
                }

            }
        });

    }
    /**
     * Draws the text after the first newline at 60% size. For "100\nx", pos is 3, so the span runs
     * from index 3 to the end, newline included. With no newline (pos -1) or a leading one (pos
     * 0), the text is left unscaled.
     */
    private void setItemText(TextView tv,String content){
        SpannableString ss = new SpannableString(content);
        int pos = content.indexOf("\n");
        if (pos > 0) {
            ss.setSpan(new RelativeSizeSpan(0.6f), pos, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(ss); //动态tv控制文字大小
    }

    /**
     * Marks the given view selected and every other item unselected. A tagged item sends its tag
     * to updateSubmitButton. The custom field with an empty tag but non-empty text leaves the
     * button unchanged, and with empty text it passes -1, which updateSubmitButton treats as the
     * recharge case.
     */
    private void selectItem(View tv){
        for(View itemView:itemViews){
            if(tv==itemView){
                tv.setSelected(true);
                if(tv.getTag()!=null&&!tv.getTag().equals(""))   //查询对应的reward
                    updateSubmitButton((int)tv.getTag());
                else if(((EditText) tv).getText().toString().trim()!=null&&!((EditText) tv).getText().toString().trim().equals(""))
                    continue;
                else
                    updateSubmitButton(-1);
            }
            else{
                itemView.setSelected(false);
            }
        }
    }
    //customAmountInput编辑事件
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
    /**
     * Numeric text becomes the custom field's tag and updates the button; for example, "800" with
     * a balance of 500 turns it into recharge. Other text clears the tag to an empty string.
     * Non-empty text then reselects the field, and empty text disables the button with the prompt
     * text.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if(editable.toString()!=null&& NumberUtils.isNumeric(String.valueOf(editable))) {
            customAmountInput.setTag(Integer.valueOf(editable.toString()));
            updateSubmitButton(Integer.valueOf(editable.toString()));
        }
        else{
            customAmountInput.setTag("");
            if(customAmountInput.getText().toString().trim()!=null&&!customAmountInput.getText().toString().trim().equals(""))   //查询对应的reward
                selectItem(customAmountInput);
            else{
                submitButton.setText(context.getResources().getString(R.string.reading_book_reward_tips6));
                submitButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_primary_button_noable));

                submitButton.setClickable(false);
            }
        }

    }

    /**
     * An amount from 0 up to userMoney makes the button submit (tag 0), and a larger or negative
     * amount makes it recharge (tag 1). Both branches make the button clickable again, undoing the
     * disabled state set for an empty custom field. For example, with a balance of 1000, 1000
     * gives tag 0 and 5000 gives tag 1.
     */
    private void updateSubmitButton(int amount){
        if(userMoney>=amount&&amount>=0) {
            submitButton.setText(context.getResources().getString(R.string.reading_book_reward_submit));
            submitButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_primary_btn));
            submitButton.setClickable(true);
            submitButton.setTag(0);
        }
        else{
            submitButton.setText(context.getResources().getString(R.string.reading_book_reward_recharge));
            submitButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_primary_btn));
            submitButton.setClickable(true);
            submitButton.setTag(1);
        }
    }


}
