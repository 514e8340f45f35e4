package utils

import android.os.Bundle
import com.branelor.media.forms_v2.details.models.QuestionUI
import com.branelor.media.forms_v2.details.models.toQuestionUi
import com.branelor.media.forms_v2.provider.repository.models.FormElementDTO
import androidx.paging.PagingData
import androidx.paging.cachedIn
import extensions.isNotNullOrEmpty
import extensions.isNotNullOrZero
import extensions.isNullOrZero
import extensions.isPositive
import extensions.isTrue
import extensions.isValidId
import extensions.orFalse
import extensions.orTrue
import extensions.orZero
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import mapping.FormV2Mapper
import mapping.map

/**
 * The app's small value checks and defaults as statics, for callers that pass the value as an
 * argument (Java, and Kotlin written that way): each is the extension of the same name in
 * `extensions`, plus a few list, index and URL checks of their own.
 */
object ChatUtils {
    @JvmStatic fun orZero(value: Int?): Int = value.orZero()

    @JvmStatic fun orZero(value: Long?): Long = value.orZero()

    @JvmStatic fun orFalse(value: Boolean?): Boolean = value.orFalse()

    @JvmStatic fun orTrue(value: Boolean?): Boolean = value.orTrue()

    @JvmStatic fun isTrue(value: Boolean?): Boolean = value.isTrue()

    @JvmStatic fun isPositive(value: Int?): Boolean = value.isPositive()

    @JvmStatic fun isNonPositive(value: Int): Boolean = value <= 0

    @JvmStatic fun isNonZero(value: Int?): Boolean = value.isNotNullOrZero()

    @JvmStatic fun isNotNullOrZero(value: Int?): Boolean = value.isNotNullOrZero()

    @JvmStatic fun isNullOrZero(value: Int?): Boolean = value.isNullOrZero()

    /** Whether a time or id was set: there and not 0. */
    @JvmStatic fun isSet(value: Long?): Boolean = value != null && value != 0L

    @JvmStatic fun isValidId(id: Int?): Boolean = id.isValidId()

    @JvmStatic fun isValidId(id: Long?): Boolean = id.isValidId()

    @JvmStatic fun isValidId(id: String?): Boolean = id.isValidId()

    @JvmStatic fun isNotNullOrEmpty(value: CharSequence?): Boolean = value.isNotNullOrEmpty()

    /** [isNotNullOrEmpty], under the other name callers use. */
    @JvmStatic fun hasText(value: CharSequence?): Boolean = value.isNotNullOrEmpty()

    @JvmStatic fun isNullOrEmpty(value: Collection<*>?): Boolean = value.isNullOrEmpty()

    /** Whether the collection holds exactly one item. */
    @JvmStatic fun hasSingleItem(items: Collection<*>?): Boolean = items?.size == 1

    @JvmStatic fun areNotSame(first: Any?, second: Any?): Boolean = first != second

    /** Whether [index] is a list's first index. */
    @JvmStatic fun isLeadingIndex(index: Int): Boolean = index == 0

    /** Whether [index] comes after a list's first index. */
    @JvmStatic fun isTrailingIndex(index: Int): Boolean = index > 0

    /** Whether [url] points at Google Drive or Google Docs. */
    @JvmStatic
    fun isGoogleDriveUrl(url: String?): Boolean =
        url != null && (url.contains("drive.google.com") || url.contains("docs.google.com"))

    /** Whether a touch on a view with focus state [hasFocus] is kept from the parents. */
    @JvmStatic fun shouldIntercept(hasFocus: Boolean): Boolean = hasFocus

    @JvmStatic fun parseLong(value: String): Long = value.toLong()

    /** The id, or 0 when missing. */
    @JvmStatic fun toLongId(id: Long?): Long = id.orZero()

    /** The HTTP status code a failed call's error state carries. */
    @JvmStatic fun toStatusCode(code: Int): Int = code

    /** A Bundle holding [pairs]. */
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    /** [flow]'s paging data, cached in [scope] so new collectors share it. */
    @JvmStatic
    fun <T : Any> cachedIn(flow: Flow<PagingData<T>>, scope: CoroutineScope): Flow<PagingData<T>> =
        flow.cachedIn(scope)

    /** A form's elements as the questions its details screen shows, in order. */
    @JvmStatic
    fun mapQuestions(questions: List<FormElementDTO>): List<QuestionUI> = FormV2Mapper().map(questions).map { it.toQuestionUi() }
}
