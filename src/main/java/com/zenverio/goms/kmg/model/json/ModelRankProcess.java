/*
 * Pairs one ModelRankMyProcess as user_rank with a list of ModelRankProcessItem rows; both stay
 * null until set.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelRankProcess {


    private ModelRankMyProcess user_rank;
    private List<ModelRankProcessItem> rank_list;

    public ModelRankMyProcess getUser_rank() {
        return user_rank;
    }

    public void setUser_rank(ModelRankMyProcess user_rank) {
        this.user_rank = user_rank;
    }

    public List<ModelRankProcessItem> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<ModelRankProcessItem> rank_list) {
        this.rank_list = rank_list;
    }



}
