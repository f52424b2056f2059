/*
 * Read-only ranking row holding head image URL, nickname, gender and integral total as strings, so
 * ordering by score needs the total parsed first.
 */
package com.dranonix.english.module.rankingPage.entity;

/**
 * 排行榜中的一行
 */
public class RankingEntity {
    private String head_image_url;
    private String nike_name;
    private String gender;
    private String integral_total;

    public String getHead_image_url() {
        return head_image_url;
    }

    public String getNike_name() {
        return nike_name;
    }

    public String getGender() {
        return gender;
    }

    public String getIntegral_total() {
        return integral_total;
    }
}
