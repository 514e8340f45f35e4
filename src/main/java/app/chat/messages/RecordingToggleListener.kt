/*
 * Starts and stops .wav voice recording and playback from the recording screen's toggles. Starting
 * a recording checks microphone permission, clears any previous audio file, builds a timestamped
 * path, creates an AudioRecorder at 44100 Hz and starts the on-screen timer. It then opens an
 * AudioRecord and streams its data to the file on the IO dispatcher. Without permission it
 * unchecks the toggle and requests it through the fragment's permission launcher. Stopping is
 * handed to the fragment's stopRecording.
 */
package app.chat.messages

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.SystemClock
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import s7.AudioRecorder
import com.branelor.arviola.R
import com.branelor.chat.ui.RecordAudioMessageFragment
import extensions.isTrue
import files.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Mode 0 drives the record toggle and any other mode drives the play toggle. The record toggle does
 * nothing unless the checked state disagrees with the view model's recording flag; the play toggle
 * does nothing while a recording runs.
 */
class RecordingToggleListener(
    private val fragment: RecordAudioMessageFragment,
    private val mode: Int
) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (mode) {
            0 -> {
                if (isChecked && !fragment.viewModel.isRecording.value.isTrue()) {
                    if (ContextCompat.checkSelfPermission(
                            fragment.requireContext(),
                            Manifest.permission.RECORD_AUDIO
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        fragment.viewModel.isActive.value = true
                        val audioFile = fragment.viewModel.audioFile.value
                        // The previous recording is removed first: a directory at that path is
                        // deleted through FileUtils, then the file itself. Exceptions from either
                        // step are swallowed, so a new recording still follows.
                        audioFile?.let { file ->
                            try {
                                if (file.isDirectory) {
                                    FileUtils.deleteDirectory(file)
                                }
                            } catch (_: Exception) {
                            }
                            try {
                                file.delete()
                            } catch (_: Exception) {
                            }
                        }
                        val absolutePath =
                            fragment.requireActivity().getExternalFilesDir("/")?.absolutePath
                        // The file name takes its timestamp from the current time to the second,
                        // giving a path like <external files
                        // dir>/Recording_yyyy_MM_dd_HH_mm_ss.wav.
                        val timestamp =
                            SimpleDateFormat(
                                "yyyy_MM_dd_HH_mm_ss",
                                Locale.getDefault()
                            ).format(Date())
                        val audioPath = "$absolutePath/Recording_$timestamp.wav"
                        fragment.audioPath = audioPath

                        val audioRecorder = AudioRecorder(audioPath, fragment.dispatchersProvider)
                        // The rate must be set here, because the AudioRecord built below reads its
                        // sample rate from this same config.
                        audioRecorder.config.sampleRate = 44100
                        fragment.audioRecorder = audioRecorder
                        // The chronometer counts from now on the elapsed-realtime clock, which
                        // ignores wall-clock changes.
                        fragment.binding.recordTimer.apply {
                            base = SystemClock.elapsedRealtime()
                            start()
                        }
                        fragment.audioRecorder?.let { recorder ->
                            val scope = fragment.lifecycleScope
                            val context = fragment.requireContext()
                            val currentRecord = recorder.audioRecorder
                            // Only start a new recording when no initialized recorder is active
                            if (!(currentRecord != null && currentRecord.state == AudioRecord.STATE_INITIALIZED)) {
                                // Permission is checked again; if it is denied, a long toast is
                                // shown and no AudioRecord is created.
                                if (ContextCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.RECORD_AUDIO
                                    ) != PackageManager.PERMISSION_GRANTED
                                ) {
                                    Toast.makeText(
                                        context,
                                        R.string.recorder_permission_not_allowed_message,
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else {
                                    val config = recorder.config
                                    val sampleRate = config.sampleRate
                                    val channelConfig = config.channelConfig
                                    val audioFormat = config.encoding
                                    // The buffer size is the platform minimum for this rate,
                                    // channel layout and encoding.
                                    val minBufferSize =
                                        AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
                                    val newRecord = AudioRecord(
                                        MediaRecorder.AudioSource.MIC,
                                        sampleRate,
                                        channelConfig,
                                        audioFormat,
                                        minBufferSize
                                    )
                                    recorder.audioRecorder = newRecord
                                    newRecord.audioSessionId
                                    // The flag is set before startRecording and before the write
                                    // coroutine launches, so writeAudioDataToFile finds it already
                                    // true.
                                    recorder.isRecording = true
                                    newRecord.startRecording()
                                    // File writing runs off the main thread, tied to the
                                    // fragment's lifecycle scope.
                                    scope.launch(Dispatchers.IO) {
                                        recorder.writeAudioDataToFile()
                                    }
                                }
                            }
                        }
                    } else {
                        // Both branches do the same thing: the toggle is unchecked and the
                        // RECORD_AUDIO request is launched, whether or not a rationale should be
                        // shown.
                        if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                            fragment.binding.recordControl.isChecked = false
                            fragment.permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                        } else {
                            fragment.binding.recordControl.isChecked = false
                            fragment.permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                        }
                    }
                } else if (!isChecked && fragment.viewModel.isRecording.value.isTrue()) {
                    // Unchecking while recording hands off to stopRecording; unchecking when not
                    // recording does nothing.
                    fragment.stopRecording()
                }
            }
            else -> {
                // isActive follows the play state: it is set true on play and false on pause.
                if (isChecked && !fragment.viewModel.isRecording.value.isTrue()) {
                    fragment.playerAdapter.play()
                    fragment.viewModel.isActive.value = true
                } else if (!isChecked && !fragment.viewModel.isRecording.value.isTrue()) {
                    fragment.playerAdapter.pause()
                    fragment.viewModel.isActive.value = false
                }
            }
        }
    }
}
