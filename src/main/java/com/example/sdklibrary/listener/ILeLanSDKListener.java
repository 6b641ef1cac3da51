package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.LeLanPayParams;

/**
 * Callbacks the SDK reports back to the game. Every callback except onSwitch carries an int state
 * and a text description.
 */
public interface ILeLanSDKListener {

    /**
     * 初始化回调
     * onInitSuccess()
     * @param state 状态
     * @param desc 描述
     */
    void onInitSuccess(int state, String desc);

    /**
     * 登录回调
     * onLoginSuccess()
     * @param state 状态
     * @param desc 描述
     * @param account_id  用户id
     * @param nickName 用户名
     * @param token 用户token
     * @param isFirstLogin 是否是第一次登录
     */
    void onLoginSuccess(int state,String desc,String account_id ,String nickName ,
                        String token,boolean isFirstLogin);


    /**
     * 支付回调
     * onPlaySuccess()
     * @param state  状态
     * @param desc  描述
     * @param parameter  参数实体
     */
    void onPlaySuccess(int state, String desc, LeLanPayParams parameter);


    /**
     * 游戏退出回调
     * onExit()
     * @param state 状态
     * @param desc  描述
     */
    void onExit(int state,String desc);


    /**
     * 切换账号回调
     * onSwitch()
     */
    void onSwitch();

    /**
     * General result callback with a state code and message. Unlike the callbacks above, it
     * carries no account or payment data.
     */
    void onResult(int state, String message);
}
