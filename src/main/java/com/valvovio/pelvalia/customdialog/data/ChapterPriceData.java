/*
 * Holds one price option: a chapter count, a discount string and two int amounts, all_m and dis_m,
 * exposed through plain getters and setters. ChapterBuyData keeps a list of these in money_list.
 */
package com.valvovio.pelvalia.customdialog.data;

import com.valvovio.pelvalia.comment.entity.BaseEntity;

public class ChapterPriceData extends BaseEntity {

	private int chapter_count;
	private String discount;
	private int all_m;
	private int dis_m;


	public int getChapter_count() {
		return chapter_count;
	}

	public void setChapter_count(int chapter_count) {
		this.chapter_count = chapter_count;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public int getAll_m() {
		return all_m;
	}

	public void setAll_m(int all_m) {
		this.all_m = all_m;
	}

	public int getDis_m() {
		return dis_m;
	}

	public void setDis_m(int dis_m) {
		this.dis_m = dis_m;
	}
}
