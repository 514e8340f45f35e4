package com.branelor.app.submit_assignment

/** What the fragment component offers [PreviewGoogleClassroomFragment] (it injects nothing into it). */
interface PreviewGoogleClassroomFragmentInjector
