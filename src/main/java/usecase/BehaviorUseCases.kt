package usecase

/** The behavior use cases under the names the behavior view model imports. */
typealias FetchClassRewardsUseCase = app.behavior.FetchClassRewardsUseCase
typealias FetchStudentNotesUseCase = app.behavior.FetchStudentNotesUseCase
typealias FetchStudentOverviewUseCase = app.behavior.FetchStudentOverviewUseCase
