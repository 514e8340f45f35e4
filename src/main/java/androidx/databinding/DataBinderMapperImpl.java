package androidx.databinding;

/**
 * The app's data-binding mapper, which DataBindingUtil looks up by this name: the app module's
 * mapper, which brings in the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.branelor.arviola.DataBinderMapperImpl());
        addMapper(new app.settings.ui.SettingsDataBinderMapperImpl());
    }
}
