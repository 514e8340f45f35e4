package rooms

import app.result.ChatResultState
import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import app.velvorio.model.RoomsInfo
import app.wards.Ward
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow

/**
 * The signed-in user on the rooms (class) side, loaded from the rooms server when the user logs
 * in: [roomsInfo] is the user, [rooms] a guardian's wards (the entries of the rooms menu) and
 * [selectedRoom] the ward being looked at (the first until another is picked). A student has no
 * wards; their own account is the selected entry.
 */
class RoomsInfoRepository(private val api: RoomsApi) {
    private val _roomsInfo = MutableStateFlow(RoomsInfo())
    val roomsInfo: StateFlow<RoomsInfo> = _roomsInfo.asStateFlow()

    private val _rooms = MutableStateFlow<List<Ward>>(emptyList())
    val rooms: MutableStateFlow<List<Ward>> get() = _rooms

    private val _selectedRoom = MutableStateFlow(Ward())
    val selectedRoom: StateFlow<Ward> = _selectedRoom.asStateFlow()

    /** The selected room and the rooms info, writable for the sign-out to reset. */
    val roomsState: MutableStateFlow<Ward> get() = _selectedRoom
    val infoState: MutableStateFlow<RoomsInfo> get() = _roomsInfo

    /**
     * Loads the user of the rooms server (of [tenantId], or the user's own organization when null),
     * emitting the loaded info or the server's error. Wards of every load are kept together, so a
     * guardian with wards in several organizations sees them all.
     */
    fun load(tenantId: Long?): Flow<ChatResultState<RoomsInfo>> = flow {
        val response = try {
            api.getRoomsInfo(tenantId)
        } catch (e: Exception) {
            emit(ChatError(null, e.message, -1))
            return@flow
        }
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            emit(ChatError(null, response.message(), response.code()))
            return@flow
        }
        val wards = body.wards.orEmpty().map { Ward(it.id, it.firstName, it.lastName, it.avatarUrl, it.schoolName) }
        val info = RoomsInfo(
            body.id, body.userId, "${body.firstName} ${body.lastName}".trim(), body.role, body.schoolName,
            body.profilePictureUrl, (_rooms.value + wards).distinctBy { it.id },
        )
        _roomsInfo.value = info
        _rooms.value = info.wards
        if (_selectedRoom.value.id.isEmpty() || info.wards.none { it.id == _selectedRoom.value.id }) {
            _selectedRoom.value = info.wards.firstOrNull()
                ?: Ward(info.userId, body.firstName, body.lastName, info.profilePictureUrl, info.schoolName)
        }
        emit(ChatLoaded(info))
    }

    /** Looks at the ward [studentId]; an unknown id changes nothing. */
    suspend fun selectStudent(studentId: String) {
        _rooms.value.firstOrNull { it.id == studentId }?.let { _selectedRoom.value = it }
    }

    /** Forgets the user, at logout. */
    fun clear() {
        _roomsInfo.value = RoomsInfo()
        _rooms.value = emptyList()
        _selectedRoom.value = Ward()
    }
}
