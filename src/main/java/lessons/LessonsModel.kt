package lessons

import androidx.lifecycle.LiveData

/**
 * A screen's model as the classwork mapping switch (`app.classwork.actions.MappingLambda` 10, 11) reads
 * it: its [mainLiveData] and [auxiliaryLiveData]. Nothing else reads or makes one.
 */
class LessonsModel(
    val mainLiveData: LiveData<*>,
    val auxiliaryLiveData: LiveData<*>,
)
