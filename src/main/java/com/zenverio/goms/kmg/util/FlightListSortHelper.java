/*
 * Builds and caches the flight list sort options. It requests each tab's ordering from the flight
 * API only while no tab sort list is stored. Each response is turned into a tab model and a list
 * of field and direction pairs, and both are stored in AppPreferences and in the
 * FlightListSettings2 instance before a FlightListCallback is notified. The outer class's static
 * methods forward to the single Companion instance, which also maps sort type codes to labels,
 * formats in and out plan counts, and adds the paging direction and anchor fid to request
 * parameters.
 */
package com.zenverio.goms.kmg.util;

import android.app.Activity;
import android.content.Context;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.util.RxSchedulerUtils;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.FlightListTabSortModel;
import com.zenverio.goms.kmg.model.json.FlightListTimeSortModel;
import com.zenverio.goms.kmg.model.json.FlightListTimeSortResponseModel;
import com.zenverio.goms.kmg.model.json.ModelFlightItem;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class FlightListSortHelper {

    public static final Companion Companion = new Companion();

    // 供 Kotlin 调用方直接以类名调用（同 @JvmStatic）
    public static ArrayList<FlightListTabSortModel> buildTabSortList() {
        return Companion.buildTabSortList();
    }

    public static void requestSortLists(Activity activity, FlightListCallback listener, boolean showDialog) {
        Companion.requestSortLists(activity, listener, showDialog);
    }

    public static final class Companion {
        /**
         * Persists the whole tab-to-sort map under the key that loadTimeSortCache reads.
         */
        private final void saveTimeSort(HashMap<Integer, ArrayList<FlightListTimeSortModel>> timeSort) {
            AppPreferences.getInstance().putUserObject("key_flight_list_time_sort", timeSort);
        }

        /**
         * Maps sort type codes 7 to 12 to localized labels from the application context; any other
         * code returns null.
         */
        public final String getSortLabel(int type) {
            switch (type) {
                case 8:
                    return GOMSApplication.getAppContext().getString(R.string.estimated_depart_time_2);
                case 11:
                    return GOMSApplication.getAppContext().getString(R.string.actual_depart_time_2);
                case 12:
                    return GOMSApplication.getAppContext().getString(R.string.the_tobt);
                case 9:
                    return GOMSApplication.getAppContext().getString(R.string.the_cobt);
                case 10:
                     return GOMSApplication.getAppContext().getString(R.string.the_ctot);
                case 7:
                    return GOMSApplication.getAppContext().getString(R.string.scheduled_depart_time_2);
                default:
                    return null;
            }
        }


        /**
         * Builds the text from whichever counts are positive. For example, in 3 and out 5 give the
         * in-plan text, a full-width comma, then the out-plan text; only out 5 gives just the
         * out-plan text; two counts of zero or below give "".
         */
        public final String buildPlanNumText(Context context, int inPlanNum, int outPlanNum) {
            StringBuffer stringBuffer = (StringBuffer) null;
            if (inPlanNum > 0) {
                stringBuffer = new StringBuffer();
                stringBuffer.append(context.getString(R.string.in_plan_num, new Object[] {Integer.valueOf(inPlanNum)}));
            }
            if (outPlanNum > 0) {
                if (stringBuffer == null) {
                    stringBuffer = new StringBuffer();
                } else {
                    // The separator is added only when the in-plan part already exists.
                    stringBuffer.append("，");
                }

                stringBuffer.append(context.getString(R.string.out_plan_num, new Object[] {Integer.valueOf(outPlanNum)}));
            }

            String text;
            if (stringBuffer != null) {
                 text = stringBuffer.toString();
                 if (text != null) {
                     return text;
                 }
            }

            text = "";
            return text;
        }

        /**
         * Order type 0 yields one entry whose field and direction are both null. Otherwise each
         * field yields two entries, with the order type's direction first: type 1 gives asc then
         * desc, and any other type gives desc then asc. For example, fields a and b with type 1
         * give a asc, a desc, b asc, b desc. A null order or field list gives an empty list.
         */
        public final ArrayList<FlightListTimeSortModel> buildTimeSortList(FlightListTimeSortResponseModel model) {
            ArrayList<FlightListTimeSortModel> timeSort = new ArrayList<>();
            if (model.getOrder() != null && model.getOrder().getType() == 0) {
                FlightListTimeSortModel sortModel = new FlightListTimeSortModel(null,null);
                timeSort.add(sortModel);
            } else {
                if (model.getOrder() != null && model.getOrder().getField_list() != null) {
                    Iterator itemIterator = model.getOrder().getField_list().iterator();

                    while (itemIterator.hasNext()) {
                        String field = (String) itemIterator.next();
                        FlightListTimeSortModel sortModel
                                = new FlightListTimeSortModel(field, model.getOrder().getType() == 1 ? "asc" : "desc");
                        timeSort.add(sortModel);
                        FlightListTimeSortModel sortModel2
                                = new FlightListTimeSortModel(field, model.getOrder().getType() == 1 ? "desc" : "asc");
                        timeSort.add(sortModel2);
                    }
                }
            }
            return timeSort;
        }

        public final HashMap<Integer, ArrayList<FlightListTimeSortModel>> loadTimeSortCache() {
            // Reads the map that saveTimeSort stored, passing its full generic type through
            // TimeSortTypeToken.
            HashMap cache = (HashMap) AppPreferences.getInstance().getUserObject("key_flight_list_time_sort", new TimeSortTypeToken());
            return cache;
        }


        /**
         * Index 2 maps to page direction 1 and adds the first item's fid; index 3 maps to 2 and
         * adds the last item's fid; any other index sends 0 with no fid. An empty item list also
         * leaves fid out.
         */
        public final void fillPageDirection(int index, HashMap<String, Object> normalParams,
                                            ArrayList<ModelFlightItem> items) {
            int pageDirection;
            switch(index) {
                case 2:
                    pageDirection = 1;
                    break;
                case 3:
                    pageDirection = 2;
                    break;
                default:
                    pageDirection = 0;
            }

            normalParams.put("page_direction", Integer.valueOf(pageDirection));
            if (pageDirection != 0 && !items.isEmpty()) {
                ModelFlightItem item;
                if (pageDirection == 1) {
                    item = (ModelFlightItem) kotlin.collections.CollectionsKt.first((List) items);
                } else {
                    item = (ModelFlightItem) kotlin.collections.CollectionsKt.last((List) items);
                }

                String fid = item.getFid();
                normalParams.put("fid", fid);
            }

        }

        public final void requestSortLists(Activity activity, FlightListCallback listener, boolean showDialog) {
            // A successful, non-empty response stores this key, so after one such response later
            // calls make no network request.
            if (!AppPreferences.getInstance().containsKey("key_flight_list_tab_sort")) {
                HashMap params = new HashMap();
                AppPreferences preferences = AppPreferences.getInstance();
                String userId = preferences.getUserIdKey();
                // The user id is the only parameter, and the map is signed before it is passed to
                // getFlightListTimeSort.
                params.put("uid", userId);
                io.reactivex.Observable<ArrayList<FlightListTimeSortResponseModel>> observable = RetrofitClient.createRetrofit().create(IFlightApi.class)
                        .getFlightListTimeSort(RequestSigner.sign(params, null));
                // The activity and the dialog flag are passed twice: once for the observer base
                // class and once for the observer's own fields.
                RxSchedulerUtils.applySchedulers(observable)
                        .subscribe(new SortListObserver(listener, activity, showDialog, activity, showDialog));
            }

        }

        /**
         * Builds local defaults for tab ids 1 to 11, each paired with the type that
         * FlightListTabSortModel.Companion.getType returns for it.
         */
        public final ArrayList<FlightListTabSortModel> buildTabSortList() {
            ArrayList<FlightListTabSortModel> list = new ArrayList<>();
            Iterator iterator = ((Iterable) kotlin.collections.CollectionsKt.listOf(new Integer[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 })).iterator();

            while(iterator.hasNext()) {
                int id = ((Number) iterator.next()).intValue();
                int type = FlightListTabSortModel.Companion.getType(id);
                list.add(new FlightListTabSortModel(id, type));
            }

            return list;
        }

        /**
         * Private, so the static Companion field is the only instance.
         */
        private Companion() {
        }

        /**
         * Subclassing TypeToken makes the map's full generic type available at runtime.
         */
        public static final class TimeSortTypeToken extends TypeToken<HashMap<Integer,ArrayList<FlightListTimeSortModel>>> {
            TimeSortTypeToken() {}
        }

        /**
         * Handles the sort list response: onSuccess passes the result to onSortListReceived, and
         * onFailure hands the error to the listener.
         */
        public static final class SortListObserver extends DialogNetworkObserver {

            final Activity activity;
            final boolean showDialog;
            final FlightListCallback listener;

            SortListObserver(FlightListCallback listener, Activity activity, boolean showDialog, Activity observerActivity, boolean observerShowDialog) {
                super(observerActivity, observerShowDialog);
                this.listener = listener;
                this.activity = activity;
                this.showDialog = showDialog;
            }


            /**
             * A null or empty response does nothing, and the listener is not called. Otherwise
             * each response adds one tab model and one time sort list keyed by its id. The
             * in-memory cache on FlightListSettings2 is updated first, then both maps are
             * persisted, and finally the listener receives them.
             */
            public void onSortListReceived(ArrayList<FlightListTimeSortResponseModel> responseList) {
                if (responseList != null && !responseList.isEmpty()) {
                    ArrayList<FlightListTabSortModel> tabSortList = new ArrayList<>();
                    HashMap<Integer, ArrayList<FlightListTimeSortModel>> timeSortList = new HashMap<>();
                    Iterator iterator = responseList.iterator();

                    while(iterator.hasNext()) {
                        FlightListTimeSortResponseModel model = (FlightListTimeSortResponseModel) iterator.next();
                        FlightListTabSortModel tabSortModel = new FlightListTabSortModel(model.getId(),
                            FlightListTabSortModel.Companion.getType(model.getId()));
                        tabSortList.add(tabSortModel);
                        timeSortList.put(model.getId(), FlightListSortHelper.Companion.buildTimeSortList(model));
                    }

                    FlightListSettings2 timeSortListHelper = FlightListSettings2.getInstance();
                    timeSortListHelper.setTimeSortCache(timeSortList);
                    AppPreferences.getInstance().putUserObject("key_flight_list_tab_sort", tabSortList);
                    FlightListSortHelper.Companion.saveTimeSort(timeSortList);
                    listener.onFlightListLoaded(tabSortList, timeSortList);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                listener.onError(e);
            }

            @Override
            public void onSuccess(Object result) {
                // Casts the untyped result to the response list; a result of any other type throws
                // here.
                this.onSortListReceived((ArrayList) result);
            }
        }
    }
}
