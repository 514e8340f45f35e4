/*
 * Wraps one NewsViewModel data source call as a zero-argument function. index 0 refreshes, 1
 * retries, and any other value invalidates.
 */
package app.media.ui

import com.branelor.media.news.ui.NewsViewModel
import kotlin.jvm.internal.Lambda

class NewsViewModelActionLambda(
    val model: NewsViewModel, val index: Int
) : Lambda<Unit>(
    0
), () -> Unit {

    fun dispatch(): Unit = when (index) {
        0 -> model.dataSourceFactory.refresh()
        1 -> model.dataSourceFactory.retry()
        else -> model.dataSourceFactory.invalidate()
    }

    override fun invoke() {
        dispatch()
    }
}
