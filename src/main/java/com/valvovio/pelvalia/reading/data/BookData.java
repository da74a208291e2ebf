/*
 * Holds one book's catalog details and reading position and converts them to and from SQLite rows
 * through ContentValues and a Cursor. getBookStr and getValues build two differently named column
 * sets from the same fields. getValues also resets the progress columns and stamps the current
 * time, while setValueFromCursor reads values back by column position. Dates are kept as strings
 * in the currentTime pattern and parsed when read. An is_finish of "-1" marks a locally imported
 * book, and islocal, isFromSD and getFinishFlag all branch on it.
 */
package com.valvovio.pelvalia.reading.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.comment.entity.BaseEntity;
import com.valvovio.pelvalia.database.entity.DbEntity;
import com.valvovio.pelvalia.database.SqlBindUtils;
import com.valvovio.pelvalia.reading.utils.ReadProgressStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 书籍实体
 */
public class BookData extends BaseEntity implements DbEntity {
    /**
     * "1" marks a set flag: getIsRecommend and getIsMonthVip compare is_recommend and month_vip
     * against it, so any other value, null included, reads as false.
     */
    public final static String SIGN_FLAG = "1";
    /**
     * Only an exact "Y" in is_finish makes getFinishFlag report the book as finished.
     */
    public final static String FINISH_FLAG = "Y";

    private String description;
    private String author_name; // 作者名字
    private int book_id;  // 书籍id
    private String book_name;  // 书籍名字
    private String cover_url;  // 封面地址
    private String type_id;  // 类型id
    private String month_vip;  // 月票
    public String is_finish;  // 书籍是否完结，"-1" 表示本地导入
    private String last_update_chapter_name = "";  // 最后更新最新章节名字
    private int last_update_chapter_id;  // 最近的章节id
    private int all_chapter;  // 多少章节
    /**
     * When left at 0, getLast_read_chapter_id returns chapter_id instead.
     */
    private int last_read_chapter_id;  // 最后读到那个章节
    /**
     * When null, getLast_read_chapter_name returns chapter_name instead.
     */
    private String last_read_chapter_name;  //  最后读到的章节名
    private int chapter_id;  // 章节id
    private String chapter_name;  // 章节名
    private int cindex;  //  章节索引
    private int surplus;  // 剩余章节数
    private int start_word;  //  该章节起始字符串
    private String line_text;  //  该行的文本内容
    /**
     * 最后阅读时间
     */
    public Date last_read_time;  //  最后阅读时间
    /**
     * 是否推荐
     */
    public String is_recommend;

    /**
     * 本地路径
     */
    public String local_path;

    /**
     * 该参数表示最后更新时间，在和数据库交互中用
     */
    public String last_update_chapter_date;

    /**
     * 是否是阅读历史的本地阅读
     */
    private boolean is_local;
    /**
     * Has side effects. An is_finish of "-1" latches is_local to true, and only setIs_local can
     * clear it. While is_local is true, each call overwrites local_path with ReadProgressStore's
     * current file path whenever that path is non-null.
     */
    public boolean islocal() {
        if (is_finish != null && is_finish.equals("-1")) {
            is_local = true;
        }
        if (is_local && ReadProgressStore.getCurrentFileData().getFile_path() != null) {
            local_path = ReadProgressStore.getCurrentFileData().getFile_path();
        }
        return is_local;
    }

    public List<ChapterInfo> getBookChapterList() {
        return bookChapterList;
    }

    public void setIs_local(boolean is_local) {
        this.is_local = is_local;
    }

    public String getBook_status() {
        return book_status;
    }

    public void setBook_status(String book_status) {
        this.book_status = book_status;
    }

    public String getLocal_path() {
        return local_path;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }

    /**
     * 是否被选中
     */
    private boolean selected;

    /**
     * Per-instance formatter shared by getSubmit_time, getLast_update_chapter_date and the Date
     * setter, so stored date strings must follow this four-digit-year, 24-hour pattern or parsing
     * fails.
     */
    SimpleDateFormat currentTime = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    private String submit_time;

    private String book_status = "";

