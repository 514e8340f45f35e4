/*
 * Forwards calls from several unrelated interfaces to a single wrapped object, chosen by an
 * integer kind that is fixed at construction. Every method casts target to the type it expects, so
 * a delegate works only for the calls that match its kind and target; any other call throws at the
 * cast. i() copies text typed into data-bound inputs back into their models. c, e and g relay
 * Apollo call results, l builds a new object per kind, and m copies a stream into a file.
 * createGraph wires a DependencyContainer, and the companion decodes base64 image data URLs.
 */
package app.transfer.util

import android.os.ParcelFileDescriptor
import android.util.Base64
import android.util.Log
import com.apollographql.apollo.exception.ApolloException
import com.branelor.app.submit_assignment.SubmitAssignmentViewModel
import com.branelor.chat.ui.MessagesThreadViewModel
import analytics.Analytics
import analytics.AnalyticsService
import api.ApiService
import app.chat.databinding.MessagesThreadFragmentBinding
import app.chat.databinding.MessagesThreadFragmentBindingImpl
import app.chat.databinding.messageInput
import app.chat.messages.ErrorMessageListener
import app.di.DependencyContainer
import app.di.DependencyGraphHolder
import assignmentbinding.SubmitAssignmentBinding
import assignmentbinding.SubmitAssignmentBindingImpl
import basic.BasicProvider
import chatdownload.DescriptorDownloadTask
import app.chat.events.AnalyticsEvent.SendMessage as ChatMessageEvent
import chatname.ChatNameHolder
import chattracking.ChatEventTracker
import defaults.DefaultProvider
import factory.GraphFactory
import formbinding.DateQuestionBinding
import formbinding.DateQuestionBindingImpl
import formbinding.EmailQuestionBinding
import formbinding.EmailQuestionBindingImpl
import app.common.base.ObservableViewModel
import formbinding.OpenQuestionBinding
import formbinding.OpenQuestionBindingImpl
import formbinding.PhoneQuestionBinding
import formbinding.PhoneQuestionBindingImpl
import formbinding.SignatureQuestionBinding
import formbinding.SignatureQuestionBindingImpl
import formbinding.TextQuestionBinding
import formbinding.TextQuestionBindingImpl
import indexed.IndexedProvider
import io.GraphSource
import keyed.KeyedProvider
import numbered.NumberedProvider
import plain.PlainProvider
import selector.SelectorProvider
import simple.SimpleProvider
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class MultiTypeDelegate : GraphFactory, m3.b_2, androidx.databinding.g_2, ChatEventTracker, af.d_2, af.z_2, ue.c_2 {
    /**
     * Selects the branch in i() and l(). Kinds that are not matched fall to the else branches, so
     * kind 7 or 18 reaching i() would cast target to OpenQuestionBindingImpl and fail.
     */
    @JvmField
    val kind: Int

    /**
     * Set once by a constructor and only read afterwards. A null target makes every cast below
     * throw.
     */
    @JvmField
    val target: Any?

    constructor(kind: Int, binding: Any?) {
        this.kind = kind
        this.target = binding
    }

    constructor(analytics: Analytics) {
        kind = 7
        target = analytics
    }

    constructor(api: ApiService) {
        kind = 18
        target = api
    }

    /**
     * For kind 27, target is a new kind-26 delegate whose own target is this one, so the two refer
     * to each other; d() relies on that shape because it casts target to MultiTypeDelegate.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind != 27) {
            target = mr.z_2.c(hi.d1_2.c())
        } else {
            target = MultiTypeDelegate(26, this)
        }
    }

    /**
     * The object stored as target is built from this delegate, so it is created while this
     * constructor is still running.
     */
    constructor() {
        kind = 28
        target = ye.f_2(this)
    }

    // Two-way binding: copies the edited text back into the bound model.
    override fun i() {
        // Each branch reads the input's current text with b0 and assigns it to a nullable model;
        // when the model is null, the edit is dropped without an error.
        when (kind) {
            6 -> {
                val b: SubmitAssignmentBinding = target as SubmitAssignmentBindingImpl
                val text = com.bumptech.glide.c_2.b0(b.textInput)
                val vm: SubmitAssignmentViewModel? = b.viewModel
                // Both viewModel and its draftLive must be non-null, or the typed draft is not
                // stored.
                if (vm != null) {
                    val live = vm.draftLive
                    if (live != null) {
                        live.k(text)
                    }
                }
            }

            9 -> {
                val b: MessagesThreadFragmentBinding = target as MessagesThreadFragmentBindingImpl
                val text = com.bumptech.glide.c_2.b0(b.messageInput)
                val vm: MessagesThreadViewModel? = b.viewModel
                if (vm != null) {
                    val live = vm.draftLive
                    if (live != null) {
                        live.k(text)
                    }
                }
            }

            10 -> {
                // Kind 10 writes the name, marks bit 8 in mFlags, then calls f(35) and G() in that
                // order.
                val text = com.bumptech.glide.c_2.b0((target as ChatNameHolder).nameInput)
                val name = target as ChatNameHolder
                val previousName = name.name
                name.name = text
                // The read-modify-write of mFlags runs under the holder's own lock, so it cannot
                // interleave with other code that locks the same object.
                synchronized(name) {
                    name.mFlags = name.mFlags or 8L
                }
                name.f(35)
                name.G()
            }

            // Kind 11 casts target to ObservableViewModel, so kind 11 is valid only with that
            // target.
            11 -> bumpFlagAndRefresh()

            12 -> {
                val th: TextQuestionBinding = target as TextQuestionBindingImpl
                val text = com.bumptech.glide.c_2.b0(th.answerInput)
                val view = th.textQuestion
                if (view != null) {
                    view.text = text
                }
            }

            13 -> {
                val th: DateQuestionBinding = target as DateQuestionBindingImpl
                val text = com.bumptech.glide.c_2.b0(th.answerInput)
                val view = th.dateQuestion
                if (view != null) {
                    view.date = text
                }
            }

            14 -> {
                val th: EmailQuestionBinding = target as EmailQuestionBindingImpl
                val text = com.bumptech.glide.c_2.b0(th.answerInput)
                val view = th.emailQuestion
                if (view != null) {
                    view.email = text
                }
            }

            15 -> {
                val th: SignatureQuestionBinding = target as SignatureQuestionBindingImpl
                val text = com.bumptech.glide.c_2.b0(th.answerInput)
                val fld = th.signatureQuestion
                if (fld != null) {
                    fld.signature = text
                }
            }

            16 -> {
                val th: PhoneQuestionBinding = target as PhoneQuestionBindingImpl
                val text = com.bumptech.glide.c_2.b0(th.answerInput)
                val fld = th.phoneQuestion
                if (fld != null) {
                    fld.phone = text
                }
            }

            else -> {
                // This branch also catches kinds with no case of their own, so a target that is
                // not OpenQuestionBindingImpl fails here.
                val th: OpenQuestionBinding = target as OpenQuestionBindingImpl
                val text = com.bumptech.glide.c_2.b0(th.answerInput)
                val fld = th.openQuestion
                if (fld != null) {
                    fld.answer = text
                }
            }
        }
    }

    private fun bumpFlagAndRefresh() {
        val vm = target as ObservableViewModel
        synchronized(vm) {
            vm.mFlags = vm.mFlags or 2L
        }
        vm.G()
    }

    /**
     * Builds a DescriptorDownloadTask that holds the descriptor, listener, url and this delegate,
     * and hands it to gm.b_2.H. That requires target to be an mr.y_2.
     */
    fun downloadToDescriptor(
        url: String,
        pfd: ParcelFileDescriptor?,
        listener: ErrorMessageListener
    ) {
        gm.b_2.H(target as mr.y_2, mr.i0_2.b, 0, DescriptorDownloadTask(pfd, listener, url, this, null), 2)
    }

    /**
     * Valid only for a delegate made with the Analytics constructor, and only when that Analytics
     * is also an AnalyticsService. Four event fields become string-keyed properties of a single
     * SendChatMessage event.
     */
    override fun sendChatAnalytics(sentMessageParams: ChatMessageEvent) {
        val tracker = target as Analytics
        val props = oo.e0_2.V0(
            no.g_2("ClassId", sentMessageParams.classId),
            no.g_2("ProductSection", sentMessageParams.productSection),
            no.g_2("ThreadId", sentMessageParams.threadId),
            no.g_2("MessageType", sentMessageParams.messageType)
        )
        (tracker as AnalyticsService).logEvent("SendChatMessage", props)
    }

    /**
     * If target.E.f is set, the response is dropped before any forwarding. Otherwise, when E.d is
     * set, repo.c(request, response) is replaced by a runnable on E's executor; if not, it runs on
     * the calling thread. B then receives the response and o(), in that order.
     */
    override fun c(response: m3.f_2) {
        if ((target as q3.b_2).E.f) {
            return
        }
        val fetch = target as q3.b_2
        val repo = fetch.E
        val request = fetch.A
        if (fetch.E.d) {
            val runnable = j0.a_2(5, repo, request, response)
            repo.c.execute(runnable)
        } else {
            repo.c(request, response)
        }
        (target as q3.b_2).B.c(response)
        (target as q3.b_2).B.o()
    }

    /**
     * Nothing to do here, so this callback is intentionally empty.
     */
    override fun o() {}

    /**
     * On failure, the cleanup runnable always goes to repo's executor, whatever E.d holds, before
     * B is given the exception.
     */
    override fun e(exception: ApolloException) {
        val fetch = target as q3.b_2
        val repo = fetch.E
        val request = fetch.A
        val runnable = q3.c_2(repo, request, 1)
        repo.c.execute(runnable)
        fetch.B.e(exception)
    }

    override fun g(source: m3.c_2) {
        (target as q3.b_2).B.g(source)
    }

    /**
     * The factory argument is not used; the result wraps target, which must itself be a delegate,
     * as for kind 27.
     */
    override fun d(factory: af.d0_2): af.y_2 {
        return af.g_2(1, target as MultiTypeDelegate)
    }

    /**
     * Every call builds a new object. Kind 20 reads C and D of a d0.c_2, kind 21 passes the seven
     * fields of an EngineJobFactory in their order, and all other kinds get a SHA-256 digest
     * wrapper.
     */
    override fun l(): Any {
        val container = target
        when (kind) {
            20 -> {
                val holder = container as d0.c_2
                return we.m_2(holder.C as oj.h_2, holder.D as m0.e_2)
            }

            21 -> {
                val holder = container as we.EngineJobFactory
                return we.u_2(
                    holder.a as ze.d_2,
                    holder.b as ze.d_2,
                    holder.c as ze.d_2,
                    holder.d as ze.d_2,
                    holder.e as we.v_2,
                    holder.f as we.x_2,
                    holder.g as m0.e_2
                )
            }

            else -> try {
                return ye.j_2(MessageDigest.getInstance("SHA-256"))
            } catch (e: NoSuchAlgorithmException) {
                // Java platforms must provide SHA-256, so this rethrow as an unchecked exception
                // is not expected to run.
                throw RuntimeException(e)
            }
        }
    }

    override fun m(stream: Any, file: File, options: ue.m_2): Boolean {
        val `is` = stream as InputStream
        val arrayPool = target as xe.h_2
        // A 65536-byte array is requested from arrayPool.d and given back through h in the finally
        // block, whether the copy succeeds or not.
        val bytes = arrayPool.d(65536, ByteArray::class.java) as ByteArray
        var success = false
        var os: OutputStream? = null
        try {
            os = FileOutputStream(file)
            while (true) {
                // Each read returns at most 65536 bytes, so a 150000-byte stream takes at least
                // three reads, such as 65536, 65536 and 18928.
                val read = `is`.read(bytes)
                if (read == -1) {
                    break
                }
                // Only the bytes just read are written, because the last read fills only part of
                // the buffer; writing the whole array would append old bytes.
                os.write(bytes, 0, read)
            }
            os.close()
            success = true
        } catch (e: IOException) {
            // Priority 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled
            // for the tag. The method then returns false.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            try {
                // Errors from this close are ignored, so they cannot hide the result or skip
                // returning the buffer.
                if (os != null) {
                    os.close()
                }
            } catch (ignored: IOException) {
            }
            arrayPool.h(bytes)
        }
        return success
    }

    /**
     * A new set of providers is built on every call. DependencyContainer takes them by position,
     * and several share a type, such as the four BasicProviders, so swapping two of the same type
     * still compiles but wires a different graph.
     */
    override fun createGraph(): Any {
        val graphSource = GraphSource(target as DependencyGraphHolder)
        val defaultProvider = DefaultProvider()
        val indexedProvider = IndexedProvider(14)
        val simpleProvider = SimpleProvider()
        val plainProvider = PlainProvider()
        val keyedProvider = KeyedProvider(15)
        val numberedProvider = NumberedProvider(12)
        val basicProvider = BasicProvider()
        val selectorProvider = SelectorProvider(12)
        val simpleProvider2 = SimpleProvider()
        val plainProvider2 = PlainProvider()
        val defaultProvider2 = DefaultProvider()
        val basicProvider2 = BasicProvider()
        val plainProvider3 = PlainProvider()
        val basicProvider3 = BasicProvider()
        val basicProvider4 = BasicProvider()
        val keyedProvider2 = KeyedProvider(20)
        val keyedProvider3 = KeyedProvider(18)
        return DependencyContainer(
            defaultProvider,
            graphSource,
            indexedProvider,
            simpleProvider,
            plainProvider,
            keyedProvider,
            numberedProvider,
            basicProvider,
            selectorProvider,
            simpleProvider2,
            plainProvider2,
            defaultProvider2,
            basicProvider2,
            plainProvider3,
            basicProvider3,
            basicProvider4,
            keyedProvider2,
            keyedProvider3
        )
    }

    companion object {
        // Decodes a "data:image...;base64," URL into its raw bytes.
        @JvmStatic
        fun decodeImageDataUrl(dataUrl: String): ByteArrayInputStream {
            if (!dataUrl.startsWith("data:image")) {
                throw IllegalArgumentException("Not a valid image data URL.")
            }

            // The first comma ends the header. Base64 text has no commas, so everything after it
            // is payload.
            val comma = dataUrl.indexOf(',')
            if (comma == -1) {
                throw IllegalArgumentException("Missing comma in data URL.")
            }

            val header = dataUrl.substring(0, comma)
            // A header such as data:image/png;base64 passes this check, while data:image/png with
            // no base64 marker is rejected.
            if (!header.endsWith(";base64")) {
                throw IllegalArgumentException("Not a base64 image data URL.")
            }

            val base64String = dataUrl.substring(comma + 1)
            // android.util.Base64 throws IllegalArgumentException for malformed input, and the
            // whole decoded image is held in memory.
            val bytes = Base64.decode(base64String, Base64.DEFAULT)
            return ByteArrayInputStream(bytes)
        }
    }
}
