/*
 * Pairs one ModelRankMySignIn as user_rank with a list of ModelRankSignInItem rows; both stay null
 * until set.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelRankSignIn {


    private ModelRankMySignIn user_rank;
    private List<ModelRankSignInItem> rank_list;

    public ModelRankMySignIn getUser_rank() {
        return user_rank;
    }

    public void setUser_rank(ModelRankMySignIn user_rank) {
        this.user_rank = user_rank;
    }

    public List<ModelRankSignInItem> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<ModelRankSignInItem> rank_list) {
        this.rank_list = rank_list;
    }


}
