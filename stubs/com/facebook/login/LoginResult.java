// Stand-in for the Facebook Login result: the signed-in user's id and name.
package com.facebook.login;

public class LoginResult {

    private final String userId;
    private final String name;

    public LoginResult(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
