/*
 * Carries the data behind a chapter purchase: the book and chapter names, the user's balance,
 * chapter position fields, how many chapters may be bought and a list of ChapterPriceData price
 * options. Values are kept as the strings received, and the chapter id and buyable count are
 * parsed to int only when they are read.
 */
package com.valvovio.pelvalia.customdialog.data;

import com.valvovio.pelvalia.comment.entity.BaseEntity;

import java.util.ArrayList;

public class ChapterBuyData extends BaseEntity {


	private String book_name;
	private String user_money;
	private String chapter_name;
	private String chapter_id;
	private String cindex;
	private String can_buy_count;
	private ArrayList<ChapterPriceData> money_list;


	public String getBook_name() {
		return book_name;
	}

	public void setBook_name(String book_name) {
		this.book_name = book_name;
	}

	public String getUser_money() {
		return user_money;
	}

	public void setUser_money(String user_money) {
		this.user_money = user_money;
	}

	public String getChapter_name() {
		return chapter_name;
	}

	public void setChapter_name(String chapter_name) {
		this.chapter_name = chapter_name;
	}

	/**
	 * An id that was never set reads as 0. A non-numeric string makes Integer.parseInt throw
	 * NumberFormatException: "12" gives 12, but "abc" throws.
	 */
	public int getChapter_id() {
		return chapter_id==null?0:Integer.parseInt(chapter_id);
	}

	public void setChapter_id(String chapter_id) {
		this.chapter_id = chapter_id;
	}

	public String getCindex() {
		return cindex;
	}

	public void setCindex(String cindex) {
		this.cindex = cindex;
	}

	/**
	 * Follows the same null-to-0 rule as getChapter_id, so a count that was never set reads as 0.
	 */
	public int getCan_buy_count() {
		return can_buy_count==null?0:Integer.parseInt(can_buy_count);
	}

	public void setCan_buy_count(String can_buy_count) {
		this.can_buy_count = can_buy_count;
	}

	public ArrayList<ChapterPriceData> getMoney_list() {
		return money_list;
	}

	public void setMoney_list(ArrayList<ChapterPriceData> money_list) {
		this.money_list = money_list;
	}
}
