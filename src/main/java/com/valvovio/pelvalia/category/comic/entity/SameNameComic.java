/*
 * Gson-filled holder of a same-name comic's id, name and cover URL; a field stays null when its
 * key is missing.
 */
package com.valvovio.pelvalia.category.comic.entity;

/** A comic of the same name as a book (Gson). */
public class SameNameComic {
    private String book_id;
    private String book_name;
    private String cover_url;

    public String getBook_id() { return book_id; }
    public String getBook_name() { return book_name; }
    public String getCover_url() { return cover_url; }
}
