/*
 * Renders department ranking rows for a ListView from ModelDAInitialDepartRank items. Position 0
 * is drawn as a header: its title layout is shown and the content layout is hidden. Every other
 * position shows the content layout, with the rank shown as text and the top three ranks in
 * distinct colors. Child views are looked up once per inflated row and cached in the row's tag, so
 * recycled rows skip the lookups.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelDAInitialDepartRank;
import com.zenverio.goms.kmg.util.GeneralUtils;

/**
 * Extends the raw BaseListAdapter, so list items come back as Object and are cast to
 * ModelDAInitialDepartRank; any other item type in the list fails with ClassCastException in
 * getView.
 */
public class DepartRankAdapter extends BaseListAdapter{

    public DepartRankAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DepartRankHolder departRankHolder;
        View rootView;
        // A recycled convertView keeps the visibility and colors from its last bind, which is why
        // both branches below set visibility on both layouts and every rank case sets both colors.
        if(convertView == null) {
            departRankHolder = new DepartRankHolder();
            // Inflated with a null parent, so the layout params on the item layout's root element
            // are not applied.
            rootView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_initial_depart_listview, null, false);
            departRankHolder.titleLayout = (FrameLayout) rootView.findViewById(R.id.layout_title);
            departRankHolder.contentLayout = (FrameLayout) rootView.findViewById(R.id.layout_content);

            departRankHolder.rankTitle = (TextView) rootView.findViewById(R.id.title_1);
            departRankHolder.nameTitle = (TextView) rootView.findViewById(R.id.title_2);
            departRankHolder.rateTitle = (TextView) rootView.findViewById(R.id.title_3);
            departRankHolder.planTitle = (TextView) rootView.findViewById(R.id.title_4);
            departRankHolder.finishTitle = (TextView) rootView.findViewById(R.id.title_5);
            departRankHolder.normalTitle = (TextView) rootView.findViewById(R.id.title_6);
            departRankHolder.delayTitle = (TextView) rootView.findViewById(R.id.title_7);
            departRankHolder.cancelTitle = (TextView) rootView.findViewById(R.id.title_8);
            departRankHolder.returnTitle = (TextView) rootView.findViewById(R.id.title_9);
            departRankHolder.unfinishTitle = (TextView) rootView.findViewById(R.id.title_10);

            departRankHolder.rankText = (TextView) rootView.findViewById(R.id.content_1);
            departRankHolder.nameText = (TextView) rootView.findViewById(R.id.content_2);
            departRankHolder.rateText = (TextView) rootView.findViewById(R.id.content_3);
            departRankHolder.planText = (TextView) rootView.findViewById(R.id.content_4);
            departRankHolder.finishText = (TextView) rootView.findViewById(R.id.content_5);
            departRankHolder.normalText = (TextView) rootView.findViewById(R.id.content_6);
            departRankHolder.delayText = (TextView) rootView.findViewById(R.id.content_7);
            departRankHolder.cancelText = (TextView) rootView.findViewById(R.id.content_8);
            departRankHolder.returnText = (TextView) rootView.findViewById(R.id.content_9);
            departRankHolder.unfinishText = (TextView) rootView.findViewById(R.id.content_10);
            // lineLeft is a plain View used only as a colored strip next to the rank.
            departRankHolder.lineLeft = rootView.findViewById(R.id.line_left);

