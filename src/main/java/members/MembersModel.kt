package members

import androidx.lifecycle.LiveData

/**
 * A screen's model as the classwork mapping switch (`app.classwork.actions.MappingLambda` 17, 18) reads
 * it: its [mainLiveData] and [auxiliaryLiveData]. Nothing else reads or makes one.
 */
class MembersModel(
    val mainLiveData: LiveData<*>,
    val auxiliaryLiveData: LiveData<*>,
)
