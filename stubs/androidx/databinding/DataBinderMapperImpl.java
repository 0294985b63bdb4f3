// Stand-in for the app-level androidx.databinding.DataBinderMapperImpl that the Android build
// generates (no such build here): the mapper DataBindingUtil asks, made of the app's own mapper and
// the mappers that one depends on.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.model.s.launcher.DataBinderMapperImpl());
    }
}
