/*
 * Plain holder for one placed order as the server lists it: id, status, branch, date, total and
 * the menus ordered. Unlike the pojos it is not Serializable, so it cannot be put in an intent as
 * a Serializable extra.
 */
package com.solvanor.hotelmanager.utils;

import com.solvanor.hotelmanager.pojos.Menu;

import java.util.List;

/**
 * An order the user has placed, as the server lists it, with its menus.
 */
public class Order {

    private int id;
    private String orderStatus;
    private String branchId;
    private String date;
    /**
     * A double, while the cart's totals are floats.
     */
    private double totalPrice;
    /**
     * Each Menu here carries its ordered quantity in its own quantity field.
     */
    private List<Menu> menuList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<Menu> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<Menu> menuList) {
        this.menuList = menuList;
    }
}
