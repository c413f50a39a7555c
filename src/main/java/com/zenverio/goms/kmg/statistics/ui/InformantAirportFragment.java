/*
 * Lists the special-airport entries of a ModelDelayedAndAocAirport in a one-column RecyclerView,
 * using the same bean type and view binder as the delayed list, or shows a no-data layout when
 * there are none. The model is not loaded here: it arrives as an EventBus event on the main thread
 * after onCreateView registers the fragment. A pull-to-refresh gesture calls loadData(2) on the
 * hosting ActivityRelationAirport. onDestroyView unbinds the views and unregisters from the bus.
 */
package com.zenverio.goms.kmg.statistics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.adapter.DelayedAndAocAirportViewBinder;
import com.zenverio.goms.kmg.statistics.data.ModelDelayedAndAocAirport;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class InformantAirportFragment extends BaseFragment {
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;

    @BindView(R.id.layout_no_data)
    FrameLayout mNoData;
    @BindView(R.id.layout_refresh)
    MyPtrFrameLayout mLayoutRefresh;

    /**
     * Holds the most recent model from the bus; each event overwrites it.
     */
    private ModelDelayedAndAocAirport model;

    /**
     * Keeps the ButterKnife binding so onDestroyView can null the bound views.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_statistics_delayed_and_aoc_airport, container, false);
        // The views must be bound before the refresh layout is configured below.
        unbinder = ButterKnife.bind(this, contentView);

        mLayoutRefresh.setLastUpdateTimeKey(className);
        mLayoutRefresh.setPtrHandler(new PtrHandler() {
            // Requires the host activity to be an ActivityRelationAirport, or the cast fails.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((ActivityRelationAirport) getActivity()).loadData(2);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycleView, header)  ;
            }
        });

        // Registration follows binding because onRecieve uses the bound views straight away.
        EventBus.getDefault().register(this);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread since it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRecieve(ModelDelayedAndAocAirport airport) {
        this.model=airport;
      showAirports();
    }

    /**
     * Shows no data when the model, its special-airport array or that array's contents are absent.
     * Otherwise it builds a fresh single-column layout manager, adapter and list on every call.
     * For example, two entries become two rows in their array order.
     */
    private void showAirports() {
        if(model==null||model.relevance_special_airport_array==null||model.relevance_special_airport_array.size()==0){
            mNoData.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
            return;
        }
        mNoData.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),1);
        mRecycleView.setLayoutManager(gridLayoutManager);
        MultiTypeAdapter adapter=new MultiTypeAdapter();
        List<ModelDelayedAndAocAirport.RelevanceDelayAirportArrayBean> items=new ArrayList<>();
        adapter.register(ModelDelayedAndAocAirport.RelevanceDelayAirportArrayBean.class,new DelayedAndAocAirportViewBinder());
        for (ModelDelayedAndAocAirport.RelevanceDelayAirportArrayBean bean: model.relevance_special_airport_array) {
            items.add(bean);
        }
        adapter.setItems(items);
        mRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
