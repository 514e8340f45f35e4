package app.classwork.actions

/**
 * Observers that act on nothing: observing keeps a LiveData active, so a MediatorLiveData (the
 * settings' schools) or a mapped LiveData (the notification groups) keeps pulling from its source.
 */
object ObserverLambdas {
    val onNotificationGroups: (Any?) -> Unit = {}
    val onSchools: (Any?) -> Unit = {}
}
