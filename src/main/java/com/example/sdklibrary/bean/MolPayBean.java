package com.example.sdklibrary.bean;

/**
 * MolPay purchase answer. Parsed by Gson, so the fields keep the JSON keys.
 */
public class MolPayBean {
    private int code;
    private String message;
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

    /**
     * The MolPay payment page.
     */
    public static class DataBean {
        private String paymentUrl;

        public String getPaymentUrl() {
            return paymentUrl;
        }
    }
}
