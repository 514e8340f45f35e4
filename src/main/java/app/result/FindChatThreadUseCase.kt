package app.result

/** Finding a class's existing thread with given members, under the names the thread view model uses. */
typealias FindChatThreadUseCase = ResultWrapper
typealias DefaultFindChatThreadUseCase = ResultWrapper
