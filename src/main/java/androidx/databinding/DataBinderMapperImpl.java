package androidx.databinding;

/**
 * Normally generated into the app by the data-binding compiler: DataBindingUtil creates this class by name and
 * asks the app's mapper (and, through its dependencies, the base module's and the library's) for each binding.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.caldenex.child.DataBinderMapperImpl());
  }
}
