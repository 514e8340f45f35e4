/*
 * Loads the language list from the bundled languages.json asset. The file is read into a buffer
 * sized by available(), decoded as UTF-8, parsed by Gson into LanguagesDTO, and each entry is
 * mapped to a Language of its language and code.
 */
package app.settings.ui

import android.content.Context
import com.branelor.media.settings.ui.LanguagesDTO
import com.google.gson.Gson
import app.support.core.TaggedHolder
import java.io.IOException
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import model.Language

class LanguagesLoader(val context: Context, val connector: TaggedHolder) : suspend (CoroutineScope) -> List<Language>? {
    override suspend fun invoke(scope: CoroutineScope): List<Language>? {
        return try {
            val fis = context.assets.open("languages.json")
            val size = fis.available()
            val buffer = ByteArray(size)
            fis.read(buffer)
            fis.close()
            val json = String(buffer, StandardCharsets.UTF_8)
            Gson().fromJson(json, LanguagesDTO::class.java).languages.map { Language(it.language, it.code) }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
