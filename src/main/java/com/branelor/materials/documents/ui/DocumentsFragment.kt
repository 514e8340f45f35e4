/*
 * Lists the documents of a folder tree. DocumentsListViewModel supplies the documents,
 * breadcrumbs, titles, download requests and view states, which the fragment binds to the adapter,
 * the breadcrumb view and the toolbar. Tapping an entry stores its options and opens its options
 * sheet through DocumentActionHandler. The sheet's choices come back through documentClickListener
 * to listViewModel.onDocumentAction. Back moves up the folder path before leaving the screen.
 * initBinding reads the lateinit adapter, so initData must have built it first.
 */
package com.branelor.materials.documents.ui

import adapters.DocumentsAdapter
import android.app.SearchManager
import android.content.Context
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import base.DebouncingQueryTextListener
import breadcrumb.BreadCrumbItem
import app.common.base.NavigationViewModel
import app.documents.flows.ActionDocumentPreviewToDetails
import app.documents.flows.DocumentActionHandler
import com.branelor.arviola.R
import com.branelor.core_ui.SharedMenuViewModel
import com.branelor.materials.documents.ui.models.DocumentOptions
import com.branelor.materials.documents.ui.models.DownloadAction
import com.branelor.materials.documents.ui.models.ShowOptionsAction
import common.ResourceObserver
import dagger.hilt.android.AndroidEntryPoint
import extensions.isValidId
import databinding.DocumentsFragmentBinding
import files.DownloadFileManager
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.documentmapper.DocumentMapper as AppUtils

@AndroidEntryPoint
class DocumentsFragment : Hilt_DocumentsFragment<DocumentsFragmentBinding>() {

    @Inject
    lateinit var mapper: AppUtils

    @Inject
    lateinit var downloadFileManager: DownloadFileManager

    lateinit var searchItem: MenuItem

    lateinit var searchView: SearchView

    /**
     * Null until an entry is tapped. documentClickListener passes it to the view model as it
     * stands, which can be null.
     */
    var documentOptions: DocumentOptions? = null

    /** [documentOptions] under the name the action handler uses: empty options until one is chosen. */
    var selectedDocument: DocumentOptions
        get() = documentOptions ?: DocumentOptions()
        set(value) {
            // Setting it replaces the empty DocumentOptions the getter would otherwise return.
            documentOptions = value
        }

    lateinit var adapter: DocumentsAdapter

    val listViewModel: DocumentsListViewModel by viewModels()
    val sharedMenuViewModel: SharedMenuViewModel by activityViewModels()

    /**
     * Each choice from the options sheet is paired with the options of the entry tapped last.
     */
    val documentClickListener: (DocumentsAdapter.AdapterClickState) -> Unit = { clickState ->
        listViewModel.onDocumentAction(clickState, documentOptions)
    }

    /**
     * A nonzero value makes initViews open that folder; 0 means there is no folder to open.
     */
    var pendingFolderId = 0L

    override fun getLayoutId() = R.layout.documents_fragment

    override fun getBaseViewModel(): NavigationViewModel = listViewModel


    override fun initBinding() {
        binding.viewModel = listViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        val swipeRefresh = binding.swipeRefresh
        // The refresh spinner is cleared right after the reload is requested, without waiting for
        // it to finish.
        swipeRefresh.setOnRefreshListener {
            listViewModel.refresh()
            swipeRefresh.isRefreshing = false
        }
        // The adapter is attached only when the list does not already hold a DocumentsAdapter.
        if (binding.documentsList.adapter !is DocumentsAdapter) {
            binding.documentsList.adapter = adapter
        }
        // The callback is tied to the view's lifecycle, so it is removed with the view and
        // registered again for each new view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back goes up a folder; from the top folder it goes on to the activity's back.
                    if (listViewModel.folderPath.value.size > 1) return listViewModel.selectFolder(-1)
                    // The callback is disabled before dispatching back again; otherwise the
                    // dispatcher would call it again, recursively. It is enabled afterwards so the
                    // next back press is handled here.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        )
        binding.primaryDownload.setOnClickListener {
            // Tapping the download panel asks the view model to dismiss it.
            listViewModel.dismissDownloadPanel()
        }
        binding.filterSheet.setListener {
        }
    }

    override fun initData() {
        // The adapter is built once for each fragment instance and kept when the view is rebuilt.
        // Its tap callback looks the entry up in the current list by id; if the id is absent,
        // nothing opens.
        if (!::adapter.isInitialized) {
            adapter = DocumentsAdapter(listViewModel) { options ->
                documentOptions = options
                // The entry's options sheet opens through the screen's action handler.
                adapter.currentList.firstOrNull { it.id == options.id }
                    ?.let { DocumentActionHandler(this, 3)(ShowOptionsAction(it)) }
            }
        }
    }

