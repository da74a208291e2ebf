/*
 * Holds the fields of one recommendation entry and can cross component boundaries as a Parcelable.
 * The parcel constructor reads the fields in exactly the order writeToParcel writes them, so a
 * field added to one must be added to the other at the same position. The price getters turn
 * stored strings into ints. getIs_monthvip derives its answer from month_vip rather than returning
 * a stored value.
 */
package com.valvovio.pelvalia.recomment.lib;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvovio.pelvalia.comment.entity.BaseEntity;

public class BookRecommendInfo extends BaseEntity implements Parcelable{

    /**
     * Android rebuilds instances through this CREATOR, which calls the parcel constructor;
     * newArray only allocates the typed array.
     */
    public static final Creator<BookRecommendInfo> CREATOR = new Creator<BookRecommendInfo>() {
        @Override
        public BookRecommendInfo createFromParcel(Parcel in) {
            return new BookRecommendInfo(in);
        }

        @Override
        public BookRecommendInfo[] newArray(int size) {
            return new BookRecommendInfo[size];
        }
    };

    private int type_id;
    private String c2;
    private String status;
    private String view_book_name;

    private int book_id;
    private String book_name;
    private String cover_url;
    private String book_cover;
    private String author_name;
    private String description;
    private String category_name;
    private String month_vip;
    private String author_cover;
    /**
     * Prices are kept as strings and parsed only when read, so a bad value fails at the getter,
     * not when it is set.
     */
    private String whole_price;
    private String original_whole_price;
    /**
     * This field is nullable, which is why the parcel encodes it with three byte values.
     */
    private Boolean is_monthvip;

    private int rank_type;
    private String rank_name;
    private String rank_img;
    private int user_id;
    private String user_image;
    private String free_type;

    private int author_id;
    private String name;
    private String all_click;


    /**
     * Leaves every int field at 0 and every object field null until a setter fills it, so the
     * price getters return 0 until then.
     */
    public BookRecommendInfo(){

    }

    /**
     * Reads 25 values in write order: ints for book_id, type_id, rank_type, author_id and user_id,
     * a byte for is_monthvip, and strings for the rest. Reordering any read shifts every value
     * after it.
     */
    protected BookRecommendInfo(Parcel in) {
        book_id = in.readInt();
        type_id=in.readInt();
        book_name = in.readString();
        cover_url = in.readString();
        c2 = in.readString();
        author_name = in.readString();
        description = in.readString();
        status=in.readString();
        view_book_name=in.readString();
        rank_type=in.readInt();
        rank_name=in.readString();
        rank_img=in.readString();
        category_name=in.readString();
        author_id=in.readInt();
        user_image=in.readString();
        name=in.readString();
        user_id=in.readInt();
        month_vip=in.readString();
        author_cover=in.readString();
        byte tmpIs_monthvip = in.readByte();
        // Any byte other than 0 or 1 decodes as false.
        is_monthvip = tmpIs_monthvip == 0 ? null : tmpIs_monthvip == 1;
        book_cover=in.readString();
        free_type=in.readString();
        all_click=in.readString();
        whole_price= in.readString();
        original_whole_price=in.readString();
    }

    /**
     * Parses the stored string, so "1200" gives 1200 and null gives 0. An empty or non-integer
     * string such as "12.5" makes Integer.parseInt throw NumberFormatException.
     */
    public int getWhole_price() {
        if(whole_price==null)
            return 0;
        else
            return Integer.parseInt(whole_price);
    }

    /**
     * Accepts any string, and the value is checked only when getWhole_price parses it.
     */
    public void setWhole_price(String whole_price) {
        this.whole_price = whole_price;
    }

    /**
     * Uses the same conversion as getWhole_price: null gives 0, and anything that is not an
     * integer throws.
     */
    public int getOriginal_whole_price() {
        if(original_whole_price==null)
            return 0;
        else
            return Integer.parseInt(original_whole_price);
    }

    public void setOriginal_whole_price(String original_whole_price) {
        this.original_whole_price = original_whole_price;
    }

    public String getAll_click() {
        return all_click;
    }

    public void setAll_click(String all_click) {
        this.all_click = all_click;
    }

    public String getFree_type() {
        return free_type;
    }

    public void setFree_type(String free_type) {
        this.free_type = free_type;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Author list taps send this value as the typename extra.
     */
    public String getName() {
        return name;
    }

    public void setRank_type(int rank_type) {
        this.rank_type = rank_type;
    }

    public int getRank_type() {
        return rank_type;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public String getRank_name() {
        return rank_name;
    }

    public void setRank_img(String rank_img) {
        this.rank_img = rank_img;
    }

    public String getRank_img() {
        return rank_img;
    }


    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    /**
     * Book detail taps pass this id as the bookid string extra.
     */
    public int getBook_id() {
        return book_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setC2(String c2) {
        this.c2 = c2;
    }

    public String getC2() {
        return c2;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setView_book_name(String view_book_name) {
        this.view_book_name = view_book_name;
    }

    public String getView_book_name() {
        return view_book_name;
    }


    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    /**
     * Author list taps send this value, converted to a string, as the typeid extra.
     */
    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getBook_cover() {
        return book_cover;
    }

    public void setBook_cover(String book_cover) {
        this.book_cover = book_cover;
    }

    public String getMonth_vip() {
        return month_vip;
    }

    public void setMonth_vip(String month_vip) {
        this.month_vip = month_vip;
    }

    public String getAuthor_cover() {
        return author_cover;
    }

    public void setAuthor_cover(String author_cover) {
        this.author_cover = author_cover;
    }

    /**
     * Computed from month_vip: only the exact string "1" yields true, and null, "0" or any other
     * value yields false.
     */
    public Boolean getIs_monthvip() {
        if(month_vip!=null && month_vip.equals("1"))
            return true;
        else
            return false;
    }

    /**
     * Stores the flag that writeToParcel encodes as a byte.
     */
    public void setIs_monthvip(Boolean is_monthvip) {
        this.is_monthvip = is_monthvip;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write has a matching read at the same position in the parcel constructor, and a
     * mismatch corrupts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(book_id);
        dest.writeInt(type_id);
        dest.writeString(book_name);
        dest.writeString(cover_url);
        dest.writeString(c2);
        dest.writeString(author_name);
        dest.writeString(description);
        dest.writeString(status);
        dest.writeString(view_book_name);
        dest.writeInt(rank_type);
        dest.writeString(rank_name);
        dest.writeString(rank_img);
        dest.writeString(category_name);
        dest.writeInt(author_id);
        dest.writeString(user_image);
        dest.writeString(name);
        dest.writeInt(user_id);
        dest.writeString(month_vip);
        dest.writeString(author_cover);
        // 0 = null, 1 = true, 2 = false; must match the parcel constructor
        dest.writeByte((byte) (is_monthvip == null ? 0 : is_monthvip ? 1 : 2));
        dest.writeString(book_cover);
        dest.writeString(free_type);
        dest.writeString(all_click);
        dest.writeString(whole_price);
        dest.writeString(original_whole_price);
    }
}
