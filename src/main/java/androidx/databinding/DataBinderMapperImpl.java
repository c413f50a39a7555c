package androidx.databinding;

/**
 * The mapper DataBindingUtil loads (the data-binding compiler's output, written by hand here): it
 * joins the app's mapper and the task module's. They are added by name and loaded on the first
 * binding lookup.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.zenverio.goms.kmg.DataBinderMapperImpl");
        addMapper("com.zenverio.goms.task.TaskDataBinderMapper");
    }
}
