package files

import androidx.lifecycle.LiveData

/**
 * A screen's model as the classwork mapping switch (`app.classwork.actions.MappingLambda` 24, 25) reads
 * it: its [mainLiveData] and [auxiliaryLiveData]. Nothing else reads or makes one.
 */
class FilesModel(
    val mainLiveData: LiveData<*>,
    val auxiliaryLiveData: LiveData<*>,
)
