package overview

import androidx.lifecycle.LiveData

/**
 * A screen's model as the classwork mapping switch (`app.classwork.actions.MappingLambda` 0, 1) reads
 * it: its [primaryLiveData] and [secondaryLiveData]. Nothing else reads or makes one.
 */
class OverviewModel(
    val primaryLiveData: LiveData<*>,
    val secondaryLiveData: LiveData<*>,
)
