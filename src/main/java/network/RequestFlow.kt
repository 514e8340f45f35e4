package network

import app.auth.AuthRepository
import app.formslist.FormsListRepository
import kotlinx.coroutines.flow.Flow
import rooms.RoomsInfoRepository

/**
 * A request made into a flow: [kind] picks the call on [target], with [argument].
 * 1: the organization's mobile settings for the signed-in session ([target] the AuthRepository);
 * 4: the user's account on the rooms side, of the tenant [argument] or the user's own organization
 * ([target] the RoomsInfoRepository).
 */
class RequestFlow(private val target: Any, private val kind: Int, private val argument: Any?) {
    // The forms list's submit: RequestFlow(formsRepository, submitFormUrl, body, 1) sends [argument]
    // (the filled-in form) to [url] ([target] the FormsListRepository).
    private var url: String? = null

    constructor(target: Any, url: String, body: Any, kind: Int) : this(target, kind, body) {
        this.url = url
    }

    val flow: Flow<Any?>
        get() = when (kind) {
            1 -> url?.let { (target as FormsListRepository).submitForm(it, argument!!) }
                ?: (target as AuthRepository).getMobileSettings()
            4 -> (target as RoomsInfoRepository).load(argument as Long?)
            else -> throw IllegalArgumentException("RequestFlow kind $kind")
        }
}
