package com.solvanor.hotelmanager.pojos;

import java.io.Serializable;

/**
 * A menu category of the restaurant; it travels in intents and fragment arguments.
 */
public class Category implements Serializable {

    /**
     * Categories are matched by this id, because a copy that comes through an intent is not the
     * same object.
     */
    private int categoryId;
    private String name;
    private String imageURL;

    public Category(int categoryId, String name, String imageURL) {
        this.categoryId = categoryId;
        this.name = name;
        this.imageURL = imageURL;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getImageURL() {
        return imageURL;
    }
}
