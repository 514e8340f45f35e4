package app.di.modules

import android.content.Context
import androidx.room.Room
import app.chat.db.MessagesDatabase

/** Builds the chat's storage: one [MessagesDatabase] in the app's databases folder. */
class MessagingModule {
    fun provideDatabase(context: Context): MessagesDatabase =
        Room.databaseBuilder(context, MessagesDatabase::class.java, MessagesDatabase.NAME).build()
}
