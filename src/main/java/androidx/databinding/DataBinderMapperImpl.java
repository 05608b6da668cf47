package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name: it hands on to the app's own mapper, which in
 * turn collects the library adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cu.jaco.datamax.DataBinderMapperImpl());
  }
}
