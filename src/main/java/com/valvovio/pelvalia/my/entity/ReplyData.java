/*
 * Wraps one reply or notification entry and turns its raw fields into display text. The type
 * field, matched as a string against the three constants, picks the sentence getTitleStr builds
 * and whether getContentStr puts the target nickname in front. getSubmit_time trims the stored
 * time string. Callers must set type, title, content and to_nickname before asking for display
 * text.
 */
package com.valvovio.pelvalia.my.entity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;

import com.valvovio.pelvalia.comment.entity.BaseEntity;
import com.valvovio.pelvalia.utils.NetworkUtils;
import com.valvovio.pelvalia.my.R;

public class ReplyData extends BaseEntity {

    /**
     * Compared only by string equality with the constants below, so null or any other value takes
     * the fallback branches.
     */
    private String type;
    private String book_id;
    private String pid;
    private String title;
    private String user_id;
    private String nick_name;
    private String user_image;
    private String content;
    private String to_nickname;
    private String submit_time;
    private boolean is_attention;

    /**
     * 3 书评
     * 4 评论
     * 5 点赞
     */
    private static final String BOOK_COMMENT = "3";
    private static final String REPLY_COMMENT = "4";
    private static final String COMMENT_LIKE = "5";


    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }


    /**
     * In the two coloured branches, the offsets are the prefix length and the prefix length plus
     * the title length, so together they mark out the title. For example, a 4-character title
     * after the 5-character prefix "你的作品《" gives 5 and 9. A null title throws NullPointerException
     * here because length() is called on it.
     */
    public Spannable getTitleStr(Context ctx) {
        Spannable spannable;
        if (BOOK_COMMENT.equals(type)) {
            spannable = NetworkUtils.getColorSpannable(ContextCompat.getColor(ctx, R.color.thirteen_color), "你的作品《" + getTitle() + "》中收到了一条评论", 5, getTitle().length() + 5);
        }else if (REPLY_COMMENT.equals(type)) {

            spannable = new SpannableString("你的书评收到了一条评论");
        } else if (COMMENT_LIKE.equals(type)) {

            spannable = new SpannableString("我给你的书评点了赞");
        } else {
            // Fallback for a null or unknown type. Its prefix "你在《" is 3 characters long, which is
            // why the offset is 3.
            spannable = NetworkUtils.getColorSpannable(ContextCompat.getColor(ctx, R.color.thirteen_color), "你在《" + getTitle() + "》中收到了一条评论", 3, getTitle().length() + 3);
        }
        return spannable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getContent() {
        return content;
    }

    public String getContentStr() {
        if (COMMENT_LIKE.equals(type)) {
            return content;
        } else {
            if (type == null){
                return content;
            }else{
                return "@" + to_nickname + " " + content;
            }

        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubmit_time() {
        // Returns the 11 characters at indices 5 through 15. A stored string shorter than 16
        // characters throws StringIndexOutOfBoundsException.
        return submit_time.substring(5, 16);
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
    }

    public boolean is_attention() {
        return is_attention;
    }

    public void setIs_attention(boolean is_attention) {
        this.is_attention = is_attention;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public void setTo_nickname(String to_nickname) {
        this.to_nickname = to_nickname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
