package com.branelor.app.application

import androidx.work.Configuration
import app.chat.worker.ChatWorkerFactory
import app.di.DependencyGraphHolder

/**
 * The app's Application, declared in the manifest: it builds the app's container (through
 * [DependencyGraphHolder]) and gives WorkManager the chat's worker factory, since the libraries'
 * manifests (and their start-up initialisers) are not merged into the app's.
 */
class SchoolApplication : DependencyGraphHolder(), Configuration.Provider {
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder()
        .setWorkerFactory(ChatWorkerFactory(container.chatThreadRepositoryProvider.get()))
        .build()
}
