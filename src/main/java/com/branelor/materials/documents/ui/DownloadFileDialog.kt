/*
 * Shows a dialog that downloads the file from its navigation arguments with the system
 * DownloadManager into the public Downloads directory, and closes itself when that download
 * completes. onViewCreated registers a receiver for download-complete broadcasts, then queues the
 * request. The receiver dismisses the dialog only when a broadcast's id matches the stored
 * downloadId. That id is saved with the instance state, so a recreated dialog keeps listening for
 * the same download. Dismissing only closes the dialog, because nothing here removes the queued
 * download.
 */
package com.branelor.materials.documents.ui

import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import databinding.DocumentsDownloadDialogFragmentBinding
import app.documents.flows.DownloadFileDialogArgs

class DownloadFileDialog : DialogFragment() {

    private lateinit var binding: DocumentsDownloadDialogFragmentBinding
    private val navArgs by navArgs<DownloadFileDialogArgs>()
    /**
     * Stays -1 until a download is queued or restored. The receiver compares broadcast ids against
     * it, so completions of other downloads are ignored.
     */
    private var downloadId = -1L
    private lateinit var downloadManager: DownloadManager
    private lateinit var onDownloadComplete: BroadcastReceiver

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        DocumentsDownloadDialogFragmentBinding.inflate(inflater).apply {
            binding = this
            file = navArgs.file
        }.root

    override fun onDestroy() {
        super.onDestroy()
        // Releases the receiver that onViewCreated registered, so it stops getting broadcasts once
        // the fragment is gone.
        requireContext().unregisterReceiver(onDownloadComplete)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val file = navArgs.file

        binding.downloadButton.setOnClickListener {
            dismiss()
        }


        downloadManager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // Closes the dialog once this download has finished
        onDownloadComplete = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                // For a null intent, id is null, which never equals the Long downloadId, so
                // nothing happens.
                if (id == downloadId) {
                    dismiss()
                }
            }
        }

        requireContext().registerReceiver(
            onDownloadComplete,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )

        // Only spaces are encoded before parsing: "a b.pdf" becomes "a%20b.pdf", and all other
        // characters are left as they are.
        val request = DownloadManager.Request(Uri.parse(navArgs.file.url.replace(" ", "%20")))
            .setAllowedOverRoaming(true)
            .setVisibleInDownloadsUi(true)
            .setTitle(String.format("%s.%s", file.fileName, file.fileExtension))
            .setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                String.format("%s.%s", file.fileName, file.fileExtension)
            )

        // A restored id is reused, so recreating the dialog (for example on rotation) doesn't
        // queue the file a second time. A new request is queued only when there is no saved state.
        downloadId = savedInstanceState?.getLong(KEY_DOWNLOAD_ID, -1L) ?: downloadManager.enqueue(request)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(KEY_DOWNLOAD_ID, downloadId)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.let {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Back presses and outside touches don't close the dialog, so it closes only by the
            // button or by the completion broadcast.
            this@DownloadFileDialog.isCancelable = false
        }

        dialog.window?.let {
            val params = WindowManager.LayoutParams()
            // Copies the current attributes before widening them, so only the width changes.
            params.copyFrom(dialog.window?.attributes)
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = params
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
        return dialog
    }

    private companion object {
        const val KEY_DOWNLOAD_ID = "downloadId"
    }
}
