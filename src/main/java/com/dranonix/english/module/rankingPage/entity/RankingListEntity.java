/*
 * Holds the ranking_list entries that getRankingList returns inside BasisEntity, through a plain
 * getter and setter pair.
 */
package com.dranonix.english.module.rankingPage.entity;

import java.util.List;

/**
 * 排行榜列表
 *
 */
public class RankingListEntity {

    private List<RankingEntity> ranking_list;

    public List<RankingEntity> getRanking_list() {
        return ranking_list;
    }

    public void setRanking_list(List<RankingEntity> ranking_list) {
        this.ranking_list = ranking_list;
    }
}
