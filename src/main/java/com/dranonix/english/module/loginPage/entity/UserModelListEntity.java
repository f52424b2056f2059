/*
 * Pairs a response code string with one UserModelEntity under user_info, both plain properties
 * that stay null until set.
 */
package com.dranonix.english.module.loginPage.entity;

public class UserModelListEntity {

    private String code;		//编码
    private UserModelEntity user_info;

    public UserModelEntity getUser_info() {
        return user_info;
    }

    public void setUser_info(UserModelEntity user_info) {
        this.user_info = user_info;
    }

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }


}
