package verification

/** The e-mail check by code, under the name the e-signature view model takes it by. */
typealias EmailVerificationRepository = app.wrappers.ChatWrapper
