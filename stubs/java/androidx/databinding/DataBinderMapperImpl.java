// Stand-in for androidx.databinding.DataBinderMapperImpl, which the Android Gradle plugin generates into every
// data-binding app and DataBindingUtil instantiates: it merges the binder mappers of the in-tree library
// pieces, loaded by name when DataBindingUtil first needs them.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.app.imagepickerlibrary.DataBinderMapperImpl");
        addMapper("com.elmenix.multiselectspinner.DataBinderMapperImpl");
    }
}
