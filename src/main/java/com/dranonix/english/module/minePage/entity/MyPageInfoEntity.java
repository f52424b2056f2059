/*
 * Holds one UserModelEntity under my_page_info. It has only a plain getter and setter.
 */
package com.dranonix.english.module.minePage.entity;

import com.dranonix.english.module.loginPage.entity.UserModelEntity;

public class MyPageInfoEntity {
    private UserModelEntity my_page_info;

    public UserModelEntity getMy_page_info() {
        return my_page_info;
    }

    public void setMy_page_info(UserModelEntity my_page_info) {
        this.my_page_info = my_page_info;
    }
}
