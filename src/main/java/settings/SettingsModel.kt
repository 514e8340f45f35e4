package settings

import androidx.lifecycle.LiveData

/**
 * A screen's model as the classwork mapping switch (`app.classwork.actions.MappingLambda` 29 and up) reads
 * it: its [primaryLiveData]. Nothing else reads or makes one.
 */
class SettingsModel(
    val primaryLiveData: LiveData<*>,
)
