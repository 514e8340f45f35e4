package com.branelor.core_ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import app.common.base.NavigationViewModel
import coreui.navController
import kotlinx.coroutines.launch

abstract class BaseFragment<LayoutBinding : ViewDataBinding> : Fragment() {
    lateinit var binding: LayoutBinding

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before any view exists. Adapters made here survive view
        // recreation, and this hook must not touch binding.
        initAdapter()
        createAdapter()
    }

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, layoutResId, container, false)
        // Tied to the view's lifecycle, not the fragment's, so bindings stop when the view is
        // destroyed.
        binding.setLifecycleOwner(viewLifecycleOwner)
        bindViewModel()
        return binding.root
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeNavigation()
        // Screens name these steps differently; each runs here in this order: data and binding
        // first, then views, then observers.
        initData()
        initBinding()
        bindViews()
        setupBinding()
        initToolbar()
        bindAttachments()
        bindContent()
        // initViews runs before setupObservers, so observers see views already configured.
        initViews()
        initUI()
        setupViews()
        setUpViews()
        setupRecyclerView()
        bindEvents()
        bindVersionName()
        loadData()
        setupObservers()
        setUpObservers()
        observeViewModel()
        observeData()
        setupToolbarAndObservers()
        // Once per screen, so coming back to it does not open the same thread again.
        if (!threadFromArgsLoaded) {
            threadFromArgsLoaded = true
            loadThreadFromArgs()
        }
    }

    private var threadFromArgsLoaded = false

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        M()
    }

    /**
     * Acts on the navigation events of [navigationViewModel] with this fragment's NavController.
     * The flow is subscribed at once, so an event sent while the views are set up is kept, and
     * each event is acted on once the view is started.
     */
    private fun observeNavigation() {
        val events = navigationViewModel?.navEvents ?: return
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            events.collect { event -> owner.withStarted { navController().handle(event) } }
        }
    }


    open fun initAdapter() {}

    open fun initViews() {}

    abstract val layoutResId: Int

    open fun setupObservers() {}

    open fun bindViewModel() {}

    /** The view model whose navigation events this screen follows; null for none. */
    open val navigationViewModel: NavigationViewModel? get() = null

    open fun createAdapter() {}
    open fun initData() {}
    open fun initBinding() {}
    open fun bindViews() {}
    open fun setupBinding() {}
    open fun initToolbar() {}
    open fun bindAttachments() {}
    open fun bindContent() {}
    open fun initUI() {}
    open fun setupViews() {}
    open fun setUpViews() {}
    open fun setupRecyclerView() {}
    open fun bindEvents() {}
    open fun bindVersionName() {}
    open fun loadData() {}
    open fun setUpObservers() {}
    open fun observeViewModel() {}
    open fun observeData() {}
    open fun setupToolbarAndObservers() {}
    open fun loadThreadFromArgs() {}

    /** Runs when the view is destroyed. */
    open fun M() {}

    fun requireBinding(): LayoutBinding = binding

    /** The view's lifecycle owner. */
    fun y(): LifecycleOwner = viewLifecycleOwner

    fun c0(): Context = requireContext()

    fun s(): FragmentActivity = requireActivity()
}
