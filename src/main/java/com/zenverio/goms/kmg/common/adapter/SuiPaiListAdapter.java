/*
 * SuiPaiAdapter variant whose item binding takes the ModelSuiPai at the position and passes it,
 * with the holder and position, to the shared bindSuiPaiContent.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;

import com.zenverio.goms.kmg.model.json.ModelSuiPai;

public class SuiPaiListAdapter extends SuiPaiAdapter {

    public SuiPaiListAdapter(Activity ctx) {
        super(ctx);
    }

    @Override
    protected void bindSuiPaiItem(final SuiPaiViewHolder holder, int position) {
        ModelSuiPai item = (ModelSuiPai) getItems().get(position);
        bindSuiPaiContent(holder, item, position);
    }


}
