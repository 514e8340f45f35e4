/*
 * Loads the behavior screen. It emits a loading state, then fetches rewards and student info
 * concurrently in the given scope. From these it builds the selected school, the redeemable reward
 * rows and the student's reward list, and writes them as one content state. A failed student
 * lookup ends with that result as the status, while a failed rewards call only leaves the reward
 * rows empty.
 */
package app.pbis.notes

import com.branelor.pbis.behavior.BehaviorViewModel

import content.ContentState
import extensions.toDisplayPoints
import loading.LoadingState
import repository.RewardsSuccess
import repository.StudentInfoSuccess
import sorting.ListComparator
import uimodel.ReportNoteSchool
import uimodel.RewardUI
import uimodel.SelectedSchool

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class StudentNotesLoader(private val viewModel: BehaviorViewModel) {

    suspend fun load(scope: CoroutineScope) {
        // A fresh BehaviorState replaces the whole state rather than a copy, so earlier content is
        // dropped while loading.
        viewModel.uiState.emit(BehaviorState(LoadingState))
        // Rewards and student info are requested in parallel; the student info is awaited first.
        val rewardsRequest = scope.async(block = LoadRewardsTask(viewModel))
        val studentRequest = scope.async(block = LoadStudentTask(viewModel))
        // If either task throws, await rethrows here and the state stays loading.
        val studentResult = studentRequest.await()
        val rewardsResult = rewardsRequest.await()
        // Both requests are awaited before this check, so a failed student lookup still waits for
        // the rewards call. It then ends the loading with its error, so the tabs stop their shimmer.
        if (studentResult !is StudentInfoSuccess) {
            viewModel.uiState.value = viewModel.uiState.value.copy(status = studentResult)
            return
        }
        val student = studentResult.data
        // The display name joins first and last name with one space. points is kept for the
        // availability check below.
        val selectedSchool = SelectedSchool(
            student.studentNumber,
            student.id,
            student.imageUrl,
            "${student.firstName} ${student.lastName}",
            student.points
        )
        // The list stays empty when the rewards call fails, and the screen still switches to
        // content.
        var contractedSchoolToApiSourceMap: List<ReportNoteSchool> = emptyList()
        if (rewardsResult is RewardsSuccess) {
            // A reward is available when the student's points reach its cost: 120 points against a
            // 100-point reward is available, 80 is not. The icon name gets ".png" appended.
            contractedSchoolToApiSourceMap = rewardsResult.data.map {
                ReportNoteSchool(
                    it.points.toDisplayPoints(),
                    it.id,
                    it.name,
                    "${it.icon}.png",
                    selectedSchool.points >= it.points
                )
            }
        }
        // These rewards come from the student info, not from the rewards call.
        val schoolToApiSourceMap = student.rewards.map {
            RewardUI(
                it.id,
                it.name,
                it.points,
                it.description,
                it.icon,
                it.category,
            )
        }

        // A single assignment sets the status, both reward lists and the school together, and the
        // schools are sorted with ListComparator before display.
        viewModel.uiState.value = viewModel.uiState.value.copy(status = ContentState, contractedSchools = contractedSchoolToApiSourceMap, selectedSchool = selectedSchool, schools = schoolToApiSourceMap.sortedWith(ListComparator(19)))
    }
}
