package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up (generated in real builds): the app's own mapper, which in
 * turn brings the base adapters' one.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.evbefen.android.DataBinderMapperImpl());
  }
}
