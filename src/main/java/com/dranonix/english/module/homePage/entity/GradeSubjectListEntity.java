/*
 * Wraps a single list of GradeSubjectEntity items behind a plain getter and setter. The list is
 * null until it is set.
 */
package com.dranonix.english.module.homePage.entity;

import java.util.List;

public class GradeSubjectListEntity {
    private List<GradeSubjectEntity> grade_subject_list;

    public List<GradeSubjectEntity> getGrade_subject_list() {
        return grade_subject_list;
    }

    public void setGrade_subject_list(List<GradeSubjectEntity> grade_subject_list) {
        this.grade_subject_list = grade_subject_list;
    }
}
