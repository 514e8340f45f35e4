package com.branelor.materials.documents.databinding

/** The preview screen's binding, under the name its web view client knows it by. */
typealias FragmentDocumentPreviewBinding = databinding.DocumentPreviewFragmentBinding
