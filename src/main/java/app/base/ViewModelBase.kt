package app.base

import androidx.paging.DataSource

/** A paged list's source factory, as the rooms lists' holders (`app.flowstate.ActionHolder`) extend it. */
abstract class ViewModelBase : DataSource.Factory<Int, Any>()
