package feed

import androidx.lifecycle.LiveData

/**
 * A screen's model as the classwork mapping switch (`app.classwork.actions.MappingLambda` 8, 9) reads
 * it: its [mainLiveData] and [auxiliaryLiveData]. Nothing else reads or makes one.
 */
class FeedModel(
    val mainLiveData: LiveData<*>,
    val auxiliaryLiveData: LiveData<*>,
)
