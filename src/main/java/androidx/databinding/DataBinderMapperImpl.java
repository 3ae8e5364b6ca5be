package androidx.databinding;

/**
 * Created by DataBindingUtil: the app's mapper, which the data binding compiler would write.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.pelrotia.tsumutsumu.DataBinderMapperImpl());
  }
}
