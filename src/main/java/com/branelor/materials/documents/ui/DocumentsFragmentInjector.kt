package com.branelor.materials.documents.ui

/** What the fragment component does for [DocumentsFragment]: sets its injected fields. */
interface DocumentsFragmentInjector {
    fun injectDocumentsFragment(fragment: DocumentsFragment)
}
