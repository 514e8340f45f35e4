package files

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat

/**
 * Saves documents to the device's public Downloads folder through Android's DownloadManager, and
 * reports how the download ended (a DownloadManager status: STATUS_SUCCESSFUL or STATUS_FAILED) to
 * the screen that started it. The screen unregisters [receiver] when its view goes.
 */
class DownloadFileManager {

    /** Listens for the end of the current download; null when nothing is listening. */
    var receiver: BroadcastReceiver? = null

    /** The id DownloadManager gave the current download, -1 before one starts. */
    var downloadId = -1L
        private set

    /** Calls [onStatus] with the final status of the download started next. */
    fun observeDownloads(context: Context, onStatus: (Int) -> Unit) {
        receiver?.let { context.unregisterReceiver(it) }
        val listener = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                if (id == downloadId) onStatus(status(context, id))
            }
        }
        receiver = listener
        ContextCompat.registerReceiver(
            context, listener, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED
        )
    }

    /** [observeDownloads], under the name the preview calls it by. */
    fun prepare(context: Context, onStatus: (Int) -> Unit) = observeDownloads(context, onStatus)

    /**
     * Starts downloading [url] into Downloads as [fileName], shown in the notifications and the
     * downloads app. Spaces in the address are percent-encoded.
     */
    fun downloadFile(context: Context, fileName: String, url: String): Long {
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(url.replace(" ", "%20")))
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        downloadId = manager.enqueue(request)
        return downloadId
    }

    /** [downloadFile], under the name the preview calls it by. */
    fun download(context: Context, fileName: String, url: String) = downloadFile(context, fileName, url)

    /** The status DownloadManager holds for download [id]; failed when it knows none. */
    private fun status(context: Context, id: Long): Int {
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.query(DownloadManager.Query().setFilterById(id))?.use { cursor ->
            if (cursor.moveToFirst()) {
                val column = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                if (column >= 0) return cursor.getInt(column)
            }
        }
        return DownloadManager.STATUS_FAILED
    }
}
