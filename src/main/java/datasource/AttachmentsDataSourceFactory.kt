package datasource

/** The thread attachments' page source, under the name its view model takes it by. */
typealias AttachmentsDataSourceFactory = app.coroutines.state.MessagesThreadAttachmentsDataSourceFactory
