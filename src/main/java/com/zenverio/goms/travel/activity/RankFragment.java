/*
 * Shows a ranking screen: the current user's own rank card above a pull-to-refresh list of entries
 * fetched from ITravelApi.getRank. The "title" argument decides everything type-specific: it is
 * compared with the receipt-rank and star-rank strings to pick the request's type value, the label
 * in typeText and which user figure goes into numText. onCreateView only inflates; onViewCreated
 * binds and configures the views and makes the first request, and pulling down repeats it. The
 * latest request's subscription is kept so onDestroyView can dispose it.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.adapter.StarRankAdapter;
import com.zenverio.goms.travel.model.ReceiptRankModel;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.TravelSession;
import com.zenverio.goms.travel.utils.TravelUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class RankFragment extends BaseFragment {

    private TextView rankText;

    private CircleImageView avatarImage;

    private TextView nameText;

    private TextView typeText;

    private TextView numText;

    private RecyclerView recyclerView;

    private ImageView rankIcon;

    private MultiTypeAdapter adapter;

    private Items items;

    private Context context;

    private MyPtrFrameLayout refreshLayout;

    private RelativeLayout loadingLayout;

    private LinearLayout starRankLayout;

    private FrameLayout noDataLayout;

    private View rootView;

    /**
     * Holds only the most recent request's subscription; each loadRank overwrites it in
     * onSubscribe.
     */
    private Disposable disposable;

    /**
     * The title is stored under "title"; it both selects the rank type in loadRank and showRank
     * and is handed to StarRankAdapter.
     */
    public static RankFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("title", type);
        RankFragment rankFragment = new RankFragment();
        rankFragment.setArguments(args);

        return rankFragment;
    }

    private void setupViews() {
        bindViews();
        // Forced visible here; showRank later fills it with the user's rank.
        rankText.setVisibility(View.VISIBLE);
        //refresh
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refreshes pass 2, which differs from the initial load (1) only in the flag
                // handed to DialogNetworkObserver.
                loadRank(2);
            }
        });
        adapter = new MultiTypeAdapter();
        items = new Items();
        // Rows are ReceiptRankModel.ListsBean entries drawn by StarRankAdapter, which receives the
        // same title argument.
        adapter.register(ReceiptRankModel.ListsBean.class, new StarRankAdapter(getArguments().getString("title")));
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The uid comes from TravelSession. A title equal to the receipt-rank string sends type 0 and
     * labels the figure as receipts; the star-rank string sends type 1 and labels it as stars; any
     * other title sends no type and leaves typeText unchanged.
     */
    private void loadRank(final int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", TravelSession.getUserId());
        if (getArguments().getString("title").equals(context.getString(R.string.didi_receipt_rank))) {
            params.put("type", 0);
            typeText.setText(context.getString(R.string.didi_receipt));
        }
        if (getArguments().getString("title").equals(context.getString(R.string.didi_star_rank))) {
            params.put("type", 1);
            typeText.setText(context.getString(R.string.didi_star));
        }
        // params pass through RequestParams.addRequiredParams before the call, which runs on the
        // io scheduler and delivers its result on the main thread, where the views are touched.
        RetrofitClient.createRetrofit()
                .create(ITravelApi.class)
                .getRank(RequestParams.addRequiredParams(params, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<ReceiptRankModel>(getActivity(), type == 1 ? true : false) {
                    @Override
                    public void onSuccess(ReceiptRankModel data) {
                        // Any missing piece counts as no data: a null response, a null user, or a
                        // null or empty list all show the no-data layout and hide the list with
                        // INVISIBLE. Both branches end the refresh animation.
                        if (data == null || data.getUser() == null || data.getLists() == null || data.getLists().size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.INVISIBLE);
                            refreshLayout.refreshComplete();
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // For users who are not drivers the star-rank section is hidden even
                            // when data arrived.
                            if (!TravelSession.isDriver()) {
                                starRankLayout.setVisibility(View.GONE);
                            }
                            showRank(data);
                            refreshLayout.refreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The error is shown and the no-data layout revealed, but the list's
                        // visibility and its rows from an earlier success are left as they were.
                        ErrorHandler.showError(context, e);
                        noDataLayout.setVisibility(View.VISIBLE);
                        refreshLayout.refreshComplete();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Keeping d lets onDestroyView dispose the request if the view goes away
                        // first.
                        disposable = d;
                    }
                });
    }

    /**
     * Fills the user card, then replaces items with every ListsBean of the response in order and
     * redraws. orNoDataText is applied to the name and rank but not to numText, which gets
     * order_count for the receipt rank and grade for the star rank.
     */
    private void showRank(ReceiptRankModel receiptRankModel) {
        ImageUtils.loadUserHintImage(context, avatarImage, receiptRankModel.getUser().getUserphoto());
        nameText.setText(TravelUtils.orNoDataText(receiptRankModel.getUser().getUname()));
        rankText.setText(TravelUtils.orNoDataText(receiptRankModel.getUser().getRank()));
        if (getArguments().getString("title").equals(context.getString(R.string.didi_receipt_rank))) {
            numText.setText(receiptRankModel.getUser().getOrder_count());
        }
        if (getArguments().getString("title").equals(context.getString(R.string.didi_star_rank))) {
            numText.setText(receiptRankModel.getUser().getGrade());
        }
        items.clear();
        for (int i = 0; i < receiptRankModel.getLists().size(); i++) {
            items.add(receiptRankModel.getLists().get(i));
        }
        adapter.notifyDataSetChanged();
    }

    private void bindViews() {
        rankText = rootView.findViewById(R.id.rank);
        avatarImage = rootView.findViewById(R.id.iv_head);
        nameText = rootView.findViewById(R.id.name);
        typeText = rootView.findViewById(R.id.receipt_or_star);
        numText = rootView.findViewById(R.id.num);
        recyclerView = rootView.findViewById(R.id.recycle);
        rankIcon = rootView.findViewById(R.id.iv_rank);
        refreshLayout = rootView.findViewById(R.id.layout_refresh);
        loadingLayout = rootView.findViewById(R.id.layoutLoading);
        starRankLayout = rootView.findViewById(R.id.item_star_rank);
        noDataLayout = rootView.findViewById(R.id.layout_no_data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No views are bound here; rootView is kept so bindViews, called from onViewCreated, can
        // find them.
        rootView = inflater.inflate(R.layout.fragmen_star_trank, container, false);
        context = rootView.getContext();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews must run before loadRank, since loadRank writes typeText and its callbacks
        // use the list, adapter and layouts set up there.
        setupViews();
        loadRank(1);
    }
}
