package com.ralvevex.app11508.model.booking;

/**
 * One category of GET v2/categories. Only visible categories are listed; image may be null or
 * empty. Kotlin code reads it both as properties and through the accessors, so it stays a Java
 * bean.
 */
public class BookingCategory {

    private int id;
    private String title;
    private String image;
    private boolean isVisible;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public boolean isVisible() {
        return isVisible;
    }
}
