/*
 * Carries eleven values under file-style names (id, messages, names, server, size, state, url) as
 * plain mutable properties, each read and written only through its own getter and setter. Every
 * field shares the single type parameter T, so one instance holds values of one chosen type, and
 * no constructor sets any of them, so every field starts as null.
 */
package com.dranonix.english.module.loginPage.entity;

/**
 * app插件文件上传属性类
 *
 */
public class FileAttrEntity<T> {
    /*
     * 文件唯一ID
     */
    private T docid;
    /*
     * 文件消息
     */
    private T message;
    /*
     * 文件消息
     */
    private T msg;
    /*
     * 文件名
     */
    private T name;
    /*
     * 文件名
     */
    private T original;
    /*
     * 状态
     */
    private T result;
    /*
     * 文件服务器地址
     */
    private T server;
    /*
     * 文件大小
     */
    private T size;
    /*
     * 状态
     */
    private T state;
    /*
     * 文件名
     */
    private T title;
    /*
     * 文件相对路径
     */
    private T url;

    /**
     * The accessors do no conversion or validation: a getter returns exactly what its setter last
     * stored, or null if that setter was never called.
     */
    public T getDocid() {
        return docid;
    }
    public void setDocid(T docid) {
        this.docid = docid;
    }
    public T getMessage() {
        return message;
    }
    public void setMessage(T message) {
        this.message = message;
    }
    public T getMsg() {
        return msg;
    }
    public void setMsg(T msg) {
        this.msg = msg;
    }
    public T getName() {
        return name;
    }
    public void setName(T name) {
        this.name = name;
    }
    public T getOriginal() {
        return original;
    }
    public void setOriginal(T original) {
        this.original = original;
    }
    public T getResult() {
        return result;
    }
    public void setResult(T result) {
        this.result = result;
    }
    public T getServer() {
        return server;
    }
    public void setServer(T server) {
        this.server = server;
    }
    public T getSize() {
        return size;
    }
    public void setSize(T size) {
        this.size = size;
    }
    public T getState() {
        return state;
    }
    public void setState(T state) {
        this.state = state;
    }
    public T getTitle() {
        return title;
    }
    public void setTitle(T title) {
        this.title = title;
    }
    public T getUrl() {
        return url;
    }
    public void setUrl(T url) {
        this.url = url;
    }
    
}
