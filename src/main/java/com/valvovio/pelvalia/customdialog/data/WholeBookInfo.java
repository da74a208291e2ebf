/*
 * Extends CommonBookInfo with a whole-book price and an original price. Both are kept as the
 * strings received and parsed to int on each read, and an unset value reads as 0.
 */
package com.valvovio.pelvalia.customdialog.data;

import com.valvovio.pelvalia.lib.entity.CommonBookInfo;

public class WholeBookInfo extends CommonBookInfo{

	private String whole_price;
	private String original_whole_price;

	public int getWhole_price() {
		return whole_price==null?0:Integer.parseInt(whole_price);
	}

	public void setWhole_price(String whole_price) {
		this.whole_price = whole_price;
	}

	public int getOriginal_whole_price() {
		return original_whole_price==null?0:Integer.parseInt(original_whole_price);
	}

	public void setOriginal_whole_price(String original_whole_price) {
		this.original_whole_price = original_whole_price;
	}
}
