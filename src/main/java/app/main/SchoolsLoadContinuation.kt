/*
 * Passes the received list to the schools member of the view model's organization repository.
 */
package app.main

import kotlinx.coroutines.flow.l

import com.branelor.app.main.activity.MainActivityViewModel

class SchoolsLoadContinuation(private val model: MainActivityViewModel)
{
    suspend fun invoke(arg: List<*>)
    {
        model.organizationRepository.schools.l(arg)
    }
}
