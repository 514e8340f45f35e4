package app.chat.messages

/**
 * The base of what a message's options sheet reports as chosen ([ChatSectionState]); the states
 * carry nothing and are told apart by identity.
 */
abstract class SchoolsRepository
