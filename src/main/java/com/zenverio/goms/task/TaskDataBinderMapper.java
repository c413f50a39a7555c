/*
 * Data binding mapper for the module's two bound layouts. From a layout id and an inflated root
 * view it builds the matching binding, after checking the root's tag. It also maps tags back to
 * layout ids and binding ids to names. task_activity_task yields TaskItemBinding and
 * task_fragment_task_list_base yields TaskHistoryBinding; any other layout yields null here.
 * collectDependencies names the library's base adapters mapper as its one dependency.
 */
package com.zenverio.goms.task;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.task.binding.TaskHistoryBinding;
import com.zenverio.goms.task.binding.TaskItemBinding;

import java.util.ArrayList;
import java.util.List;

public class TaskDataBinderMapper extends DataBinderMapper {
   /**
    * Maps a layout resource id to a local index, 1 or 2. SparseIntArray.get returns 0 for ids not
    * in the map, which the checks treat as not handled here.
    */
   private static final SparseIntArray layoutIdMap = new SparseIntArray(2);

   static {
      layoutIdMap.put(R.layout.task_activity_task, 1);
      layoutIdMap.put(R.layout.task_fragment_task_list_base, 2);
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      int localLayoutId = layoutIdMap.get(layoutId);
      if(localLayoutId > 0) {
         Object tag = view.getTag();
         // A known layout whose root has no tag throws instead of returning null.
         if(tag == null) {
            throw new RuntimeException("view must have a tag");
         }

         switch(localLayoutId) {
         case 1:
            // The tag must be exactly the layout path with the _0 suffix; anything else throws
            // IllegalArgumentException rather than building a binding for the wrong view.
            if(!"layout/task_activity_task_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for task_activity_task is invalid. Received: " + tag);
            }

            return new TaskItemBinding(component, view);
         case 2:
            if(!"layout/task_fragment_task_list_base_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for task_fragment_task_list_base is invalid. Received: " + tag);
            }

            return new TaskHistoryBinding(component, view);
         default:
            return null;
         }
      } else {
         return null;
      }
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      // No multi-root layout is handled here: a known layout whose first view has no tag throws,
      // and every other case returns null.
      if(views != null && views.length != 0 && layoutIdMap.get(layoutId) > 0 && views[0].getTag() == null) {
         throw new RuntimeException("view must have a tag");
      } else {
         return null;
      }
   }

   @Override
   public List<DataBinderMapper> collectDependencies() {
      ArrayList<DataBinderMapper> mappers = new ArrayList<>(1);
      mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return mappers;
   }

   @Override
   public int getLayoutId(String tag) {
      if("layout/task_activity_task_0".equals(tag)) {
         return R.layout.task_activity_task;
      }
      // Any other tag, null included, returns 0.
      return "layout/task_fragment_task_list_base_0".equals(tag) ? R.layout.task_fragment_task_list_base : 0;
   }

   @Override
   public String convertBrIdToString(int localId) {
      // Ids other than these three give null.
      switch(localId) {
      case BR._all:
         return "_all";
      case BR.historyNum:
         return "historyNum";
      case BR.task:
         return "task";
      default:
         return null;
      }
   }
}
