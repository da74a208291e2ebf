/*
 * Holds one book comment with its counts, ids and dates kept as strings, plus two boolean flags
 * for the viewing user's like and authorship. Apart from plain accessors, the only logic is
 * getTime_ago. It turns the stored creation date into a relative-time label through TimeUtils and
 * the application-wide context.
 */
package com.valvovio.pelvalia.entity;

import com.valvovio.pelvalia.comment.entity.BaseEntity;
import com.valvovio.pelvalia.lib.utils.TimeUtils;
import com.valvovio.pelvalia.whole.CBApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BookCommentInfo extends BaseEntity {

    private String id;

    private String nick_name;

    private String user_image;

    private String title;

    private String content;

    /**
     * Click, reply, support and opposition counts are strings, so callers that need numbers must
     * parse them.
     */
    private String clicks;

    private String replys;

    private String support;

    private String opposition;

    /**
     * Must follow the yyyy-MM-dd HH:mm:ss pattern, or getTime_ago produces an empty label.
     */
    private String create_date;
    private String user_id;
    /**
     * 评论ID
     */
    private String comment_id;

    private String time_ago;

    /**
     * VIP标识
     */
    private String vip_flag;

    /**
     * 当前用户是否点赞
     */
    private boolean is_praise;
    /**
     * 作品ID
     */
    private String book_id;

    /**
     * 是否当前作者的评论
     */
    private boolean is_author;

    /**
     * Parses create_date on every call and asks TimeUtils for a label relative to now, using the
     * context held by CBApplication. Text that doesn't fit the pattern is logged and yields an
     * empty string instead of throwing.
     */
    public String getTime_ago(){
        Date d;
        String r = "";
        try {
            // A fresh SimpleDateFormat on each call avoids sharing one instance across threads,
            // since that class keeps mutable parse state.
            SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            d = DateFormat.parse(getCreate_date());
            // If parsing fails this line is skipped and r keeps its initial empty string.
            r = TimeUtils.getTimeAgo(CBApplication.mContext, d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return r;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setClicks(String clicks) {
        this.clicks = clicks;
    }

    public String getClicks() {
        return clicks;
    }

    public void setReplys(String replys) {
        this.replys = replys;
    }

    public String getReplys() {
        return replys;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public String getSupport() {
        return support;
    }

    public void setOpposition(String opposition) {
        this.opposition = opposition;
    }

    public String getOpposition() {
        return opposition;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getUser_id(){
        return user_id;
    }

    public void setUser_id(String user_id){
        this.user_id = user_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getVip_flag() {
        return vip_flag;
    }

    public void setVip_flag(String vip_flag) {
        this.vip_flag = vip_flag;
    }

    /**
     * The getter keeps the field's own name instead of the isIs_ form.
     */
    public boolean is_praise() {
        return is_praise;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public boolean is_author() {
        return is_author;
    }

    public void setIs_author(boolean is_author) {
        this.is_author = is_author;
    }
}
