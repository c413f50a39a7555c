/*
 * Binds stand maintenance records into RecyclerView rows through ItemViewBinder hooks.
 * onCreateViewHolder inflates item_maintenance_position and caches five text views, and
 * onBindViewHolder casts each item to ModelMaintenancePosition and passes it to bindPosition.
 * Binding formats three timestamps, builds a title from the parking number and the reason, and
 * maps four status codes to colored labels.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.model.json.ModelMaintenancePosition;
import com.zenverio.goms.kmg.util.GeneralUtils;

public class MaintenancePositionAdapter extends me.drakeet.multitype.ItemViewBinder {

    protected MaintenancePositionViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent){
        View view = inflater.inflate(R.layout.item_maintenance_position, parent, false);
        return new MaintenancePositionViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    	bindPosition((MaintenancePositionViewHolder) holder, (ModelMaintenancePosition) item);
    }

    /**
     * The title joins the parking number, the parking2 string, "/" and the reason description,
     * with nullOrEmptyToDash applied to the number and the reason. The creation time keeps the
     * year, while start and end show only month, day and time.
     */
    protected void bindPosition(final MaintenancePositionViewHolder holder,
    						   final ModelMaintenancePosition modelMaintenancePosition) {
    	//更新时间
    	holder.updateTime.setText(GeneralUtils.formatTimestamp(
    			modelMaintenancePosition.getCreate_time(), "yyyy/MM/dd HH:mm"));

    	//新的标题
    	String message = GeneralUtils.nullOrEmptyToDash(modelMaintenancePosition.getParking_num())
    				+ holder.title.getContext().getString(R.string.parking2)
    				+ "/"
    				+ GeneralUtils.nullOrEmptyToDash(modelMaintenancePosition.getReason_desc());
    	holder.title.setText(message);

    	//通过状态:0:未开始; 1:已撤销; 2:失效; 3:维护中

		if (modelMaintenancePosition.getStatus() == 0) {
			// Statuses 0 (not started), 1 (rescinded) and 2 (invalid) are all grey, and getStatus
			// is called again for each test. A value outside 0 to 3 matches no branch, so
			// validStatus keeps the text and color from whatever item the recycled holder last
			// showed.
			holder.validStatus.setTextColor(holder.validStatus.getContext().getResources().getColor(R.color.gray_9B9B9B));
			holder.validStatus.setText(GOMSApplication.appContext.getString(R.string.not_start));

		}else if (modelMaintenancePosition.getStatus() == 1) {
			holder.validStatus.setTextColor(holder.validStatus.getContext().getResources().getColor(R.color.gray_9B9B9B));
			holder.validStatus.setText(GOMSApplication.appContext.getString(R.string.rescinded));

		} else if (modelMaintenancePosition.getStatus() == 2){
			holder.validStatus.setTextColor(holder.validStatus.getContext().getResources().getColor(R.color.gray_9B9B9B));
			holder.validStatus.setText(GOMSApplication.appContext.getString(R.string.invalid));

		} else if (modelMaintenancePosition.getStatus() == 3) {
			// Status 3, under maintenance, is the only code shown in red.
			holder.validStatus.setTextColor(holder.validStatus.getContext().getResources().getColor(R.color.red_DC4949));
			holder.validStatus.setText(GOMSApplication.appContext.getString(R.string.maintenance));
		}

    	//开始时间
    	holder.startTime.setText(GeneralUtils.formatTimestamp(modelMaintenancePosition.getStart_time(), "MM/dd HH:mm"));
    	//结束时间
    	holder.endTime.setText(GeneralUtils.formatTimestamp(modelMaintenancePosition.getEnd_time(), "MM/dd HH:mm"));
    }

    /**
     * Holds the row's five text views, looked up once when the row is inflated.
     */
    static class MaintenancePositionViewHolder extends RecyclerView.ViewHolder {

    	//更新时间
        TextView updateTime;
    	//新的标题
        TextView title;
    	//状态
        TextView validStatus;
    	//开始时间
        TextView startTime;
    	//结束时间
        TextView endTime;

        MaintenancePositionViewHolder(View itemView) {
            super(itemView);

            //更新时间
            updateTime = (TextView) itemView.findViewById(R.id.update_time);
        	//新的标题
            title = (TextView) itemView.findViewById(R.id.title);
        	//状态
            validStatus = (TextView) itemView.findViewById(R.id.valid);
        	//开始时间
            startTime = (TextView) itemView.findViewById(R.id.start_time);
        	//结束时间
            endTime = (TextView) itemView.findViewById(R.id.end_time);
        }
    }
}
