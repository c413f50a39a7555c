/*
 * Binds airport maintenance notices into RecyclerView rows through ItemViewBinder hooks.
 * onCreateViewHolder inflates item_maintenance_airport and caches its text views in the holder,
 * and onBindViewHolder casts each item to ModelMaintenanceAirport and passes it to bindAirport.
 * Binding formats the creation, start and end timestamps, puts nullOrEmptyToDash's result in place
 * of an empty title or area, and turns the numeric status into a colored label.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.model.json.ModelMaintenanceAirport;
import com.zenverio.goms.kmg.util.GeneralUtils;

public class MaintenanceAirportAdapter extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Inflates without attaching, so RecyclerView adds the row to the parent itself.
     */
    protected MaintenanceAirportViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent){
        View view = inflater.inflate(R.layout.item_maintenance_airport, parent, false);
        return new MaintenanceAirportViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    	bindAirport((MaintenanceAirportViewHolder) holder, (ModelMaintenanceAirport) item);
    }

    /**
     * The creation time keeps the year with the pattern yyyy/MM/dd HH:mm, while start and end use
     * MM/dd HH:mm, and all three go through GeneralUtils.formatTimestamp. The area field, not a
     * separate message field, fills the message view.
     */
    protected void bindAirport(final MaintenanceAirportViewHolder holder,
    						   final ModelMaintenanceAirport modelMaintenanceAirport) {
    	//更新时间
    	holder.updateTime.setText(GeneralUtils.formatTimestamp(
    			modelMaintenanceAirport.getCreate_time(), "yyyy/MM/dd HH:mm"));

    	//新的标题
    	holder.title.setText(GeneralUtils.nullOrEmptyToDash(modelMaintenanceAirport.getTitle()));

    	//通过状态:0:生效，1:过期
    	int status = modelMaintenanceAirport.getStatus();
    	// Only status 0 is shown in red as effective. Every other value, not just 1, falls to the
    	// grey invalid label, and both branches set color and text so a recycled row never keeps
    	// the previous notice's style.
    	if (status == 0) {
    		holder.validStatus.setTextColor(holder.validStatus.getContext().getResources().getColor(R.color.red_DC4949));
    		// The label text comes from the application context, while the color is read through
    		// the view's own context.
    		holder.validStatus.setText(GOMSApplication.appContext.getString(R.string.effective));
    	}else{
    		holder.validStatus.setTextColor(holder.validStatus.getContext().getResources().getColor(R.color.gray_9B9B9B));
    		holder.validStatus.setText(GOMSApplication.appContext.getString(R.string.invalid));
    	}

    	//新的消息
    	holder.message.setText(GeneralUtils.nullOrEmptyToDash(modelMaintenanceAirport.getArea()));

    	//开始时间
    	holder.startTime.setText(GeneralUtils.formatTimestamp(modelMaintenanceAirport.getStart_time(), "MM/dd HH:mm"));
    	//结束时间
    	holder.endTime.setText(GeneralUtils.formatTimestamp(modelMaintenanceAirport.getEnd_time(), "MM/dd HH:mm"));
    }

    /**
     * Holds the row's six text views, looked up once when the row is inflated.
     */
    static class MaintenanceAirportViewHolder extends RecyclerView.ViewHolder {

    	//更新时间
        TextView updateTime;
    	//新的标题
        TextView title;
    	//通过状态:0:生效，1:过期
        TextView validStatus;
    	//新的消息
        TextView message;
    	//开始时间
        TextView startTime;
    	//结束时间
        TextView endTime;

        MaintenanceAirportViewHolder(View itemView) {
            super(itemView);

            //更新时间
            updateTime = (TextView) itemView.findViewById(R.id.update_time);
        	//新的标题
            title = (TextView) itemView.findViewById(R.id.title);
        	//通过状态:0:生效，1:过期
            validStatus = (TextView) itemView.findViewById(R.id.valid);
        	//新的消息
            message = (TextView) itemView.findViewById(R.id.maintenace_airport_message);
        	//开始时间
            startTime = (TextView) itemView.findViewById(R.id.start_time);
        	//结束时间
            endTime = (TextView) itemView.findViewById(R.id.end_time);
        }
    }
}
