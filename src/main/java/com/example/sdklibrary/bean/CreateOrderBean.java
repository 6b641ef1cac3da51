/*
 * Holds the answer to an order creation request: the code and message, and the server's order id
 * in the nested DataBean that getData returns.
 */
package com.example.sdklibrary.bean;

/**
 * Order creation answer (pay/submit).
 */
public class CreateOrderBean {
    private int code;
    private String message;
    /**
     * Null until setData is called, so getData().getOrder_id() throws a NullPointerException when
     * no data was set.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The server's order id.
     */
    public static class DataBean {
        /**
         * A string rather than a number, so an id keeps any letters or leading zeros.
         */
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }
    }
}
