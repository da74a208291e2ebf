/*
 * Carries bookshelf data. Besides the inherited BookData list, it holds a separate rbook list and
 * a nested read_record list entity, each exposed through plain accessors.
 */
package com.valvovio.pelvalia.entity;

import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.reading.data.BookData;

import java.util.ArrayList;

public class RBookshelfEntity extends BaseListEntity<BookData>{

    private ArrayList<BookData> rbook;

    BaseListEntity <BookData> read_record;

    public BaseListEntity<BookData> getRead_record() {
        return read_record;
    }

    public void setRead_record(BaseListEntity<BookData> read_record) {
        this.read_record = read_record;
    }

    public ArrayList<BookData> getRbook() {
        return rbook;
    }

    public void setRbook(ArrayList<BookData> rbook) {
        this.rbook = rbook;
    }
}
