package app.pbis.api

/** The behavior (PBIS) endpoints of the rooms API, which the container builds under this name. */
typealias PbisApi = behavior.BehaviorApi
