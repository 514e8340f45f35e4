/*
 * Fetches the given key through the school app repository, passing the view model's sku and null.
 */
package app.main

import com.branelor.app.main.activity.MainActivityViewModel

class RequestContinuation(private val model: MainActivityViewModel, private val key: String)
{
    suspend fun invoke()
    {
        model.schoolAppRepository.fetch(key, model.sku, null)
    }
}
