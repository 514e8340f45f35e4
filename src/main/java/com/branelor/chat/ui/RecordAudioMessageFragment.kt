/*
 * Records an audio message in a modal sheet, plays it back and hands the result on. K inflates the
 * binding, asks for RECORD_AUDIO when it is not granted, and wires the controls. The record toggle
 * starts the recorder or calls stopRecording. The play toggle starts or pauses the media player,
 * and the seek bar seeks while the user drags it. stopRecording stops the AudioRecord, fills the
 * file's reserved 44 bytes with a header and posts the file and a stopped state to the view model.
 * V stops any recording and releases the player, and cancelling calls noFileRecorded.
 */
package com.branelor.chat.ui

import a7.AppDispatchers
import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import sheet.ModalSheetFragment
import app.chat.messages.MessageThreadStateViewModel
import java.io.File
import java.io.FileInputStream
import java.io.RandomAccessFile
import app.chat.databinding.RecordAudioMessageBinding
import s7.AudioPlayerAdapter
import s7.AudioRecorder
import s7.SeekBarPlaybackListener

class RecordAudioMessageFragment : ModalSheetFragment() {

    val viewModel by viewModels<MessageThreadStateViewModel>()
    /**
     * Both callbacks are lateinit, so the host must assign them before the sheet can be cancelled;
     * onCancel invokes noFileRecorded with no check.
     */
    lateinit var fileRecorded: (File) -> Unit
    lateinit var noFileRecorded: () -> Unit
    lateinit var binding: RecordAudioMessageBinding
    /**
     * Every use goes through ?. so nothing happens while this is null, and stopRecording nulls it,
     * so a second stop skips the header rewrite.
     */
    var audioRecorder: AudioRecorder? = null
    var audioPath: String = ""
    lateinit var playerAdapter: AudioPlayerAdapter
    lateinit var dispatchersProvider: AppDispatchers
    /**
     * registerForActivityResult has to run during the fragment's construction, which is why this
     * is a field initializer; a grant starts recording at once.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { permit ->
        if (permit) {
            audioRecorder?.prepare()
            audioRecorder?.start()
        }
    }

    override fun K(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                permissionLauncher.launch(
                    Manifest.permission.RECORD_AUDIO
                )
            } else {
                permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
        }
        binding = RecordAudioMessageBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.replaceAudio.setOnClickListener {
            dismiss()
        }
        // The SeekBarPlaybackListener callback below unchecks this toggle, so the button returns
        // to its paused state.
        binding.pausePlayingButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) playerAdapter.mediaPlayer?.start() else playerAdapter.mediaPlayer?.pause()
        }
        // recordingState also sets isChecked, and a CompoundButton fires this listener on
        // programmatic changes too, so a view-model change to false also runs stopRecording.
        binding.recordControl.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                audioRecorder?.prepare()
                audioRecorder?.start()
            } else {
                stopRecording()
            }
        }
        binding.audioSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The fromUser check keeps the seek bar's updates during playback from seeking the
                // player back.
                if (fromUser) playerAdapter.mediaPlayer?.seekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        val adapter = AudioPlayerAdapter(requireContext())
        val seekBar = binding.audioSeekBar
        val listener = SeekBarPlaybackListener(seekBar, viewModel.playbackState) {
            binding.pausePlayingButton.isChecked = false
        }
        adapter.listener = listener
        playerAdapter = adapter
        viewModel.recordingState.observe(viewLifecycleOwner) {
            binding.recordControl.isChecked = it
        }
        // Accepting hands the recorded file to the host (or tells it there is none), then dismisses.
        binding.acceptRecord.setOnClickListener(app.chat.messages.RecordAudioClickListener(this, 2))
        binding.removeFile.setOnClickListener {
            viewModel.deleteMessageRecord()
            dismiss()
        }
        return binding.root
    }

    /**
     * Recording is stopped before the player is released, and mediaPlayer is nulled so later
     * toggle taps do nothing through ?. calls.
     */
    override fun V() {
        super.V()
        stopRecording()
        val adapter = playerAdapter
        val mediaPlayer = adapter.mediaPlayer
        if (mediaPlayer != null) {
            mediaPlayer.release()
            adapter.mediaPlayer = null
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        noFileRecorded.invoke()
    }

    fun stopRecording() {
        binding.recordTimer.stop()
        val recorder = audioRecorder
        if (recorder != null) {
            val record = recorder.audioRecorder
            // Only an initialized record is stopped and given a header; in every case audioFile
            // and isRecording are still posted below.
            if (record != null && record.state == AudioRecord.STATE_INITIALIZED) {
                recorder.isRecording = false
                record.stop()
                record.release()

                // The recording starts with 44 reserved bytes that are filled with a WAV header here
                val filePath = recorder.filePath
                val config = recorder.config
                // The audio data is everything after the 44 reserved bytes. For example, a
                // 88244-byte file gives dataSize 88200 and riffSize 88236.
                val dataSize = FileInputStream(File(filePath)).use { it.channel.size() } - 44
                val riffSize = 36 + dataSize
                val channels = if (config.channelConfig == AudioFormat.CHANNEL_IN_MONO) 1 else 2
                val sampleRate = config.sampleRate.toLong()
                // Bytes per second are the bits per sample times the sample rate times the
                // channels, divided by 8. For 16-bit mono at 44100 Hz this is 88200, so the
                // example above holds one second of audio.
                val byteRate = ((if (config.encoding == AudioFormat.ENCODING_PCM_8BIT) 8 else 16) *
                    config.sampleRate * channels / 8).toLong()
                val bitsPerSample = if (config.encoding == AudioFormat.ENCODING_PCM_8BIT) 8 else 16
                // Each multi-byte field is written low byte first, by shifting 8, 16 and 24 bits
                // and masking with 0xff. The block size is bitsPerSample / 8 * channels, which is
                // 2 for 16-bit mono.
                val header = byteArrayOf(
                    82, 73, 70, 70,
                    (riffSize and 0xffL).toByte(),
                    (riffSize shr 8 and 0xffL).toByte(),
                    (riffSize shr 16 and 0xffL).toByte(),
                    (riffSize shr 24 and 0xffL).toByte(),
                    87, 65, 86, 69,
                    102, 109, 116, 32,
                    16, 0, 0, 0,
                    1, 0,
                    channels.toByte(), 0,
                    (sampleRate and 0xffL).toByte(),
                    (sampleRate shr 8 and 0xffL).toByte(),
                    (sampleRate shr 16 and 0xffL).toByte(),
                    (sampleRate shr 24 and 0xffL).toByte(),
                    (byteRate and 0xffL).toByte(),
                    (byteRate shr 8 and 0xffL).toByte(),
                    (byteRate shr 16 and 0xffL).toByte(),
                    (byteRate shr 24 and 0xffL).toByte(),
                    (bitsPerSample / 8 * channels).toByte(), 0,
                    bitsPerSample.toByte(), 0,
                    100, 97, 116, 97,
                    (dataSize and 0xffL).toByte(),
                    (dataSize shr 8 and 0xffL).toByte(),
                    (dataSize shr 16 and 0xffL).toByte(),
                    (dataSize shr 24 and 0xffL).toByte()
                )
                // In "rw" mode, writing at offset 0 overwrites only the first 44 bytes in place
                // and leaves the recorded samples as they are.
                val file = RandomAccessFile(File(filePath), "rw")
                file.seek(0L)
                file.write(header)
                file.close()
            }
        }
        // postValue lets this run from any thread. The file posted is built from audioPath, not
        // from the recorder's filePath.
        viewModel.audioFile.postValue(File(audioPath))
        viewModel.isRecording.postValue(false)
        audioRecorder = null
    }
}
