package com.torleria.forest.bean;

/**
 * One sku of a product being published, sent with Gson inside skuList.
 */
public class SkuListBean {

    /**
     * There are no setters, so the values are fixed by the constructor. Gson writes these three
     * field names as the keys of each skuList entry.
     */
    private String title;
    private String price;
    private String stock;

    public SkuListBean(String title, String price, String stock) {
        this.title = title;
        this.price = price;
        this.stock = stock;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getStock() {
        return stock;
    }
}
