/*
 * Binds the logout footer row of a multitype RecyclerView list. It inflates
 * view_user_list_view_footer into a holder that keeps the logout button. On bind, it attaches a
 * click listener that posts a ReLoginEvent on the default EventBus. Whatever subscribes to that
 * event decides what a logout does.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.model.event.ReLoginEvent;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.UserCenterLoginOutModel;

import de.greenrobot.event.EventBus;
import me.drakeet.multitype.ItemViewBinder;

public class UserCenterFooterAdapter extends ItemViewBinder {

    protected UserCenterFooterHolder createFooterHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_user_list_view_footer, parent, false);
        return new UserCenterFooterHolder(view);
    }

    /**
     * Casts assume this binder is registered only for UserCenterLoginOutModel rows; a holder or
     * item of another type throws ClassCastException here.
     */
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindFooter((UserCenterFooterHolder) holder, (UserCenterLoginOutModel) item);
    }

    protected void bindFooter(UserCenterFooterHolder holder, UserCenterLoginOutModel item) {

        // A fresh listener replaces the previous one on every bind, so a recycled holder carries
        // exactly one click handler.
        holder.loginOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is cleared locally; the event is the only effect of the click.
                EventBus.getDefault().post(new ReLoginEvent());
            }
        });
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createFooterHolder(inflater, parent);
    }

    /**
     * Looks up the button once at creation so binds don't search the view tree again.
     */
    static class UserCenterFooterHolder extends RecyclerView.ViewHolder {
        private Button loginOutButton;

        UserCenterFooterHolder(View itemView) {
            super(itemView);
            loginOutButton = itemView.findViewById(R.id.btn_login_out);
        }


    }
}
