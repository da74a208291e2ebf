/*
 * Row of the getBookbarLikes list. It exposes only getters, so every field, including create_date,
 * is read as the text the response carried.
 */
package com.valvovio.pelvalia.my.entity;

/** A comment the user liked; pid is the liked post. */
public class Like {
    private String pid;
    private String book_name;
    private String nick_name;
    private String content;
    private String create_date;

    public String getPid() {
        return pid;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_date() {
        return create_date;
    }
}
