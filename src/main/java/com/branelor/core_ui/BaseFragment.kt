package com.branelor.core_ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class BaseFragment<LayoutBinding : ViewDataBinding> : Fragment() {
    lateinit var binding: LayoutBinding

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before any view exists. Adapters made here survive view
        // recreation, and this hook must not touch binding.
        initAdapter()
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
        // initViews runs before setupObservers, so observers see views already configured.
        initViews()
        setupObservers()
    }


    open fun initAdapter() {}

    open fun initViews() {}

    abstract val layoutResId: Int

    abstract fun setupObservers()

    open fun bindViewModel() {}
}
