package messages

import androidx.lifecycle.LiveData

/**
 * A screen's model as the classwork mapping switch (`app.classwork.actions.MappingLambda` 19, 20) reads
 * it: its [mainLiveData] and [auxiliaryLiveData]. Nothing else reads or makes one.
 */
class MessagesModel(
    val mainLiveData: LiveData<*>,
    val auxiliaryLiveData: LiveData<*>,
)
