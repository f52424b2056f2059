/*
 * Read-only record of a grade-subject pairing: its id plus the grade and subject names, with
 * getters and no setters.
 */
package com.dranonix.english.module.homePage.entity;

/**
 * 年级学科
 */
public class GradeSubjectEntity {
    private String grade_subject_id;
    private String grade_name;
    private String subject_name;

    public String getGrade_subject_id() {
        return grade_subject_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public String getSubject_name() {
        return subject_name;
    }
}
