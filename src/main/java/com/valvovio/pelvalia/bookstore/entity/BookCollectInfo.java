/*
 * Holder of one book list's id, title, cover image string and description as plain strings,
 * exposed only through getters.
 */
package com.valvovio.pelvalia.bookstore.entity;

/**
 * One book list (书单): id, title, cover image and description.
 */
public class BookCollectInfo {
    private String id;
    private String title;
    private String images;
    private String description;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImages() {
        return images;
    }

    public String getDescription() {
        return description;
    }
}
