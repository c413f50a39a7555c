/*
 * Shows a Capes service item as a five-column grid of score cells. Each holder sets up its nested
 * RecyclerView's grid layout and spacing once, at creation. onBindViewHolder converts every
 * DataBean in the item's list into a ModelServiceQualityTabelItem through toTableItem. It then
 * hands them to a fresh MultiTypeAdapter, which renders them with ServiceQualityTableViewBinder.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.statistics.data.ModelServiceQuality;
import com.zenverio.goms.kmg.statistics.data.ModelServiceQualityTabelItem;
import com.zenverio.goms.kmg.util.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CapesServiceViewBinder extends ItemViewBinder<ModelServiceQuality.CapesServerBean, CapesServiceViewBinder.ViewHolder> {

    /**
     * Replaced on every bind, so it only refers to the adapter of the most recently bound row.
     */
    private MultiTypeAdapter adapter;

    private Items items;

    /**
     * Start angle passed unchanged to every table item; only the sweep varies.
     */
    private int startAngle = 135 ;//顶部位置 start Angle

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            //5列网格布局
            GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 5);
            recyclerView.setLayoutManager(gridLayoutManager);

            // rv设置 ItemDecoration 间距
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Each cell gets the margin on all four sides, so adjacent cells are separated
                    // by twice the margin.
                    int margin = GOMSApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.blank_5dp);
                    outRect.left = margin ;
                    outRect.top = margin ;
                    outRect.right = margin ;
                    outRect.bottom = margin ;
                }
            });

        }
    }

    /**
     * DataBean  ---->  ModelServiceQualityTabelItem
     */
    private ModelServiceQualityTabelItem toTableItem(ModelServiceQuality.CapesServerBean.ListBean.DataBean data){

        //sweep Angle
        double sweepAngle  = data.getPoint() * 180 / 5 ;
        // The point is scaled so 5 maps to a 180 degree sweep; a point of 4 gives 144 degrees,
        // truncated to int.
        return new ModelServiceQualityTabelItem(startAngle,(int)sweepAngle,String.valueOf(data.getPoint()), GeneralUtils.nullOrEmptyToDash(data.getName())) ;

    }


    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_statistic_capes_service, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ModelServiceQuality.CapesServerBean item) {

        // Missing data leaves the nested list with whatever adapter the recycled holder already
        // had.
        if (item == null || item.getList() == null || item.getList().getData() == null) {
            return;
        }

        adapter = new MultiTypeAdapter();
        items = new Items();
        adapter.setItems(items);
        // The table item type is registered before any items are shown, since the adapter needs a
        // binder for each item class.
        adapter.register(ModelServiceQualityTabelItem.class, new ServiceQualityTableViewBinder());

        List<ModelServiceQualityTabelItem> dataList = new ArrayList<>() ;
        for (ModelServiceQuality.CapesServerBean.ListBean.DataBean item2: item.getList().getData()){
            dataList.add(toTableItem(item2)) ;
        }
        items.addAll(dataList);
        holder.recyclerView.setAdapter(adapter);

    }
}
