package app.flow

/** A list source a holder keeps: page-keyed (`app.flowstate.PagingSource`) or positional (`AltPagingSource`). */
interface SourceBase
