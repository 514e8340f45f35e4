package app.pbis.notes

import com.branelor.pbis.behavior.BehaviorViewModel
import kotlinx.coroutines.CoroutineScope
import repository.RewardsResult
import repository.StudentInfoResult

/** Loads the rewards of the behavior screen's class, for StudentNotesLoader. */
class LoadRewardsTask(private val viewModel: BehaviorViewModel) : suspend (CoroutineScope) -> RewardsResult {
    override suspend fun invoke(scope: CoroutineScope): RewardsResult =
        viewModel.fetchClassRewardsUseCase(viewModel.classId)
}

/** Loads the behavior screen's student (points and incentives), for StudentNotesLoader. */
class LoadStudentTask(private val viewModel: BehaviorViewModel) : suspend (CoroutineScope) -> StudentInfoResult {
    override suspend fun invoke(scope: CoroutineScope): StudentInfoResult =
        viewModel.fetchStudentOverviewUseCase.invoke(viewModel.classId, viewModel.studentId)
}
