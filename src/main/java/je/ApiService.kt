package je

import android.Manifest
import app.result.ChatResultState
import c8.NotificationPrefs
import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import com.branelor.schools_app_provider.repository.models.CreateNotificationsDeviceRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import rooms.RoomGroup

/**
 * The school-app repository: this app ([sku]) on this device as the school-app server knows it
 * ([schoolApp]: its schools, and the notification recipient the subscriptions name), and the
 * device's push token. [scope] is where the token registration runs, outliving the service that
 * asks for it.
 */
class ApiService(
    private val api: SchoolAppApi,
    private var sku: String,
    private var deviceId: String,
    val scope: CoroutineScope,
) {
    private val _schoolApp = MutableStateFlow<SchoolApp?>(null)
    val schoolApp: StateFlow<SchoolApp?> = _schoolApp.asStateFlow()

    /** The app's schools; empty until loaded. */
    val schools: Flow<List<RoomGroup>> = _schoolApp.map { it?.schools.orEmpty() }

    /** Reads the app [sku] for device [key] and keeps it. */
    suspend fun fetch(key: String, sku: String, extra: Any?): ChatResultState<SchoolApp> {
        this.sku = sku
        deviceId = key
        return load()
    }

    /** Reads the app again. */
    fun refresh(): Flow<ChatResultState<SchoolApp>> = flow { emit(load()) }

    /** Each push token recorded with the server (the last one kept for later collectors). */
    val pushToken = MutableSharedFlow<String>(replay = 1)

    /** Records the device's push token with the server, which answers with the app record. */
    suspend fun registerToken(token: String): ChatResultState<SchoolApp> =
        keep { api.createDevice(sku, CreateNotificationsDeviceRequestBody(token, deviceId)) }
            .also { if (it is ChatLoaded) pushToken.tryEmit(token) }

    private suspend fun load(): ChatResultState<SchoolApp> = keep { api.getSchoolApp(sku, deviceId) }

    private suspend fun keep(call: suspend () -> retrofit2.Response<SchoolAppDTO>): ChatResultState<SchoolApp> = try {
        val response = call()
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            ChatError(null, response.message(), response.code())
        } else {
            val app = SchoolApp(body.id, body.name, body.userId, body.schools.orEmpty().map { RoomGroup(it.id, it.name) })
            _schoolApp.value = app
            ChatLoaded(app)
        }
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        ChatError(null, e.message, -1)
    }

    // Asking for the notification permission, which the rooms-only class stream offers in a banner
    // (StreamsViewModel, StreamsFragment): whether each permission was asked for already is kept in
    // the app's settings.

    /** The app's settings; the container hands them over where it builds this repository. */
    lateinit var notificationPrefs: NotificationPrefs

    private val permissionChanges = MutableStateFlow(0)

    /** Whether the notification permission was asked for already, now and after each change. */
    val appFlow: Flow<Boolean>
        get() = permissionChanges.map { isPermissionRequested(Manifest.permission.POST_NOTIFICATIONS) }

    fun isPermissionRequested(permission: String): Boolean =
        notificationPrefs.sharedPreferences.getBoolean(PERMISSION_REQUESTED + permission, false)

    fun setRequested(permission: String, requested: Boolean) {
        notificationPrefs.putBoolean(PERMISSION_REQUESTED + permission, requested)
        permissionChanges.value++
    }

    private companion object {
        const val PERMISSION_REQUESTED = "permission_requested_"
    }
}