    override fun initViews() {
        binding.toolbar.menu.findItem(R.id.menu_view_details)
            .setOnMenuItemClickListener {
                // The open folder's details.
                listViewModel.navigate(ActionDocumentPreviewToDetails(listViewModel.currentFolder.value.folderId.toString()))
                true
            }

        // The pending folder opens on the fragment's lifecycle scope.
        if (pendingFolderId != 0L) {
            lifecycleScope.launch {
                listViewModel.openFolder(pendingFolderId)
            }
        }

        // A null busy state counts as not busy. The title and subtitle set here hold only until
        // the breadcrumbs and organizationName observers below overwrite them.
        val isBusy = sharedMenuViewModel.isBusyState.value ?: false
        if (isBusy) {
            listViewModel.title.value = ""
            listViewModel.subTitle.value = listViewModel.rootFolder.value.data?.name
        } else {
            listViewModel.title.value = listViewModel.getDirectory.value?.name ?: ""
            listViewModel.subTitle.value = listViewModel.organizationName.value ?: ""
        }

        listViewModel.breadcrumbs.asLiveData().observe(viewLifecycleOwner) { folders ->
            binding.breadCrumbView.setBreadCrumbList(
                folders.map { BreadCrumbItem(it.folderName ?: "", it.folderId) }.toMutableList()
            )
            // The toolbar names the open folder, whose details its menu shows.
            listViewModel.title.value = folders.lastOrNull()?.folderName.orEmpty()
            // The details item is shown only when the last breadcrumb's id passes isValidId. An
            // empty path gives a null id.
            binding.toolbar.menu.findItem(R.id.menu_view_details).isVisible = folders.lastOrNull()?.folderId.isValidId()
        }
        // A folder of the path that is tapped opens again, and the path ends there.
        binding.breadCrumbView.onItemClick = { listViewModel.navigateUp(it) }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted list replaces the adapter contents. This collector runs on the
            // view's lifecycle scope, not the fragment's.
            listViewModel.documents.collect { adapter.submitList(it) }
        }

        listViewModel.currentFolderState.observe(viewLifecycleOwner) { }
        // The subtitle names the organization.
        listViewModel.organizationName.observe(viewLifecycleOwner) { listViewModel.subTitle.value = it }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Collection runs only while the view is at least STARTED.
            listViewModel.downloadState.collect { options ->
                // The download panel shows while a file is asked for, and the file is fetched once:
                // a view made again shows the panel of a download already started.
                binding.primaryDownload.visibility = if (options == null) View.GONE else View.VISIBLE
                // takeIf compares by equality, so options equal to the stored ones are skipped
                // even if they are a new object. For example, emitting A, then A again, then B
                // fetches A once and B once.
                options?.takeIf { it != listViewModel.downloadStarted }?.let {
                    listViewModel.downloadStarted = it
                    DocumentActionHandler(this@DocumentsFragment, 1)(DownloadAction(it))
                }
            }
        }

        // Each view state reaches DocumentActionHandler through ResourceObserver.
        listViewModel.viewStateLive.observe(viewLifecycleOwner, ResourceObserver { DocumentActionHandler(this, 6)(it) })

        searchItem = binding.toolbar.menu.findItem(R.id.menu_search)
        searchView = searchItem.actionView as SearchView
        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // The search view takes its searchable configuration from this activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))

        // Query changes are debounced on the fragment's lifecycle scope
        val coroutineScope = lifecycle.coroutineScope
        // The Ref holds the listener's current job between queries. A null query is searched as an
        // empty string.
        val searchJob = Ref.ObjectRef<Job?>()
        searchView.setOnQueryTextListener(
            DebouncingQueryTextListener(searchJob, coroutineScope) { query ->
                listViewModel.search(query.orEmpty())
            }
        )

        // Both handlers return true, so the search item always expands and collapses.
        MenuItemCompat.setOnActionExpandListener(
            searchItem,
            object : MenuItemCompat.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean = true
            }
        )

    }



    override fun M() {
        super.M()
        val fileManager = downloadFileManager
        val activity = requireActivity()
        // Stop listening for download broadcasts
        fileManager.receiver?.let { activity.unregisterReceiver(it) }
        // Clearing the receiver after unregistering makes a second call skip unregisterReceiver,
        // which throws for a receiver that is not registered.
        fileManager.receiver = null
    }
}
