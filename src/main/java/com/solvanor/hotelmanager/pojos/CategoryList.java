package com.solvanor.hotelmanager.pojos;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps every category so the whole list can travel in one intent extra.
 */
public class CategoryList implements Serializable {

    private List<Category> categoryList;

    /**
     * Keeps the given list; its order is the order of the tabs.
     */
    public CategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }
}
