package app.mappers

/** What the mapper offers the sign-in side: nothing is called on it through this type. */
interface AuthRepository
