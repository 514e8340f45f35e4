package app.chat.databinding

import androidx.appcompat.widget.AppCompatEditText

/** The thread screen's binding under the Impl name that the two-way listener (MultiTypeDelegate kind 9) casts to. */
typealias MessagesThreadFragmentBindingImpl = MessagesThreadFragmentBinding

/** The recipient search box, whose text the two-way listener (MultiTypeDelegate kind 9) writes back. */
val MessagesThreadFragmentBinding.messageInput: AppCompatEditText get() = recipientSearch