            rootView.setTag(departRankHolder);
        } else {
            rootView = convertView;
            departRankHolder = (DepartRankHolder) rootView.getTag();
        }

        // Uses the same list index for the header row, so the item at index 0 supplies header
        // content, not a ranked department.
        ModelDAInitialDepartRank departRank = (ModelDAInitialDepartRank) getList().get(position);

        if(position == 0) {
            departRankHolder.titleLayout.setVisibility(View.VISIBLE);
            departRankHolder.contentLayout.setVisibility(View.GONE);

            // Only the rank and rate headers come from string resources; the other header cells
            // show the fields of item 0 through getValueOrNoData, so those fields hold the column
            // titles.
            departRankHolder.rankTitle.setText(mContext.getString(R.string.ranking));
            departRankHolder.nameTitle.setText(GeneralUtils.getValueOrNoData(departRank.getName()));
            departRankHolder.rateTitle.setText(mContext.getString(R.string.normal_rate));
            departRankHolder.planTitle.setText(GeneralUtils.getValueOrNoData(departRank.getPlan()));
            departRankHolder.finishTitle.setText(GeneralUtils.getValueOrNoData(departRank.getFinish()));
            departRankHolder.normalTitle.setText(GeneralUtils.getValueOrNoData(departRank.getNormal()));
            departRankHolder.delayTitle.setText(GeneralUtils.getValueOrNoData(departRank.getDelay()));
            departRankHolder.cancelTitle.setText(GeneralUtils.getValueOrNoData(departRank.getCancel()));
            departRankHolder.returnTitle.setText(GeneralUtils.getValueOrNoData(departRank.getReturn_num()));
            departRankHolder.unfinishTitle.setText(GeneralUtils.getValueOrNoData(departRank.getUnfinish()));
        } else {
            departRankHolder.titleLayout.setVisibility(View.GONE);
            departRankHolder.contentLayout.setVisibility(View.VISIBLE);

            // Ranks 1 to 3 each set one color on both the strip and the rank text. The default
            // case restores the neutral colors, so a recycled row that last showed rank 1 does not
            // keep that color. Rank 0 or a negative rank also takes the default colors.
            int rank = departRank.getRank();
            switch (rank) {
                case 1:
                    departRankHolder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_fa5b6a));
                    departRankHolder.rankText.setTextColor(mContext.getResources().getColor(R.color.bg_fa5b6a));
                    break;
                case 2:
                    departRankHolder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_f6976d));
                    departRankHolder.rankText.setTextColor(mContext.getResources().getColor(R.color.bg_f6976d));
                    break;
                case 3:
                    departRankHolder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_fbd961));
                    departRankHolder.rankText.setTextColor(mContext.getResources().getColor(R.color.bg_fbd961));
                    break;
                default:
                    departRankHolder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.line_horizontal));
                    departRankHolder.rankText.setTextColor(mContext.getResources().getColor(R.color.text_flight_item_big));
                    break;
            }
            // Only positive ranks show a rank text, e.g. rank 3 shows "No.3"; others show none.
            departRankHolder.rankText.setText(rank > 0 ? "No." + rank : "");
            departRankHolder.nameText.setText(GeneralUtils.getValueOrNoData(departRank.getName()));
            // The rate is a fraction scaled to percent before formatting, e.g. 0.8567 becomes
            // 85.67, and "%" is appended to the formatted value.
            departRankHolder.rateText.setText(GeneralUtils.formatTwoDecimals(departRank.getRate() * 100.0) + "%");
            departRankHolder.planText.setText(GeneralUtils.getValueOrNoData(departRank.getPlan()));
            departRankHolder.finishText.setText(GeneralUtils.getValueOrNoData(departRank.getFinish()));
            departRankHolder.normalText.setText(GeneralUtils.getValueOrNoData(departRank.getNormal()));
            departRankHolder.delayText.setText(GeneralUtils.getValueOrNoData(departRank.getDelay()));
            departRankHolder.cancelText.setText(GeneralUtils.getValueOrNoData(departRank.getCancel()));
            departRankHolder.returnText.setText(GeneralUtils.getValueOrNoData(departRank.getReturn_num()));
            departRankHolder.unfinishText.setText(GeneralUtils.getValueOrNoData(departRank.getUnfinish()));
        }

        return rootView;
    }

    /**
     * Caches the row's child views; an instance is stored as the row view's tag and read back when
     * the row is recycled.
     */
    class DepartRankHolder {
        FrameLayout titleLayout;
        FrameLayout contentLayout;
        View lineLeft;

        TextView rankTitle;
        TextView nameTitle;
        TextView rateTitle;
        TextView planTitle;
        TextView finishTitle;
        TextView normalTitle;
        TextView delayTitle;
        TextView cancelTitle;
        TextView returnTitle;
        TextView unfinishTitle;

        TextView rankText;
        TextView nameText;
        TextView rateText;
        TextView planText;
        TextView finishText;
        TextView normalText;
        TextView delayText;
        TextView cancelText;
        TextView returnText;
        TextView unfinishText;
    }
}
