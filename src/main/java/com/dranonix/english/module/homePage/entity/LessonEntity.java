/*
 * Read-only lesson record holding id, name, knowledge points text and lock flag, all as strings,
 * so callers compare is_open_lock as text, not as a number.
 */
package com.dranonix.english.module.homePage.entity;

/**
 * 课程；is_open_lock 为 "1" 时已解锁
 */
public class LessonEntity {
    private String lesson_id;
    private String lesson_name;
    private String knowledge_points;
    private String is_open_lock;

    public String getLesson_id() {
        return lesson_id;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public String getKnowledge_points() {
        return knowledge_points;
    }

    public String getIs_open_lock() {
        return is_open_lock;
    }
}
