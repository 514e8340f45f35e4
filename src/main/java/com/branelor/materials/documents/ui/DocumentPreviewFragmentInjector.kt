package com.branelor.materials.documents.ui

/** What the fragment component does for [DocumentPreviewFragment]: sets its injected fields. */
interface DocumentPreviewFragmentInjector {
    fun injectDocumentPreviewFragment(fragment: DocumentPreviewFragment)
}