    /**
     * 书籍的章节列表
     */
    private List<ChapterInfo> bookChapterList;
    public void setBookChapterList(List<ChapterInfo> bookChapterList) {
        this.bookChapterList = bookChapterList;
    }
    /**
     * A pure check with no side effects, unlike islocal: true only when is_finish is exactly "-1",
     * false for null or any other value.
     */
    public boolean isFromSD() {
        if (is_finish != null && is_finish.equals("-1")) {
            return true;
        }
        return false;
    }

    /**
     * 解析提交时间，为空时返回当前时间，解析失败时返回 null
     */
    public Date getSubmit_time() {
        Date date = null;
        // Only null yields the current time. An empty or malformed string throws ParseException,
        // prints the trace and leaves date null.
        if (submit_time != null) {
            try {
                date = currentTime.parse(submit_time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            date = new Date();
        }
        return date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getMonth_vip() {
        return month_vip;
    }

    public void setMonth_vip(String month_vip) {
        this.month_vip = month_vip;
    }

    public String getLast_update_chapter_name() {
        return last_update_chapter_name;
    }

    public void setLast_update_chapter_name(String last_update_chapter_name) {
        this.last_update_chapter_name = last_update_chapter_name;
    }

    public int getLast_update_chapter_id() {
        return last_update_chapter_id;
    }

    public void setLast_update_chapter_id(int last_update_chapter_id) {
        this.last_update_chapter_id = last_update_chapter_id;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public int getAll_chapter() {
        return all_chapter;
    }

    public void setAll_chapter(int all_chapter) {
        this.all_chapter = all_chapter;
    }

    public int getLast_read_chapter_id() {
        // For example, with last_read_chapter_id 0 and chapter_id 57 this returns 57; any non-zero
        // stored value wins.
        return last_read_chapter_id == 0 ? chapter_id : last_read_chapter_id;
    }

    public void setLast_read_chapter_id(int last_read_chapter_id) {
        this.last_read_chapter_id = last_read_chapter_id;
    }

    public String getLast_read_chapter_name() {
        return last_read_chapter_name == null ? chapter_name : last_read_chapter_name;
    }

    public void setLast_read_chapter_name(String last_read_chapter_name) {
        this.last_read_chapter_name = last_read_chapter_name;
    }

    public int getCindex() {
        return cindex;
    }

    public void setCindex(int cindex) {
        this.cindex = cindex;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public int getStart_word() {
        return start_word;
    }

    public void setStart_word(int start_word) {
        this.start_word = start_word;
    }

    public String getLine_text() {
        return line_text;
    }

    public void setLine_text(String line_text) {
        this.line_text = line_text;
    }

    public Date getLast_read_time() {
        return last_read_time;
    }

    public void setLast_read_time(Date last_read_time) {
        this.last_read_time = last_read_time;
    }

    public String getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }

    /**
     * Parses last_update_chapter_date with currentTime and returns null when a non-null string
     * fails to parse.
     */
    public Date getLast_update_chapter_date() {
        // 没有更新时间时返回 00:00:00
        if (last_update_chapter_date == null) {
            SimpleDateFormat timeFormat = new SimpleDateFormat(
                    "HH:mm:ss");
            try {
                // With only a time pattern, the Date falls at local midnight on the epoch day, so
                // getTime() is minus the zone offset: -28800000 in UTC+8, 0 in UTC.
                return timeFormat.parse("00:00:00");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Date date = null;
        try {
            date = currentTime.parse(last_update_chapter_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public void setLast_update_chapter_date(Date last_update_chapter_date) {
        // Formatting through currentTime keeps whole seconds only, so a Date carrying 750 ms comes
        // back from the getter 750 ms earlier.
        this.last_update_chapter_date = currentTime.format(last_update_chapter_date);
    }

    public void setLast_update_chapter_date(String last_update_chapter_date) {
        this.last_update_chapter_date = last_update_chapter_date;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getFinishFlag() {
        // A three-way label: "Y" gives 完结, "-1" gives an empty string, and anything else, null
        // included, gives 连载.
        return FINISH_FLAG.equals(is_finish) ? "完结" : isFromSD() ? "" : "连载";
    }

    public boolean getIsRecommend() {
        return SIGN_FLAG.equals(is_recommend);
    }

    public boolean getIsMonthVip() {
        return SIGN_FLAG.equals(month_vip);
    }

    /**
     * Builds a row with different column names from getValues (all_chapter, is_recommend and
     * is_finish rather than all_chapter_count, recommend_sign and finish_status) and with no
     * reading-progress or time columns.
     */
    public ContentValues getBookStr() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("book_id", getBook_id());
        contentValues.put("book_name", getBook_name());
        contentValues.put("author_name", getAuthor_name());
        contentValues.put("month_vip", getMonth_vip());
        contentValues.put("is_finish", getIs_finish());
        contentValues.put("last_update_chapter_name", getLast_update_chapter_name());
        contentValues.put("last_update_chapter_id", getLast_update_chapter_id());
        contentValues.put("cover_url", getCover_url());
        // Goes through the getter, so a 0 last_read_chapter_id is stored as chapter_id.
        contentValues.put("last_read_chapter_id", getLast_read_chapter_id());
        contentValues.put("last_read_chapter_index", getCindex());
        // Stored as epoch milliseconds; with no update date this is the local-midnight value from
        // the getter, which is not 0 outside UTC.
        contentValues.put("last_update_chapter_date", getLast_update_chapter_date().getTime());
        contentValues.put("is_recommend", getIs_recommend());
        contentValues.put("all_chapter", getAll_chapter());
        return contentValues;
    }

    /**
     * Writes the full reading-history row. rd_text, rd_progress and rd_segmentId are reset to
     * empty or 0 on every write, and only rd_charIndex carries start_word. rd_time is the moment
     * of the call, not last_read_time.
     */
    @Override
    public ContentValues getValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("book_id", getBook_id());
        contentValues.put("book_name", getBook_name());
        contentValues.put("last_update_chapter_id", getLast_update_chapter_id());
        contentValues.put("last_update_chapter_name", getLast_update_chapter_name());
        contentValues.put("cover_url", getCover_url());
        // Written as a constant 0; the remaining count held in the surplus field goes to
        // surplus_chapter_count below.
        contentValues.put("surplus", 0);
        contentValues.put("last_read_chapter_id", getLast_read_chapter_id());
        contentValues.put("rd_charIndex", getStart_word());
        contentValues.put("rd_text", "");
        contentValues.put("rd_progress", 0);
        contentValues.put("rd_segmentId", 0);
        contentValues.put("rd_time", new Date().getTime());
        contentValues.put("author_name", getAuthor_name());
        contentValues.put("last_read_chapter_index", getCindex());
        contentValues.put("all_chapter_count", getAll_chapter());
        contentValues.put("surplus_chapter_count", getSurplus());
        contentValues.put("last_update_chapter_date", getLast_update_chapter_date().getTime());
        contentValues.put("recommend_sign", getIs_recommend());
        contentValues.put("month_sign", getMonth_vip());
        contentValues.put("finish_status", getIs_finish());
        contentValues.put("last_read_chapter_name", getLast_read_chapter_name());
        return contentValues;
    }

    /**
     * Reads by position, not by name, so the query's column order must match these indexes;
     * columns 8 to 10 are not read.
     */
    @Override
    public void setValueFromCursor(Cursor cursor) {
        setBook_id(cursor.getInt(0));
        setBook_name(cursor.getString(1));
        setLast_update_chapter_id(cursor.getInt(2));
        setLast_update_chapter_name(cursor.getString(3));
        setCover_url(cursor.getString(4));
        setSurplus(cursor.getInt(5));
        setLast_read_chapter_id(cursor.getInt(6));
        setStart_word(cursor.getInt(7));
        // Column 11 is the only source of last_read_time here; getValues writes rd_time from the
        // clock, not from this field.
        setLast_read_time(SqlBindUtils.readDate(cursor, 11));
        setAuthor_name(cursor.getString(12));
        setCindex(cursor.getInt(13));
        setAll_chapter(cursor.getInt(14));
        setSurplus(cursor.getInt(15));
        setLast_update_chapter_date(SqlBindUtils.readDate(cursor, 16));
        setIs_recommend(cursor.getString(17));
        setMonth_vip(cursor.getString(18));
        setIs_finish(cursor.getString(19));
        setLast_read_chapter_name(cursor.getString(20));
    }
}
