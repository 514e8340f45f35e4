package pagination

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.branelor.media.forms_v2.provider.domain.models.FormV2

/**
 * The forms list as its view model hands it to the screen: the forms, how many were found,
 * whether the last load worked, and the list's actions (reload, search, a form's strip colour).
 * [onReset] runs when the view model is cleared.
 */
@Suppress("DEPRECATION")
class FormsState(
    val pagedForms: LiveData<PagedList<FormV2>>,
    val formsCountLiveData: LiveData<Int>,
    val apiResponseStatusLiveData: LiveData<Boolean>,
    val invokeReloadAction: () -> Unit,
    val invokeSearchSingleFormAction: (String) -> Unit,
    val getColorForStrip: (String) -> Int,
    val onReset: () -> Unit = {},
)
