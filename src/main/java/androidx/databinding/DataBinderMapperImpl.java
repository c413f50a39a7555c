package androidx.databinding;

/**
 * The mapper DataBindingUtil loads (the data-binding compiler's output, written by hand here): it
 * joins the app's mapper and the task module's. The app's is added by package name (loaded as
 * <package>.DataBinderMapperImpl on the first binding lookup); the task module's mapper has its
 * own class name, so it is added as an instance.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.zenverio.goms.kmg");
        addMapper(new com.zenverio.goms.task.TaskDataBinderMapper());
    }
}
