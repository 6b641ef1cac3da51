/*
 * Holds one saved account (id, name, password, token, user type and nickname) and implements
 * Serializable, so Java object serialization can write it out and read it back. Every field is a
 * string filled through its setter.
 */
package com.example.sdklibrary.bean;

import java.io.Serializable;

/**
 * A saved account (prefs "selectphone" and the file "hwjohn.data" in the app's files folder).
 */
public class SelectPhone implements Serializable {
    private String account_id;
    private String name;
    /**
     * The password and token are kept as plain strings and are part of the serialized form, since
     * neither field is transient.
     */
    private String password;
    private String token;
    private String user_type;
    private String nickname;

    /**
     * Fixed at 1L, so stored objects still read back after changes that keep the fields
     * compatible; changing this value makes earlier stored objects fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        // Logged by AccountLogin, so the password and token are left out.
        return "SelectPhone{account_id='" + account_id + "', name='" + name + "', user_type='" + user_type
                + "', nickname='" + nickname + "'}";
    }
}
