/*
 * Lists red-packet records in a ListView. Each row shows the avatar, the name, a signed amount
 * with the R.string.yuan suffix, and the node name with its time. Rows reuse recycled views. The
 * four child views are looked up once, when a row is inflated, and kept in a RedPacketViewHolder
 * stored as the view's tag. The list passed to the constructor is read directly and must not be
 * null, since getCount calls size on it.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelRedPacketRecord;
import com.zenverio.goms.kmg.util.GeneralUtils;

import java.util.List;

public class RedPacketRecordAdapter extends BaseAdapter {

    private Activity                                  activity;
    private List<ModelRedPacketRecord.RedPacketItem> items;

    public RedPacketRecordAdapter(Activity activity, List<ModelRedPacketRecord.RedPacketItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id follows the slot, not the record, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RedPacketViewHolder holder = null;
        // A newly inflated view gets its holder built and attached as the tag. A recycled view
        // already carries the holder from its first inflation.
        if (convertView == null) {

            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_red_packet_info_list, null);
            holder = new RedPacketViewHolder();

            holder.avatarImage = (CircleImageView) convertView.findViewById(R.id.item_red_info_list_img_avatar);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.item_red_info_list_txt_nick);
            holder.sumText = (TextView) convertView.findViewById(R.id.item_red_info_list_txt_sum);
            holder.processText = (TextView) convertView.findViewById(R.id.item_red_info_list_txt_process);

            convertView.setTag(holder);
        } else {
            holder = (RedPacketViewHolder) convertView.getTag();
        }

        ModelRedPacketRecord.RedPacketItem item = items.get(position);

        ImageUtils.loadUserHintImage(this.activity, holder.avatarImage, item.getAvatar());

        // Any name that isEmptyString reports as empty is shown as "--".
        holder.nicknameText.setText(!GeneralUtils.isEmptyString(item.getTruename()) ? item.getTruename() : "--");

        // The sign picks the prefix. For example, 5.5 shows the add string, then 5.5, then the
        // yuan string. -5.5 shows the lose string followed by 5.5. Zero sets empty text, so a
        // recycled row does not keep an old amount.
        float amount = item.getAmount();
        if (amount > 0) {
            holder.sumText.setText(activity.getResources().getString(R.string.add) + amount + activity.getString(R.string.yuan));
        } else if (amount < 0) {
            holder.sumText.setText(activity.getResources().getString(R.string.lose) + Math.abs(amount) + activity.getString(R.string.yuan));
        } else {
            holder.sumText.setText("");
        }

        // The 1000L literal forces long arithmetic, so the product does not overflow int range.
        // For example, 3,000,000 becomes 3,000,000,000. Two spaces separate the node name from the
        // formatted time.
        String process = (!GeneralUtils.isEmptyString(item.getNode_name()) ? item.getNode_name() : "--") +
                "  " + DateUtil.formatDate("MM/dd  HH:mm", item.getNode_time() * 1000L);
        holder.processText.setText(process);

        return convertView;
    }


    /**
     * Plain holder for the four child views, created only for newly inflated rows.
     */
    public class RedPacketViewHolder {
        CircleImageView avatarImage;
        TextView nicknameText;
        TextView sumText;
        TextView processText;
    }
}
