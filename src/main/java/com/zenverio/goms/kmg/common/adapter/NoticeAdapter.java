/*
 * Renders notice rows in a multitype RecyclerView list. The two-argument bind sets the icon and
 * name. The payload bind is overridden to run bindNoticeUpdate, which first calls the library's
 * three-argument bind and then sets the message with a fade animation and toggles the unread
 * badge. In the multitype library, that three-argument bind forwards to the two-argument one, so
 * on the payload path the name and icon are written before the message.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelWarningNotice;
import com.zenverio.goms.kmg.util.GeneralUtils;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class NoticeAdapter extends ItemViewBinder {

    protected NoticeHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_warning_notice, parent, false);
        return new NoticeHolder(view);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        // The item must be a ModelWarningNotice, or this cast throws ClassCastException.
        bindNotice((NoticeHolder)holder, (ModelWarningNotice) data);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data, List payloads) {
        // RecyclerView calls this overload for every bind, passing an empty payload list when a
        // full bind is wanted.
        bindNoticeUpdate((NoticeHolder)holder, (ModelWarningNotice) data, payloads);
    }

    protected void bindNotice(final NoticeHolder holder, final ModelWarningNotice item) {
        // The icon is a drawable resource id, applied as the view's background rather than its
        // image.
        holder.icon.setBackgroundResource(item.getIcon());
        holder.name.setText(GeneralUtils.nullOrEmptyToDash(item.getName()));
    }

    protected void bindNoticeUpdate(final NoticeHolder holder, final ModelWarningNotice item,
                                    List<Object> payload) {
        // This goes to ItemViewBinder's own three-argument method, not the override above, so it
        // does not recurse. The library then forwards it to bindNotice.
        super.onBindViewHolder(holder, item, payload);
        // RecyclerView passes an empty list rather than null for full binds, so this block is
        // skipped only when a caller passes null.
        if (payload != null) {
            // The R.anim.textview_alpha resource must have a set at its root, or this cast throws
            // ClassCastException.
            AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(holder.message.getContext(), R.anim.textview_alpha);
            // The animation is attached before the new text is set, so it plays on the updated
            // message.
            holder.message.setAnimation(animationSet);
            holder.message.setText(GeneralUtils.nullOrEmptyToDash(item.getMessage()));
            // The badge takes no space while read, because GONE also removes it from layout.
            holder.unreadBadge.setVisibility(item.isUnread() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Caches the icon, name, message and unread badge views once per inflated row.
     */
    static class NoticeHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name, message;
        ImageView unreadBadge;

        NoticeHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.warning_img);
            name = (TextView) view.findViewById(R.id.title);
            message = (TextView) view.findViewById(R.id.msg_warning);
            unreadBadge = (ImageView) view.findViewById(R.id.new_message_map);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflateHolder(inflater, viewGroup);
    }
}
