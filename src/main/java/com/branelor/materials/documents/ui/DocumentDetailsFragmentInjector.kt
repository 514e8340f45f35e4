package com.branelor.materials.documents.ui

/** What the fragment component offers [DocumentDetailsFragment] (it injects nothing into it). */
interface DocumentDetailsFragmentInjector
