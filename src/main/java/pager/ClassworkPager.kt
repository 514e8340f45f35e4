package pager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.paging.NetworkState
import com.branelor.classwork.ui.ClassWorkListItemType
import com.branelor.classwork.ui.ClassroomClassWorks

/**
 * The classwork list as its rows use it: the pages and their load states, and what a row's taps do
 * (open the item by its type, open it from the arrow, or go to the stream post that announced it,
 * which [openStreamEvent] tells the screen), and the list's [refresh] (a pull) and [retry], as the stream's
 * listing holds its own.
 */
class ClassworkPager(
    val pagedList: LiveData<PagedList<ClassroomClassWorks>>,
    val networkState: LiveData<NetworkState>,
    val refreshState: LiveData<NetworkState>,
    val onItemActionClicked: suspend (ClassWorkListItemType, ClassroomClassWorks) -> Unit,
    val onArrowClicked: suspend (Int, ClassroomClassWorks) -> Unit,
    val onStreamClicked: suspend (Int, ClassroomClassWorks) -> Unit,
    val refresh: () -> Unit,
    val retry: () -> Unit,
) {
    /** The item whose stream post the user asked to see. */
    val openStreamEvent = MutableLiveData<ClassroomClassWorks>()
}
