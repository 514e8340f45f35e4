package s7

import a7.AppDispatchers
import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

/**
 * Records the microphone as raw PCM into [filePath] for the voice-message sheet. The file starts
 * with 44 reserved bytes that the sheet fills with the WAV header once recording stops; while
 * [isRecording] is set, what [audioRecorder] reads is appended after them.
 */
class AudioRecorder(val filePath: String, private val dispatchers: AppDispatchers) {

    /** How the microphone is read: rate in Hz, channel layout and sample encoding. */
    class Config(
        var sampleRate: Int = 44100,
        var channelConfig: Int = AudioFormat.CHANNEL_IN_MONO,
        var encoding: Int = AudioFormat.ENCODING_PCM_16BIT,
    )

    val config = Config()
    var audioRecorder: AudioRecord? = null
    @Volatile
    var isRecording = false

    /** Builds the platform recorder from [config] and starts the file with the reserved header bytes. */
    @SuppressLint("MissingPermission")
    fun prepare() {
        val size = AudioRecord.getMinBufferSize(config.sampleRate, config.channelConfig, config.encoding)
        audioRecorder = AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, config.channelConfig, config.encoding, size)
        File(filePath).writeBytes(ByteArray(44))
    }

    /** Starts the microphone and writes what it hears on the IO dispatcher until recording stops. */
    fun start() {
        val record = audioRecorder ?: return
        if (record.state != AudioRecord.STATE_INITIALIZED) return
        isRecording = true
        record.startRecording()
        CoroutineScope(dispatchers.io).launch { writeAudioDataToFile() }
    }

    /** Appends the recorder's reads to the file; stops when recording ends or the recorder fails. */
    fun writeAudioDataToFile() {
        val record = audioRecorder ?: return
        val buffer = ByteArray(AudioRecord.getMinBufferSize(config.sampleRate, config.channelConfig, config.encoding))
        FileOutputStream(filePath, true).use { out ->
            while (isRecording) {
                val read = record.read(buffer, 0, buffer.size)
                if (read < 0) break
                out.write(buffer, 0, read)
            }
        }
    }
}
