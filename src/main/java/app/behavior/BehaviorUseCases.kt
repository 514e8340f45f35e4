package app.behavior

import app.pbis.PbisRepository
import repository.NotesResult
import repository.RewardsResult
import repository.StudentInfoResult

/** Loads the rewards a class offers. */
class FetchClassRewardsUseCase(private val pbisRepository: PbisRepository) {
    suspend operator fun invoke(classId: String): RewardsResult = pbisRepository.getClassRewards(classId)
}

/** Loads the teachers' notes about a student in a class. */
class FetchStudentNotesUseCase(private val pbisRepository: PbisRepository) {
    suspend operator fun invoke(studentUserId: String, classId: String): NotesResult =
        pbisRepository.getStudentNotes(studentUserId, classId)
}

/** Loads a student's points and the incentives they were given in a class. */
class FetchStudentOverviewUseCase(private val pbisRepository: PbisRepository) {
    suspend operator fun invoke(classId: String, studentUserId: String): StudentInfoResult =
        pbisRepository.getStudentInfo(classId, studentUserId)
}
