/*
 * Binds weather warnings into a RecyclerView through the MultiType ItemViewBinder contract. It
 * shows the release time, the title and the content text, and it has no status handling. Creation
 * goes through createHolder and binding through bindWarning, both protected so that a subclass can
 * override them.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelWarningWeatherWarning;
import com.zenverio.goms.kmg.util.GeneralUtils;

public class WeatherWarningAdapter extends me.drakeet.multitype.ItemViewBinder {
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Delegating keeps inflation overridable and returns the narrower WeatherWarningHolder
        // type.
        return createHolder(inflater, parent);
    }

    protected WeatherWarningHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_warning_weather, parent, false);
        WeatherWarningHolder holder = new WeatherWarningHolder(root);
        return holder;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        WeatherWarningHolder holder = (WeatherWarningHolder) viewHolder;
        // The binder must be registered only for ModelWarningWeatherWarning items, or this cast
        // fails.
        ModelWarningWeatherWarning model= (ModelWarningWeatherWarning)item;
        bindWarning(holder, model);
    }

    protected void bindWarning(WeatherWarningHolder holder, ModelWarningWeatherWarning model){
        // The header time is the warning's release time, shown with the full date.
        holder.updateTime.setText(GeneralUtils.formatTime(model.getRelease_time(), "yyyy/MM/dd HH:mm"));
        holder.title.setText(GeneralUtils.formatText(model.getTitle()));
        holder.weatherWarningContent.setText(GeneralUtils.formatText(model.getContent()));
    }

    /**
     * Looks up the three text views once per inflated card.
     */
    static class WeatherWarningHolder extends RecyclerView.ViewHolder {
        TextView updateTime, title, weatherWarningContent;

        WeatherWarningHolder(View itemView) {
            super(itemView);

            updateTime = itemView.findViewById(R.id.update_time);
            title = itemView.findViewById(R.id.title);
            weatherWarningContent = itemView.findViewById(R.id.weather_warning_content);
        }
    }
}
