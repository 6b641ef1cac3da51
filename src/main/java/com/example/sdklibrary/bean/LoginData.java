/*
 * Holds a login answer, with code and message on the outer object and the logged-in account in the
 * nested DataBean that getData returns. DataBean carries the account id, name, phone, e-mail,
 * token, user type, tick and ts as strings, plus two boolean flags.
 */
package com.example.sdklibrary.bean;

/**
 * Login result: server code, message and the logged-in account.
 */
public class LoginData {
    private int code;
    private String message;
    /**
     * Null until setData is called, so getData returns null for an answer that has no account.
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
     * The account: ids, token, login time stamp (ts) and flags.
     */
    public static class DataBean {
        /**
         * Every string field starts as null and is stored as given, with no trimming or checks.
         */
        private String account_id;
        /**
         * is_real and is_reg_login are primitive booleans, so each reads false unless set to true,
         * and a missing value looks the same as an explicit false.
         */
        private boolean is_real;
        private String name;
        private String phone_number;
        private String tick;
        /**
         * Held as a string, so any caller that compares or does arithmetic on it has to convert it
         * first.
         */
        private String ts;
        private String token;
        private String user_type;
        private String email;
        private boolean is_reg_login;

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public boolean isIs_real() {
            return is_real;
        }

        public void setIs_real(boolean is_real) {
            this.is_real = is_real;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public String getTick() {
            return tick;
        }

        public void setTick(String tick) {
            this.tick = tick;
        }

        public String getTs() {
            return ts;
        }

        public void setTs(String ts) {
            this.ts = ts;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public boolean isIs_reg_login() {
            return is_reg_login;
        }

        public void setIs_reg_login(boolean is_reg_login) {
            this.is_reg_login = is_reg_login;
        }
    }
}
