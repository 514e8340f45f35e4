package usecases

// The chat use cases under the package the assignment screens import them from.
typealias CreateChatThreadUseCase = app.support.core.CreateChatThreadUseCase
typealias SendMessageUseCase = app.support.core.SendMessageUseCase
