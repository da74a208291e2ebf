/*
 * Carries one banner's link type, image URL, link URL, book id and recommend id as strings, and
 * moves them between Android components as a Parcel. CREATOR rebuilds an instance through the
 * Parcel constructor. That constructor must read the five strings in exactly the order
 * writeToParcel writes them, or each field would receive its neighbour's value. The class has
 * getters but no setters.
 */
package com.valvovio.pelvalia.banner;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One banner page: image, and the link its tap opens, chosen by link_type (BannerHelper).
 */
public class BannerInfo implements Parcelable {
    /**
     * Required by Parcelable: the framework calls createFromParcel to rebuild a banner and
     * newArray to size arrays of banners.
     */
    public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
        @Override
        public BannerInfo createFromParcel(Parcel in) {
            return new BannerInfo(in);
        }

        @Override
        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };

    /**
     * Kept as a string although BannerHelper.openLink takes an int, so a caller must convert it
     * before dispatching.
     */
    private String link_type;
    private String img_url;
    private String link_url;
    private String book_id;
    private String recommend_id;

    public BannerInfo() {
    }

    // Reads in the order writeToParcel writes.
    protected BannerInfo(Parcel in) {
        link_type = in.readString();
        img_url = in.readString();
        link_url = in.readString();
        book_id = in.readString();
        recommend_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link_type);
        dest.writeString(img_url);
        dest.writeString(link_url);
        dest.writeString(book_id);
        dest.writeString(recommend_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getRecommend_id() {
        return recommend_id;
    }
}
