/*
 * Turns a raw server response string into a parsed result object, choosing the JSONConversion
 * parser by the action name the request was sent under. Callers pass the same WebServerApi action
 * constant they used for the request and cast the returned Object to the type that parser yields.
 * Branches are tested top to bottom and the first match wins, so an action listed twice only ever
 * reaches its first branch. Any exception, whether from parsing or from a null action, is logged
 * and turned into a null result.
 */
package com.example.sdklibrary.net;

import com.example.sdklibrary.utils.log.LeLanLog;

public class ApiResponseFactory {

    private static int code;
    private static String message;

    /**
     * Returns the parsed object for the action, or null when anything throws. A null action makes
     * action.equals throw inside the try, so it also yields null instead of propagating.
     */
    public static Object dataProcess(String action, String response) {

        // Stays null unless a branch's parser returns normally; the catch block also resets it
        // explicitly.
        Object result = null;

        try {
            // String.equals makes the match exact and case-sensitive, so a differently cased
            // action falls through to the generic parser at the end.
            if (action.equals(WebServerApi.ACTION_INIT)) {
                //返回值
                LeLanLog.d("initresult=" + response);
                result = JSONConversion.jsonConverToLeLanInfo(response);
            } else if (action.equals(WebServerApi.ACTION_JUDGE_BINDING)) {
                //返回值
                LeLanLog.d("initresult=" + response);
                result = JSONConversion.jsonConverToBindingAccountList(response);
            } else if (action.equals(WebServerApi.ACTION_ACCOUNT_LOGIN)) {
                //返回值
                LeLanLog.d("initresult=" + response);
                // Login, both register actions, token login, the social logins and account
                // binding all use the account-login parser. Their responses must therefore share
                // that JSON shape.
                result = JSONConversion.jsonConverToAccountLogin(response);
            } else if (action.equals(WebServerApi.ACTION_SMS_REGISTER)) {
                //返回值
                LeLanLog.d("initresult=" + response);
                result = JSONConversion.jsonConverToAccountLogin(response);
            } else if (action.equals(WebServerApi.ACTION_PHONE_REGISTER)) {
                //返回值
                LeLanLog.d("initresult=" + response);
                result = JSONConversion.jsonConverToAccountLogin(response);
            } else if (action.equals(WebServerApi.ACTION_GET_REAL_NAME_DATA)) {
                //返回值
                LeLanLog.d("initresult=" + response);
                // Real-name data and age lookups each have their own parser, unlike the
                // login-family actions above.
                result = JSONConversion.jsonConverToRealNameinfo(response);
            } else if (action.equals(WebServerApi.ACTION_GET_AGE)) {
                //返回值
                LeLanLog.d("initresult=" + response);
                result = JSONConversion.jsonConverToAntiaddiction(response);
            } else if (action.equals(WebServerApi.ACTION_SMS_REGISTER)) {
                result = JSONConversion.jsonConverToAccountLogin(response);
            } else if (action.equals(WebServerApi.ACTION_GET_REAL_NAME_DATA)) {
                result = JSONConversion.jsonConverToRealNameinfo(response);
            }else if (action.equals(WebServerApi.ACTION_PHONE_BINDING)) {
                result = JSONConversion.jsonConverToBindphone(response);
            }else if (action.equals(WebServerApi.ACTION_TOKEN_LOGIN)) {
                result = JSONConversion.jsonConverToAccountLogin(response);
            }else if (action.equals(WebServerApi.ACTION_REFRESH_TOKEN)) {
                result = JSONConversion.jsonConverToRefreshToken(response);
            }else if (action.equals(WebServerApi.ACTION_GET_VERIFY_CODE_RESET_PASSWORD)) {
                // Getting the reset-password verification code and both password-change actions
                // share the reset-password parser, so their responses must have the same shape.
                result = JSONConversion.jsonConverToresetpwd(response);
            }else if (action.equals(WebServerApi.ACTION_REAL_NAME)) {
                result = JSONConversion.jsonConverToAuthentication(response);
            }else if (action.equals(WebServerApi.ACTION_OBTAIN_ANNCOUNTEMENT)) {
                result = JSONConversion.jsonConverToAnnouncement(response);
            }else if (action.equals(WebServerApi.ACTION_BINDING_ACCOUNT_WITH_EMAIL)) {
                // Binding by email and checking email binding both use the binding-account parser.
                result = JSONConversion.jsonConverToBindingAccount(response);
            }else if (action.equals(WebServerApi.ACTION_MODIFY_PASSWORD)) {
                result = JSONConversion.jsonConverToresetpwd(response);
            }else if (action.equals(WebServerApi.ACTION_MODIFY_PASSWORD_WITH_EMAIL)) {
                result = JSONConversion.jsonConverToresetpwd(response);
            }else if (action.equals(WebServerApi.ACTION_FACEBOOK_LOGIN)) {
                result = JSONConversion.jsonConverToAccountLogin(response);
            }else if (action.equals(WebServerApi.ACTION_BINDING_ACCOUT)) {
                result = JSONConversion.jsonConverToAccountLogin(response);
            }else if (action.equals(WebServerApi.ACTION_GOOGLE_LOGIN)) {
                result = JSONConversion.jsonConverToAccountLogin(response);
            }else if (action.equals(WebServerApi.ACTION_CREATE_ORDER)) {
                result = JSONConversion.jsonConverToCreateOrder(response);
            }else if (action.equals(WebServerApi.ACTION_JUDGE_BINDING_EMAIL)) {
                result = JSONConversion.jsonConverToBindingAccount(response);
            }else {
                //返回值
                LeLanLog.d("initresult=" + response);
                // Any action not matched above, including unknown strings, is parsed with the
                // generic callback-info parser. A new action added without its own branch
                // therefore still returns that generic type.
                result = JSONConversion.jsonConverToAllbackinfo(response);
            }

        } catch (Exception e) {
            // The exception is swallowed here, so the caller only sees null and must treat it as a
            // failed or unparseable response.
            LeLanLog.e("ApiResponseFactory dataProcess jsonException " + e);
            e.printStackTrace();
            result = null;
        }

        return result;
    }

}
