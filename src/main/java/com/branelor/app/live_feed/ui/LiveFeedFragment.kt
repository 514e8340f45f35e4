/*
 * Shows the live feed list and connects its views to LiveFeedViewModel. setupViews creates the
 * adapter from the view model and adds the divider decoration. It then attaches the adapter and
 * the toolbar menu listener, and registers one LiveFeedFragmentCallback on each of four view model
 * sources. setupBinding hands the same view model to the generated binding and flags it for
 * rebinding.
 */
package com.branelor.app.live_feed.ui

import androidx.fragment.app.f0_2
import androidx.fragment.app.n1_2
import androidx.recyclerview.widget.x_2
import app.common.base.NavigationViewModel
import com.branelor.arviola.R
import databinding.LiveFeedFragmentBinding
import databinding.LiveFeedFragmentBindingImpl
import gm.b_2
import livefeed.LiveFeedAdapter
import livefeed.LiveFeedFragmentCallback
import m4.c_2
import m4.d_2
import m4.e_2
import m4.f_2
import mr.z_2

class LiveFeedFragment :
    Hilt_LiveFeedFragment<LiveFeedFragmentBinding>() {

    /**
     * Assigned only in setupViews, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: LiveFeedAdapter

    /**
     * Built when the fragment instance is constructed; the viewModel getter reads its value
     * property on every access.
     */
    private val viewModelLazy = run {
        val ownerProducer = n1_2<Any>(14, this)
        val owner = b_2.I(no.e_2.NONE, c_2(ownerProducer, 3))
        z_2.K(
            this,
            LiveFeedViewModel::class,
            d_2(owner, 3),
            e_2(owner, 3),
            f_2(this, owner, 3)
        )
    }

    val viewModel: LiveFeedViewModel
        get() = viewModelLazy.value

    /**
     * The base class receives the same view model instance that the rest of this fragment uses.
     */
    override fun getBaseViewModel(): NavigationViewModel = viewModel

    override val layoutResId: Int = R.layout.live_feed_fragment

    override fun setupViews() {
        val binding = requireBinding()

        // Every callback here takes this fragment plus an integer (0 to 3 across setupViews), one
        // distinct value per observed source.
        viewModel.organizationLogo.e(y(), LiveFeedFragmentCallback(this, 0))

        // A new adapter replaces any earlier one each time setupViews runs; it shares the
        // fragment's view model.
        adapter = LiveFeedAdapter(viewModel)

        binding.liveFeedList.f(
            x_2(c0())
                .apply {
                    // When the drawable lookup returns null, the decoration's field a is left
                    // unchanged.
                    c0.c_2.b(this@LiveFeedFragment.c0(), R.drawable.divider)?.let { drawable ->
                        a = drawable
                    }
                }
        )

        binding.liveFeedList.setAdapter(adapter)

        binding.toolbar.setOnMenuItemClickListener(f0_2(3, this))

        // These three registrations follow the adapter assignment, so their callbacks run after
        // the list already has its adapter.
        viewModel.pagedList.e(y(), LiveFeedFragmentCallback(this, 1))
        viewModel.refreshState.e(y(), LiveFeedFragmentCallback(this, 2))
        viewModel.selectedItemState.e(y(), LiveFeedFragmentCallback(this, 3))
    }

    override fun setupBinding() {
        val binding = requireBinding()
        val model = viewModel
        // The cast requires the generated Impl class; any other binding type throws
        // ClassCastException.
        val bindingImpl = binding as LiveFeedFragmentBindingImpl
        // Sets the layout's view model variable, marks it dirty and requests a rebind
        bindingImpl.viewModel = model
        synchronized(bindingImpl) {
            // OR only sets the 8 bit and keeps the others, e.g. flags 5 become 13.
            bindingImpl.dirtyFlags = bindingImpl.dirtyFlags or 8L
        }
        bindingImpl.f(45)
        bindingImpl.G()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
