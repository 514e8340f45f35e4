/*
 * Lets the user report one message. A MessageReport draft collects the message and thread ids from
 * the nav args, a reason from the radio group and the typed comment, and Send hands that draft to
 * the view model. The view model answers through LiveData that this screen observes to toggle the
 * Send button, show failure toasts and pop back after a successful report. Each text change and
 * each reason choice passes the comment length on to the view model after a short delay.
 */
package com.branelor.chat.ui

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.Toast

import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.chat.messages.ReportMessageFragmentArgs
import app.chat.messages.ReportClickListener
import app.chat.messages.ReportReasonListener
import app.chat.messages.ReportStateLambda

import com.branelor.arviola.R

import dagger.hilt.android.AndroidEntryPoint

import databinding.FragmentReportMessageBinding

import java.util.Timer

import kotlin.concurrent.schedule

import reasons.toReportReason

import report.MessageReport

@AndroidEntryPoint
class ReportMessageFragment : Hilt_ReportMessageFragment<FragmentReportMessageBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val args: ReportMessageFragmentArgs by navArgs()
    override val viewModel: MessagesThreadViewModel by viewModels()
    /**
     * One instance lives as long as the fragment, so the text watcher, selectReason and initViews
     * all fill in the same report.
     */
    val reportDraft: MessageReport = MessageReport()

    override fun getLayoutId(): Int = R.layout.fragment_report_message

    override fun onResume() {
        super.onResume()
        binding.root.requestLayout()
    }

    override fun initViews() {
        val text = getString(R.string.report_reason)
        // Highlights the single character at index 18 in red
        val spannable = SpannableString(text).apply {
            // setSpan throws if the string has fewer than 19 characters, so every translation of
            // report_reason must be at least that long.
            setSpan(ForegroundColorSpan(Color.RED), 18, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvReportReason.text = spannable

        binding.rgReportReasons.setOnCheckedChangeListener(ReportReasonListener(this))

        binding.etReport.addTextChangedListener(afterTextChanged = {
            reportDraft.comment = it.toString()
            updateCharCounter(it.toString().length)
        })

        binding.btnSendReport.setOnClickListener {
            // Sends the draft as it stands; whether the button can be pressed is decided by the
            // reportEnabled observer below.
            viewModel.reportMessage(reportDraft)
        }

        viewModel.reportStatus.observe(viewLifecycleOwner) {
            when (it) {

                // A true status needs no action here; false or any other value shows the generic
                // error toast.
                true -> {}

                else -> {
                    Toast.makeText(requireContext(), R.string.cs_toast_exception, Toast.LENGTH_SHORT).show()
                }
            }
        }

        viewModel.reportResult.observe(viewLifecycleOwner) {
            when (it) {

                true -> {
                    Toast.makeText(requireContext(), R.string.report_cs_0, Toast.LENGTH_SHORT).show()
                    // The screen closes only on success; on failure the draft is kept, so the user
                    // can send again.
                    findNavController().popBackStack()
                }

                else -> {
                    Toast.makeText(requireContext(), R.string.cs_toast_exception, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // The button reads "Reporting…" while a report is in flight.
        viewModel.submittingReport.observe(viewLifecycleOwner, ReportStateLambda(this, 0))

        viewModel.reportEnabled.observe(viewLifecycleOwner) {
            when (it) {

                true -> {
                    binding.btnSendReport.isEnabled = true
                    binding.btnSendReport.alpha = 1f
                }

                else -> {
                    binding.btnSendReport.isEnabled = false
                    binding.btnSendReport.alpha = 0.5f
                }
            }
        }

        binding.toolbar.setNavigationOnClickListener(ReportClickListener(this, 1))

        // The draft's message and thread come from the nav args. Its reason is filled in later by
        // selectReason.
        with(reportDraft) {
            messageId = args.item.id
            chatThreadId = args.item.chatThreadId
        }
    }

    fun selectReason(r: Int) {
        with(reportDraft) {
            reason = r.toReportReason()
        }
        viewModel.reasonSelected.i(true)
        // The comment length is sent again so the view model sees it together with the new reason;
        // a null text skips this.
        val text = binding.etReport.text
        if (text != null) {
            updateCharCounter(text.length)
        }
    }

    fun updateCharCounter(i: Int) {
        binding.tvCharCounter.text = String.format(getString(R.string.char_counter), i, 5000)
        val model = viewModel
        val timer = Timer()
        // Each call starts its own Timer. It runs once, 50 ms later on that timer's thread, with
        // the length from that call, then cancels itself. Fast typing therefore queues one run per
        // change rather than merging them.
        timer.schedule(50L) {
            model.onReportTextChanged(i)
            timer.cancel()
        }
    }
}
