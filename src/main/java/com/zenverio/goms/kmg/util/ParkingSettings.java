/*
 * Persists and reshapes the parking filter list for a flight list setting screen, kept in app
 * preferences under one key next to boarding gate and terminal lists. saveParkingAndGateSettings
 * turns a flat park list into an all-button followed by one label button per parking attribute,
 * each carrying its child parkings, and stores the result. The load and select methods read that
 * stored list back and run init on each entry. They then change selection flags on the list they
 * return without writing it back, so callers must call saveParkingList to keep the changes.
 * updateAllButton and isOnlyOneSelected work on an adapter's item list whose first item is the
 * all-button.
 */
package com.zenverio.goms.kmg.util;

import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.model.json.ParkingAndBoardingGateModel;
import com.zenverio.goms.kmg.model.json.SettingParkingModel;
import com.google.gson.reflect.TypeToken;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ParkingSettings {

    /**
     * Single shared instance through which the static wrappers and other callers reach the methods
     * below; it holds no state of its own.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    // 供 Kotlin 调用方直接以类名调用（同 @JvmStatic）
    public static void updateAllButton(boolean allSelected, MultiTypeAdapter adapter, ArrayList<SettingParkingModel> items) {
        // Delegates unchanged; items must be non-empty with the all-button at index 0, since
        // updateAllButton reads that slot directly.
        Companion.updateAllButton(allSelected, adapter, items);
    }

    public static boolean isOnlyOneSelected(ArrayList<SettingParkingModel> items) {
        // Delegates unchanged to the companion's count of selected items.
        return Companion.isOnlyOneSelected(items);
    }

    /**
     * Subclassing keeps the generic argument ArrayList<SettingParkingModel> available at run time,
     * so the preferences reader can rebuild a typed list.
     */
    public static final class ParkingListTypeToken extends TypeToken<ArrayList<SettingParkingModel>> {
        ParkingListTypeToken() {
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Runs the private constructor; the marker value is ignored.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Defaulting entry: when bit 0 of defaults is set, the passed selectAll is replaced by
         * false, so defaults 1 with selectAll true still loads without forcing selection; marker
         * is unused.
         */
        public static ArrayList loadParkingListWithDefaults(Companion companion, boolean selectAll, int defaults, Object marker) {
            if ((defaults & 1) != 0) {
                selectAll = false;
            }
            return companion.loadParkingList(selectAll);
        }

        // Builds an all-button followed by one label button per parking attribute, each holding its group of parkings.
        private final ArrayList<SettingParkingModel> buildParkingGroups(List<SettingParkingModel> parkings) {
            // Null or empty input yields null rather than a list holding only the all-button,
            // which lets saveParkingAndGateSettings skip saving.
            if (parkings == null || parkings.isEmpty()) {
                return null;
            }
            ArrayList<SettingParkingModel> result = new ArrayList<>();
            SettingParkingModel allButton = new SettingParkingModel();
            allButton.setAllButton(true);
            // The all-button starts selected because every parking below is also marked selected.
            allButton.setSelected(true);
            result.add(allButton);
            ArrayList<ArrayList<SettingParkingModel>> groups = new ArrayList<>();
            for (SettingParkingModel parking : parkings) {
                // Each incoming parking is shown with a delete button and marked selected before
                // it is grouped.
                parking.setShowDeleteBtn(true);
                parking.setSelected(true);
                Integer parkingAttr = parking.getParking_attr();
                ArrayList<SettingParkingModel> group;
                if (groups.isEmpty()) {
                    group = new ArrayList<>();
                } else {
                    // Grouping is by equal parking_attr, compared null-safely, so null attrs share
                    // their own group; for attrs 1, 2, 1 the groups are [first, third] and
                    // [second], in order of first appearance.
                    boolean added = false;
                    for (ArrayList<SettingParkingModel> existingGroup : groups) {
                        if (Intrinsics.areEqual(parkingAttr, existingGroup.get(0).getParking_attr())) {
                            existingGroup.add(parking);
                            added = true;
                        }
                    }
                    // A parking that joined an existing group must not also start a new group.
                    if (added) {
                        continue;
                    }
                    group = new ArrayList<>();
                }
                group.add(parking);
                groups.add(group);
            }
            // Each label button copies the attr and its display string from its group's first
            // parking and owns that group as its children, so attrs 1, 2, 1 give all, label 1 with
            // two children, then label 2 with one.
            for (ArrayList<SettingParkingModel> group : groups) {
                SettingParkingModel labelButton = new SettingParkingModel();
                labelButton.setParking_attr(group.get(0).getParking_attr());
                labelButton.setParking_attr_string(group.get(0).getParking_attr_string());
                labelButton.setSelected(true);
                labelButton.setLabelButton(true);
                labelButton.setChildrenParking(group);
                result.add(labelButton);
            }
            return result;
        }

        public final ArrayList<SettingParkingModel> getSavedParkingList() {
            // Reads the list last written by saveParkingList; the unchecked cast relies on this
            // key holding only that list type, and the result may be null when nothing was saved.
            Object userObject = AppPreferences.getInstance().getUserObject("flight_list_setting_parking", new ParkingListTypeToken());
            return (ArrayList<SettingParkingModel>) userObject;
        }

        /**
         * For each park type it walks every stored entry: an empty id clears the all-button, and a
         * non-empty id updates the label button whose parking_attr text equals it, e.g. id "3"
         * matches attr 3, while a null attr is compared as "null".
         */
        public final ArrayList<SettingParkingModel> applyParkTypeSelection(ArrayList<String> selectParkNumList, List<ModelFlightListSettingBtnItem> parkTypes) {
            Intrinsics.checkParameterIsNotNull(selectParkNumList, "selectParkNumList");
            Intrinsics.checkParameterIsNotNull(parkTypes, "parkTypes");
            ArrayList<SettingParkingModel> savedParkingList = getSavedParkingList();
            if (savedParkingList == null || savedParkingList.isEmpty()) {
                return null;
            }
            for (ModelFlightListSettingBtnItem parkType : parkTypes) {
                for (SettingParkingModel next : savedParkingList) {
                    next.init();
                    String id = parkType.getId();
                    Intrinsics.checkExpressionValueIsNotNull(id, "parkType.id");
                    // An empty id stands for the all option, which here only ever deselects the
                    // all-button and never selects it.
                    if (id.length() == 0) {
                        if (next.getAllButton()) {
                            Intrinsics.checkExpressionValueIsNotNull(next, "parking");
                            if (next.isSelected()) {
                                next.setSelected(false);
                            }
                        }
                    } else if (next.getLabelButton() && Intrinsics.areEqual(parkType.getId(), String.valueOf(next.getParking_attr()))) {
                        boolean isSelected = parkType.isSelected();
                        Intrinsics.checkExpressionValueIsNotNull(next, "parking");
                        next.setSelected(isSelected);
                        ArrayList<SettingParkingModel> childrenParking = next.getChildrenParking();
                        if (!(childrenParking == null || childrenParking.isEmpty())) {
                            // Selected type: every child is selected, regardless of
                            // selectParkNumList.
                            if (isSelected) {
                                for (SettingParkingModel child : childrenParking) {
                                    child.init();
                                    child.setSelected(true);
                                }
                            } else {
                                // Unselected type: a child with a valid parking number is selected
                                // only if that number is in selectParkNumList, so children A1 and
                                // A2 with list [A2] leave just A2 selected; children without a
                                // valid number get only init.
                                for (SettingParkingModel child : childrenParking) {
                                    child.init();
                                    if (GeneralUtils.isValidString(child.getParking_num())) {
                                        child.setSelected(CollectionsKt.contains(selectParkNumList, child.getParking_num()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The returned list is the one just read from preferences; nothing here saves it.
            return savedParkingList;
        }

        /**
         * Returns the stored list after running init on each top-level entry, also selecting each
         * one when selectAll is true; child parkings are not touched, and null is returned when
         * nothing is stored.
         */
        public final ArrayList<SettingParkingModel> loadParkingList(boolean selectAll) {
            ArrayList<SettingParkingModel> savedParkingList = getSavedParkingList();
            if (savedParkingList == null || savedParkingList.isEmpty()) {
                return null;
            }
            for (SettingParkingModel next : savedParkingList) {
                next.init();
                if (selectAll) {
                    next.setSelected(true);
                }
            }
            return savedParkingList;
        }

        public final void saveParkingAndGateSettings(ParkingAndBoardingGateModel model) {
            Intrinsics.checkParameterIsNotNull(model, "model");
            ArrayList<SettingParkingModel> buildParkingGroups = buildParkingGroups(model.getPark_list());
            // A missing or empty park list leaves the previously saved parking list in place,
            // while the gate and terminal lists below are written every time.
            if (buildParkingGroups != null) {
                saveParkingList(buildParkingGroups);
            }
            AppPreferences.getInstance().putUserObject("flight_list_setting_boarding_gate", model.getGate_list());
            AppPreferences.getInstance().putUserObject("flight_list_setting_terminal", model.getTerminal_list());
        }

        public final void saveParkingList(List<SettingParkingModel> parkingList) {
            Intrinsics.checkParameterIsNotNull(parkingList, "parkingList");
            AppPreferences.getInstance().putUserObject("flight_list_setting_parking", parkingList);
        }

        /**
         * The first park type acts as the all option: when it is selected, only the all-button
         * ends up selected and every other entry and its children are deselected.
         */
        public final ArrayList<SettingParkingModel> selectParkTypes(List<ModelFlightListSettingBtnItem> parkTypes) {
            Intrinsics.checkParameterIsNotNull(parkTypes, "parkTypes");
            ArrayList<SettingParkingModel> savedParkingList = getSavedParkingList();
            if (savedParkingList == null || savedParkingList.isEmpty()) {
                return null;
            }
            // Requires a non-empty parkTypes, since index 0 is read unconditionally.
            if (parkTypes.get(0).isSelected()) {
                for (SettingParkingModel next : savedParkingList) {
                    next.init();
                    if (next.getAllButton()) {
                        Intrinsics.checkExpressionValueIsNotNull(next, "parking");
                        next.setSelected(true);
                    } else {
                        Intrinsics.checkExpressionValueIsNotNull(next, "parking");
                        next.setSelected(false);
                        ArrayList<SettingParkingModel> childrenParking = next.getChildrenParking();
                        if (!(childrenParking == null || childrenParking.isEmpty())) {
                            for (SettingParkingModel child : childrenParking) {
                                child.init();
                                child.setSelected(false);
                            }
                        }
                    }
                }
            } else {
                // Otherwise each park type pushes its selection onto entries whose parking_attr
                // text equals its id and onto their children, while the all-button is deselected;
                // unlike applyParkTypeSelection, the match does not check for a label button.
                // Example: type id "2" selected marks the attr-2 entry and all its children
                // selected.
                for (ModelFlightListSettingBtnItem parkType : parkTypes) {
                    boolean isSelected = parkType.isSelected();
                    for (SettingParkingModel next : savedParkingList) {
                        next.init();
                        if (next.getAllButton()) {
                            Intrinsics.checkExpressionValueIsNotNull(next, "parking");
                            if (next.isSelected()) {
                                next.setSelected(false);
                            }
                        } else if (Intrinsics.areEqual(parkType.getId(), String.valueOf(next.getParking_attr()))) {
                            Intrinsics.checkExpressionValueIsNotNull(next, "parking");
                            next.setSelected(isSelected);
                            ArrayList<SettingParkingModel> childrenParking = next.getChildrenParking();
                            if (!(childrenParking == null || childrenParking.isEmpty())) {
                                for (SettingParkingModel child : childrenParking) {
                                    child.init();
                                    child.setSelected(isSelected);
                                }
                            }
                        }
                    }
                }
            }
            return savedParkingList;
        }

        public final void updateAllButton(boolean allSelected, MultiTypeAdapter adapter, ArrayList<SettingParkingModel> items) {
            Intrinsics.checkParameterIsNotNull(adapter, "adapter");
            Intrinsics.checkParameterIsNotNull(items, "items");
            // Nothing happens when the all-button already matches allSelected; with items [all
            // selected, A, B] and allSelected false, the all-button is deselected and row 0
            // refreshed.
            if (items.get(0).isSelected() != allSelected) {
                if (!allSelected) {
                    items.get(0).setSelected(false);
                } else {
                    // Selecting the all-button is refused while any other item is unselected, and
                    // in that case the adapter is not notified either.
                    boolean hasUnselected = false;
                    for (SettingParkingModel item : items) {
                        if (!item.getAllButton() && !item.isSelected()) {
                            hasUnselected = true;
                        }
                    }
                    if (hasUnselected) {
                        return;
                    }
                    items.get(0).setSelected(true);
                }
                // Only row 0 is refreshed, passing 0 as the payload.
                adapter.notifyItemChanged(0, 0);
            }
        }

        /**
         * True only when exactly one item is selected, whether or not it is the all-button: three
         * items with one selected give two unselected, equal to size minus one; an empty list
         * compares 0 with -1, so false.
         */
        public final boolean isOnlyOneSelected(ArrayList<SettingParkingModel> items) {
            Intrinsics.checkParameterIsNotNull(items, "items");
            int selectedCount = 0;
            int unselectedCount = 0;
            for (SettingParkingModel next : items) {
                // Stops early once two selected items have been counted and another item remains;
                // if the last two items are the selected pair, the loop ends normally and the
                // final check fails instead.
                if (selectedCount > 1) {
                    return false;
                }
                if (next.isSelected()) {
                    selectedCount++;
                } else {
                    unselectedCount++;
                }
            }
            return unselectedCount == items.size() - 1;
        }
    }
}
