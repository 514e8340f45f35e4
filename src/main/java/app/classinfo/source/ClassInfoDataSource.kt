package app.classinfo.source

import app.classinfo.api.ClassInfoApi
import app.classinfo.api.ClassInfoDTO
import app.result.ChatResultState
import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded

/** Fetches a class's information page; a failed call gives a [ChatError] with the server's message and code. */
class ClassInfoDataSource(private val classInfoApi: ClassInfoApi) {
    suspend fun fetchClassInfo(classId: String): ChatResultState<ClassInfoDTO> {
        val response = try {
            classInfoApi.getClassInfo(classId)
        } catch (e: java.io.IOException) {
            return ChatError(null, e.message)
        }
        val body = response.body()
        return if (response.isSuccessful && body != null) ChatLoaded(body)
        else ChatError(null, response.message(), response.code())
    }
}
