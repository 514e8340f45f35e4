package com.branelor.core_ui

import androidx.annotation.StringRes

/**
 * What a screen shows besides its data: whether it is loading, the message to show (a string
 * resource, 0 for none), whether the list is shown, and whether the message reports an error.
 */
data class ViewState(
    val isLoading: Boolean = false,
    @StringRes val message: Int = 0,
    val shouldDisplayList: Boolean = false,
    val isError: Boolean = false,
) {
    /** The message, under the name the screens read it by. */
    val label: Int get() = message

    /** Whether the loading indicator shows, which it does while loading. */
    val showLoader: Boolean get() = isLoading
}
