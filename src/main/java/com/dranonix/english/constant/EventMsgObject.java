/*
 * Mutable holder of three values: a message type, an untyped payload that the receiver must cast,
 * and a description. Each stays null until its setter is called.
 */
package com.dranonix.english.constant;

/**
 * EventBus 消息：类型、附带对象和描述
 */
public class EventMsgObject {
    private EventMsgTypeEnum msg_type;
    private Object object;
    private String msg_desc;

    public EventMsgTypeEnum getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(EventMsgTypeEnum msg_type) {
        this.msg_type = msg_type;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getMsg_desc() {
        return msg_desc;
    }

    public void setMsg_desc(String msg_desc) {
        this.msg_desc = msg_desc;
    }
}
