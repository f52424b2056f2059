/*
 * A unit with its sort value, kept as a string, and its list of LessonEntity records.
 */
package com.dranonix.english.module.homePage.entity;

import java.util.List;

/**
 * 单元及其课程
 */
public class UnitEntity {
    private String sort;
    private List<LessonEntity> lesson_list;

    public String getSort() {
        return sort;
    }

    public List<LessonEntity> getLesson_list() {
        return lesson_list;
    }
}
