/*
 * Maps a class's information page for the screen: a loaded DTO becomes a ClassInfoUI, and anything
 * else becomes an error.
 */
package app.classinfo.data

import app.classinfo.ClassInfoUI
import app.classinfo.source.ClassInfoDataSource
import app.mapping.ResponseMapper
import app.result.ChatResultState
import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded

/** A class's information page, mapped for the screen by [responseMapper]. */
class ClassInfoDataRepository(
    private val classInfoDataSource: ClassInfoDataSource,
    private val responseMapper: ResponseMapper,
) {
    /**
     * The source builds ChatLoaded only from a non-null body, so data is set here; any other
     * result keeps its message and code.
     */
    suspend fun getClassInfo(classId: String): ChatResultState<ClassInfoUI> =
        when (val result = classInfoDataSource.fetchClassInfo(classId)) {
            is ChatLoaded -> ChatLoaded(responseMapper.toClassInfo(result.data!!))
            else -> ChatError(null, result.message, result.code)
        }
}
