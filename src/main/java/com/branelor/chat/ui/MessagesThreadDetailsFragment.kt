/*
 * Shows one message from the navigation arguments along with two member lists, which per the view
 * model's own comments are those who have read the message and those who have not. setupViews asks
 * the view model to load the receipts, then fills the text and attaches one adapter per list. The
 * adapters are refreshed from attachments and replies. bindViewModel sets the message from the
 * arguments, and the message LiveData then sets it again once loadReceipts publishes it.
 */
package com.branelor.chat.ui

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.branelor.arviola.R
import app.chat.databinding.MessagesThreadDetailsFragmentBinding
import app.chat.messages.MessagesThreadDetailsFragmentArgs as MessagesThreadDetailsArgs
import chat.ui.adapters.MessagesThreadAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MessagesThreadDetailsFragment :
    Hilt_MessagesThreadDetailsFragment<MessagesThreadDetailsFragmentBinding>() {

    val viewModel: MessagesThreadDetailsViewModel by viewModels()
    private val args: MessagesThreadDetailsArgs by navArgs()
    override val layoutRes = R.layout.fragment_message_details
    override val baseViewModel get() = viewModel
    lateinit var adapter: MessagesThreadAdapter
    lateinit var adapter2: MessagesThreadAdapter

    override fun setupViews() {
        // Shows the argument's message, and who has read it, every time the views are set up.
        viewModel.loadReceipts(args.item)

        binding.run {
            // With no attachments, the message content is shown; otherwise only the first
            // attachment's moderationText is shown, even when there are several.
            messageContent.text = args.item.messageAttachments.run {
                if (isEmpty()) return@run args.item.content
                return@run first().moderationText
            }

            root.announceForAccessibility(getString(R.string.title_messages_list_fragment))
            // The two adapters differ only in the boolean passed with the view model.
            adapter = MessagesThreadAdapter(this@MessagesThreadDetailsFragment.viewModel, true)
            adapter2 = MessagesThreadAdapter(this@MessagesThreadDetailsFragment.viewModel, false)
            messagesRecycler.adapter = adapter
            repliesRecycler.adapter = adapter2

            this@MessagesThreadDetailsFragment.viewModel.message.observe(viewLifecycleOwner) {
                message = it
            }

            this@MessagesThreadDetailsFragment.viewModel.attachments.observe(viewLifecycleOwner) {
                // The attachments list, the members who have read the message, fills the upper
                // recycler.
                adapter.replaceItems(it)
            }

            this@MessagesThreadDetailsFragment.viewModel.replies.observe(viewLifecycleOwner) {
                adapter2.replaceItems(it)
            }
        }
    }

    override fun bindViewModel() {
        (binding as MessagesThreadDetailsFragmentBinding).run {
            viewModel = this@MessagesThreadDetailsFragment.viewModel

            // Gives the layout the message before the LiveData observer sets it.
            setMessage(args.item)
        }
    }
}
