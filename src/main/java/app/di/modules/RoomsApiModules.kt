package app.di.modules

import app.assessments.api.AssessmentApi
import app.submissions.api.SubmissionApi
import retrofit2.Retrofit

/** Builds the assessment API on the rooms Retrofit instance, for the container. */
class AssessmentApiModule {
    fun provideAssessmentApi(retrofit: Retrofit): AssessmentApi = retrofit.create(AssessmentApi::class.java)
}

/** Builds the submission API on the rooms Retrofit instance, for the container. */
class SubmissionApiModule {
    fun provideSubmissionApi(retrofit: Retrofit): SubmissionApi = retrofit.create(SubmissionApi::class.java)
}
