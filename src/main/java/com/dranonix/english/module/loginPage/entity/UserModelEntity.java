/*
 * Plain record of one user: identity, profile, account times, a token and four running totals, all
 * as strings. The first eleven fields have getters and setters, so code can build a user, as the
 * tests do when storing a login. The four totals have getters only, so they are set solely by
 * whatever fills the object.
 */
package com.dranonix.english.module.loginPage.entity;

/**
 * 用户信息（登录返回、我的页面统计）
 */
public class UserModelEntity {
    private String user_id;
    private String gender;
    private String mobile;
    /**
     * Keep this spelling: the getter and setter are named after it, and callers use those names.
     */
    private String nike_name;
    private String real_name;
    private String head_image_url;
    private String state;
    /**
     * Times are kept as strings in whatever form they arrive; nothing here parses them.
     */
    private String create_time;
    private String operation_time;
    private String last_login_time;
    private String token;
    /**
     * Counts are held as strings and stay null until filled, so parse and null-check them before
     * doing any arithmetic.
     */
    private String lesson_total;
    private String error_total;
    private String answer_total;
    private String integral_total;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNike_name() {
        return nike_name;
    }

    public void setNike_name(String nike_name) {
        this.nike_name = nike_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getHead_image_url() {
        return head_image_url;
    }

    public void setHead_image_url(String head_image_url) {
        this.head_image_url = head_image_url;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOperation_time() {
        return operation_time;
    }

    public void setOperation_time(String operation_time) {
        this.operation_time = operation_time;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLesson_total() {
        return lesson_total;
    }

    public String getError_total() {
        return error_total;
    }

    public String getAnswer_total() {
        return answer_total;
    }

    public String getIntegral_total() {
        return integral_total;
    }
}
