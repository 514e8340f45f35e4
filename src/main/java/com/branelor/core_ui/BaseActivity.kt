/*
 * Inflates a data-binding layout as the content view, then runs the toolbar, listener and view
 * set-up hooks in that order.
 */
package com.branelor.core_ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseActivity<LayoutBinding : ViewDataBinding> : AppCompatActivity() {

    lateinit var binding: LayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutResId)
        // Lets LiveData in layout expressions update the views.
        binding.setLifecycleOwner(this)
        setupToolbar()
        setupListeners()
        setupViews()
    }

    abstract val layoutResId: Int

    abstract fun setupViews()

    open fun setupToolbar() {
    }

    open fun setupListeners() {
    }

}
