/*
 * The closed set of kinds an EventMsgObject's msg_type can hold.
 */
package com.dranonix.english.constant;

/**
 * EventBus 消息类型
 */
public enum EventMsgTypeEnum {
    E_TYPE_LOGIN_SUCESS,
    E_TYPE_UPDATE_NICKNAME,
    E_TYPE_UPDATE_HEAD,
    E_TYPE_LOGIN_OUT
}
