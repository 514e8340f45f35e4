package repository

/** A module instance [app.di.ServiceComponent] is built with. Nothing reads it, so only the type is declared. */
class RepositoryModule
