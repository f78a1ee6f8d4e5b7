package yxwz.com.llsparent.entity;

import java.io.Serializable;

/**
 * When one lesson of an order was confirmed as finished.
 */
public class OrderTimeBean implements Serializable {
    private String order_time;

    public String getOrder_time() {
        return order_time;
    }
}
