/*
 * Shows the user's message threads in a list and opens a thread when navigation arguments name
 * one. setupViews wires the adapter, the tinted divider and the new-message button. It also feeds
 * the adapter from several sources: threadsLiveData and repository.messagesList both submit whole
 * lists, so whichever arrives last is shown. repliesMap updates scroll the list and set the
 * adapter's reply counts, unless a messagesList submission is marked in progress.
 */
package com.branelor.chat.ui

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.branelor.arviola.R
import app.chat.databinding.MessagesListFragmentBinding
import app.chat.messages.ListLifecycleCollector
import app.chat.messages.MessagesListFragmentArgs
import com.branelor.chat.models.MessageThread
import chat.ui.adapters.MessagesListAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MessagesListFragment : Hilt_MessagesListFragment<MessagesListFragmentBinding>() {

    val viewModel: MessagesListViewModel by viewModels()
    private val args: MessagesListFragmentArgs by navArgs()
    lateinit var adapter: MessagesListAdapter
    /**
     * Set to true only around a messagesList submission; the repliesMap collector reads it to skip
     * its scroll and count update.
     */
    var isRefreshing = false

    override val layoutRes: Int = R.layout.messages_list_fragment

    override val baseViewModel get() = viewModel

    /**
     * Runs only when the arguments carry a thread id; without one, nothing opens.
     */
    override fun loadThreadFromArgs() {
        with(viewModel) {
            args.chatThreadId?.let {
                // Only the id comes from the arguments; every other constructor argument is an
                // empty string, zero, false or an empty list, and openThread maps this value and
                // navigates with it.
                openThread(
                    MessageThread(
                        it,
                        "", "", "", false, 0,
                        emptyList(),
                        "", 0, 0, false, emptyList(), "", "", 0L,
                    )
                )
            }
        }
    }

    override fun setupViews() {
        binding.run {
            root.announceForAccessibility(getString(R.string.title_messages_list_fragment))
            adapter = MessagesListAdapter(this@MessagesListFragment.viewModel)
            val manager = LinearLayoutManager(context)
            recyclerView.layoutManager = manager
            recyclerView.addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    // If the drawable cannot be loaded, run is skipped and the decoration keeps
                    // its default divider.
                    ContextCompat.getDrawable(requireContext(), R.drawable.divider)?.run {
                        DrawableCompat.setTint(
                            this,
                            ResourcesCompat.getColor(this@MessagesListFragment.resources, R.color.purple30, null)
                        )
                        setDrawable(this)
                    }
                }
            )
            recyclerView.adapter = adapter

            // "New message" opens the thread screen without a thread: it picks recipients first.
            button.setOnClickListener {
                findNavController().navigate(R.id.action_messagesFragment_to_messagesThreadFragment, android.os.Bundle())
            }

            this@MessagesListFragment.viewModel.threadsLiveData.observe(viewLifecycleOwner) {
                adapter.submitList(it)
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // Collection stops when the view falls below STARTED and restarts on the next
                // start, so each return to the screen collects again.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    this@MessagesListFragment.viewModel.repository.messagesList.collect {
                        isRefreshing = true
                        // Every new list ends a pull-to-refresh spinner, whatever started the
                        // update.
                        swipeRefresh.isRefreshing = false
                        adapter.submitList(it)
                        isRefreshing = false
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    this@MessagesListFragment.viewModel.repository.repliesMap.collect {
                        if (isRefreshing) return@collect
                        val smoothScroller =
                            androidx.recyclerview.widget.LinearSmoothScroller(root.context)
                        // The target is the map's entry count; for example, three entries scroll
                        // toward position 3.
                        smoothScroller.targetPosition = it.count()

                        manager.startSmoothScroll(smoothScroller)
                        adapter.replyCount = it
                    }
                }
            }

            // The empty-state texts and the loading indicator follow the adapter's load states.
            viewLifecycleOwner.lifecycleScope.launch(block = ListLifecycleCollector(this@MessagesListFragment))

            // Any result posted under this key rebinds every row; the result bundle itself is
            // ignored.
            setFragmentResultListener("messages_list_fragment_key") { _, _ ->
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Hands the view model to the layout's data binding.
     */
    override fun bindViewModel() {
        (binding as MessagesListFragmentBinding).viewModel = viewModel
    }
}
