package dagger.hilt.android.internal.managers

import android.app.Application
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory

/**
 * Module factory methods under the shrunk name: [a] is Hilt's provideApplication; [d], [e], [f], [h],
 * [i], [j] and [k] build the forms, home, live-feed, news, notifications, pages and staff APIs.
 */
object h_2 {
    fun a(module: ApplicationContextModule): Application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(module)

    // The school-app sections' APIs, from their modules and the shared Retrofit.
    fun d(module: app.di.modules.FormsApiModule, retrofit: retrofit2.Retrofit) = module.provideFormsApi(retrofit)

    fun e(module: app.di.modules.HomeApiModule, retrofit: retrofit2.Retrofit) = module.provideHomeApi(retrofit)

    fun f(module: app.di.modules.LiveFeedApiModule, retrofit: retrofit2.Retrofit) = module.provideLiveFeedApi(retrofit)

    fun h(module: app.di.modules.NewsApiModule, retrofit: retrofit2.Retrofit) = module.provideNewsApi(retrofit)

    fun i(module: app.di.modules.NotificationsApiModule, retrofit: retrofit2.Retrofit) = module.provideNotificationsApi(retrofit)

    fun j(module: app.di.modules.PagesApiModule, retrofit: retrofit2.Retrofit) = module.providePagesApi(retrofit)

    fun k(module: app.di.modules.StaffApiModule, retrofit: retrofit2.Retrofit) = module.provideStaffApi(retrofit)

    // The messaging module's factory (chat).

    /** The chat database the messaging module builds in [context]. */
    fun g(module: app.di.modules.MessagingModule, context: android.content.Context) = module.provideDatabase(context)

    // The class features' APIs, from their modules and the rooms Retrofit.
    fun b(module: app.di.modules.AssessmentApiModule, retrofit: retrofit2.Retrofit) = module.provideAssessmentApi(retrofit)

    fun l(module: app.di.modules.SubmissionApiModule, retrofit: retrofit2.Retrofit) = module.provideSubmissionApi(retrofit)

    // The schools menu's texts, from its module and the application context.
    fun m(module: app.di.modules.SchoolsModule, context: android.content.Context) = module.provideResourceProvider(context)

    // The file source's API, from its module and the rooms Retrofit.
    fun c(module: app.di.modules.FileSourceApiModule, retrofit: retrofit2.Retrofit) = module.provideFileSourceApi(retrofit)
}
