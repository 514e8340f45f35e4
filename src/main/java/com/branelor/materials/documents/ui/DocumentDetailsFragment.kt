/*
 * Shows one document's details. initData asks the view model to load the document named by the
 * navigation argument. The view model is bound to the layout, which reads its state from there.
 * The toolbar's navigation icon goes back through the view model.
 */
package com.branelor.materials.documents.ui

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.common.base.NavigationViewModel
import com.branelor.arviola.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.DocumentDetailsFragmentBinding
import app.documents.flows.DocumentDetailsFragmentArgs

@AndroidEntryPoint
class DocumentDetailsFragment :
    Hilt_DocumentDetailsFragment<DocumentDetailsFragmentBinding>() {

    private val navArgs by navArgs<DocumentDetailsFragmentArgs>()
    private val viewModel: DocumentDetailsViewModel by viewModels()

    override fun getLayoutId() = R.layout.document_details_fragment

    override fun getBaseViewModel(): NavigationViewModel = viewModel

    override fun initData() {
        lifecycleScope.launchWhenCreated {
            // The navigation argument names the document; its details are read from the server
            // once the lifecycle reaches CREATED.
            viewModel.loadDocument(navArgs.documentId)
        }
    }

    override fun initBinding() {
        // With the view's lifecycle as owner, LiveData bound in the layout updates only while the
        // view exists and stops when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
    }

    override fun initViews() {
        binding.viewModel = viewModel
        binding.toolbar.setNavigationOnClickListener { viewModel.navigateBack() }
    }
}
