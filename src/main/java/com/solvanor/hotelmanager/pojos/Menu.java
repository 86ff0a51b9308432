/*
 * Data holder for one dish as the server describes it. It is Serializable, so a whole dish can
 * travel in intent extras and inside a cart row. The price and id drive the cart: rows are matched
 * by id, and a line total is price × quantity.
 */
package com.solvanor.hotelmanager.pojos;

import java.io.Serializable;

/**
 * One dish of the restaurant's menu, as the server sends it; quantity is only set on the menus of
 * a placed order.
 */
public class Menu implements Serializable {

    /**
     * Key used to find an existing cart row for this dish before inserting a new one.
     */
    private int id;
    private String name;
    /**
     * Kept as a string here, while Category holds its id as an int.
     */
    private String categoryId;
    private String description;
    /**
     * Line total example: price 120.5 × quantity 2 gives 241.0 in the cart row.
     */
    private float price;
    private float rating;
    private int vegOrNonVegStatus;
    private int availableStatus;
    private String imageURL;
    /**
     * Separate from Cart's quantity, which is the one the cart screens read and change.
     */
    private int quantity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getVegOrNonVegStatus() {
        return vegOrNonVegStatus;
    }

    public void setVegOrNonVegStatus(int vegOrNonVegStatus) {
        this.vegOrNonVegStatus = vegOrNonVegStatus;
    }

    public void setAvailableStatus(int availableStatus) {
        this.availableStatus = availableStatus;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
