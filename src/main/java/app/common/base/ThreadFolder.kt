package app.common.base

import androidx.fragment.app.Fragment

/**
 * The folder a file picked on the thread screen is copied into before it is uploaded (the app's
 * cache folder); AttachmentUploadCoroutine reads it under this name.
 */
fun Fragment.getThreadId(): String = requireContext().cacheDir.path
