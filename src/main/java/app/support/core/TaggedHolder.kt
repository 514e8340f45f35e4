/*
 * Packs many unrelated roles into one class: each constructor fixes an integer kind and fills
 * three untyped slots, primary, secondary and tertiary, with the objects that role needs. Members
 * cast the slots back to concrete types, so callers must only use members that match the layout
 * they built; a mismatch fails with ClassCastException or NullPointerException. A few members
 * branch on kind themselves (callback forwarding, image type and bitmap decoding, toString), while
 * the rest assume one fixed layout, such as the paging load-state accessors, the ViewModel lookup,
 * the widget measure and layout helpers and the work-tag query. Per-instance state lives only in
 * the slots, so members that write them (setState, setStates, postDispatchRunnable,
 * updateHierarchy) change what later reads return.
 */
package app.support.core

import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.a0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.z1_2
import androidx.lifecycle.a
import androidx.lifecycle.c

import animated.AnimatedDrawable

import api.DocumentsApi
import api.FilesApi

import app.chat.data.ChatRepository

import background.SerialExecutor

import binding.BindingSource
import binding.BindingTarget

import buffers.BufferInputStream
import buffers.BufferUtil
import buffers.MarkedInputStream

import classes.ClassesApi

import com.apollographql.apollo.exception.ApolloException
import com.bumptech.glide.load.ImageHeaderParser.ImageType

import common.CommonUtils

import database.SqlDatabase

import decoding.BitmapResource
import decoding.RewindableStream

import a7.AppDispatchers as DispatchersProvider

import executors.HandlerExecutor

import extras.ExtrasKeys

import flows.FlowFactory

import graphql.OperationResponse
import graphql.ResponseBuilder

import okhttp3.Response as HttpResponse

import imaging.DecodeOptions
import imaging.HeaderParser

import inputcontent.ContentInfoSource

import interceptor.FetchSourceType
import interceptor.InterceptorRequest
import interceptor.InterceptorResponse
import interceptor.OperationCallback

import java.io.IOException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

import kotlinx.coroutines.flow.k1_2
import kotlinx.coroutines.flow.l

import mapping.DataMapper

import measure.BuilderJoin
import measure.Measure

import optional.OptionalValue

import paging.AccessorState
import paging.LoadState
import paging.LoadStates
import paging.LoadType
import paging.NotLoading

import parsing.ParseInterceptor

import pools.ArrayPool
import pools.BitmapPool

import queries.QueryFactory

import records.CacheRecord

import com.bumptech.glide.load.engine.Resource

import rooms.RoomsInfoRepository

import scroll.ScrollChangeListener

import sizing.Measurer

import solver.BuilderFactory
import solver.GoalRow
import solver.SolverVariable

import store.Transaction
import store.WriteableStore

import tasks.TaskExecutor

import transcode.Transcoder

import ui.AlertController
import ui.TwilightState

import viewmodel.CreationExtras
import viewmodel.EmptyCreationExtras
import viewmodel.MutableCreationExtras

import widgets.DimensionBehavior
import widgets.Widget
import widgets.WidgetContainer

/**
 * Shared holder of up to three values; [kind] decides how [primary], [secondary]
 * and [tertiary] are read by each member.
 */
class TaggedHolder : ScrollChangeListener, ContentInfoSource, OperationCallback, Transaction, TaskExecutor, Transcoder {
    /**
     * Fixes kind to 25 and keeps the context, mapper and dispatchers provider in slot order for
     * code that reads them by position.
     */
    constructor(context: Context, mapper: DataMapper, defaultDispatchersProvider: DispatchersProvider) {
        kind = 25
        this.primary = context
        this.secondary = mapper
        this.tertiary = defaultDispatchersProvider
    }

    /**
     * Differs from the next overload only by where the Int sits: a call with the Int first
     * resolves here, and tertiary is taken before primary.
     */
    constructor(kind: Int, tertiary: Any?, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.tertiary = tertiary
        this.primary = primary
        this.secondary = secondary
    }

    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Resolves to the Int-last overload, so the Uri lands in primary, the action in secondary and
     * the MIME type in tertiary under kind 9, the layout that toString prints.
     */
    constructor(intent: Intent) : this(intent.data, intent.action, intent.type, 9)

    /**
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one.
     * tertiary stays null until postDispatchRunnable stores a pending runnable there.
     */
    constructor(provider: LifecycleOwner) {
        this.kind = 7
        this.primary = LifecycleRegistry(provider)
        this.secondary = Handler()
    }

    /**
     * Goes through the marker overload, which always supplies EmptyCreationExtras.INSTANCE as the
     * default extras.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory) : this(store, factory, 0)

    /**
     * Kind 8 is the layout obtainViewModel reads: store in primary, factory in secondary, default
     * extras in tertiary.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, defaultCreationExtras: CreationExtras) {
        this.kind = 8
        this.primary = store
        this.secondary = factory
        this.tertiary = defaultCreationExtras
    }

    /**
     * The owner's default creation extras are used only when it implements
     * HasDefaultViewModelProviderFactory; any other owner gets the empty extras.
     */
    constructor(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory) : this(
        owner.viewModelStore,
        factory,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else EmptyCreationExtras.INSTANCE
    )

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, marker: Int) :
        this(store, factory, EmptyCreationExtras.INSTANCE)

    constructor(filesAPI: FilesApi, documentsAPI: DocumentsApi, classesAPI: ClassesApi) {
        this.kind = 24
        this.primary = filesAPI
        this.secondary = documentsAPI
        this.tertiary = classesAPI
    }

    constructor(roomsInfoRepository: RoomsInfoRepository, repository: ChatRepository, dispatchersProvider: DispatchersProvider) {
        this.kind = 22
        this.primary = roomsInfoRepository
        this.secondary = repository
        this.tertiary = dispatchersProvider
    }

    /**
     * Note the swap: the uuid goes to secondary and the fields to tertiary. Copying into a
     * LinkedHashMap keeps insertion order and detaches the holder from later edits to the caller's
     * map.
     */
    constructor(key: String, fields: Map<String, Any?>, uuid: UUID?) {
        this.kind = 16
        this.primary = key
        this.secondary = uuid
        this.tertiary = LinkedHashMap<String, Any?>(fields)
    }

    /**
     * Kind 0 keeps the database in primary for getTagsForWorkSpecId. Both helper objects receive
     * this holder and the same database.
     */
    constructor(database: SqlDatabase) {
        this.kind = 0
        this.primary = database
        this.secondary = WorkTagAdapter(this, database, 6)
        this.tertiary = WorkTagStatement(this, database, 0)
    }

    /**
     * The serial executor in primary is the one executeOnTaskThread feeds. The Handler is tied to
     * the main Looper whatever thread builds this holder.
     */
    constructor(service: ExecutorService) {
        this.kind = 15
        this.secondary = Handler(Looper.getMainLooper())
        this.tertiary = HandlerExecutor(0, this)
        this.primary = SerialExecutor(service)
    }

    /**
     * The first row goes to tertiary and the second to secondary, while primary stays null, so the
     * kind 3 branch of toString skips its vector loop for holders built here.
     */
    constructor(first: GoalRow?, second: GoalRow?) {
        this.kind = 3
        this.tertiary = first
        this.secondary = second
    }

    /**
     * Delegates to the two-argument form, so the layout is the same: source in primary, target in
     * secondary, kind 21.
     */
    constructor(m: BindingSource?, h: BindingTarget?, tertiary: Int) : this(m, h) {
        this.kind = 21
    }

    constructor(m: BindingSource?, h: BindingTarget?) {
        this.kind = 21
        this.primary = m
        this.secondary = h
    }

    /**
     * Kind 11 starts all three slots at NotLoading.INCOMPLETE for the load-state accessors, and
     * kind 14 holds two empty lists. Every other kind gets the lock, state flow and accessor state
     * that use() depends on; the flow starts at LoadStates.IDLE.
     */
    constructor(kind: Int, other: Int) {
        this.kind = kind
        if (kind == 11) {
            val incomplete = NotLoading.INCOMPLETE
            this.primary = incomplete
            this.secondary = incomplete
            this.tertiary = incomplete
        } else if (kind == 14) {
            this.primary = Collections.emptyList<Any>()
            this.secondary = Collections.emptyList<Any>()
        } else {
            this.primary = ReentrantLock()
            this.secondary = FlowFactory.mutableStateFlow(LoadStates.IDLE)
            this.tertiary = AccessorState()
        }
    }

    /**
     * Kind 4: the list is refilled by updateHierarchy, the one Measure object is reused by every
     * measure() call, and the container is what solveLinearSystem lays out.
     */
    constructor(container: WidgetContainer?) {
        this.kind = 4
        this.primary = ArrayList<Any?>()
        this.secondary = Measure()
        this.tertiary = container
    }

    /**
     * Kind 27 keeps the n_2 built from the stream and pool in primary; getImageType and
     * decodeBitmap read it from there. Null checks run before anything is stored.
     */
    constructor(arrayPool: ArrayPool, stream: MarkedInputStream?, parsers: List<HeaderParser>) {
        this.kind = 27
        CommonUtils.checkNotNull(arrayPool)
        this.secondary = arrayPool
        CommonUtils.checkNotNull(parsers)
        this.tertiary = parsers
        this.primary = com.bumptech.glide.load.data.n_2(stream, arrayPool)
    }

    /**
     * Slot order differs from kind 27: pool in primary, parsers in secondary, the n_2 built from
     * the descriptor in tertiary. That is why kind 28 goes through the else branches of
     * getImageType and decodeBitmap.
     */
    constructor(descriptor: ParcelFileDescriptor?, parsers: List<HeaderParser>, arrayPool: ArrayPool) {
        this.kind = 28
        CommonUtils.checkNotNull(arrayPool)
        this.primary = arrayPool
        CommonUtils.checkNotNull(parsers)
        this.secondary = parsers
        this.tertiary = com.bumptech.glide.load.data.n_2(descriptor)
    }

    constructor(adapter: androidx.viewpager2.adapter.d_2?, fragment: a0_2?, container: FrameLayout?) {
        this.kind = 12
        this.tertiary = adapter
        this.primary = fragment
        this.secondary = container
    }

    /**
     * Three parallel arrays of the same length. setFirstRow writes index 0, so size must be at
     * least 1 or it throws ArrayIndexOutOfBoundsException.
     */
    constructor(size: Int) {
        this.kind = 6
        this.primary = arrayOfNulls<Array<String>>(size)
        this.secondary = arrayOfNulls<IntArray>(size)
        this.tertiary = arrayOfNulls<IntArray>(size)
    }

    /**
     * Chosen by the constructor. None of the members below change it, and the kind-switching
     * members read it to decide how to cast the slots.
     */
    @JvmField
    var kind = 0
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null


    override fun onScrollChanged(view: NestedScrollView, offset: Int) {
        // primary and secondary are passed as the two indicator views, and either may be null.
        AlertController.manageScrollIndicators(view, primary as View?, secondary as View?)
    }
    override fun getData(): Any? {
        // Always returns null, whatever the kind.
        return null
    }

    override fun getUri(): Uri? {
        // In the content-info layout, primary holds the content Uri, secondary the ClipDescription
        // and tertiary the referrer Uri.
        return primary as Uri?
    }

    override fun getDescription(): ClipDescription? {
        return secondary as ClipDescription?
    }

    /**
     * No-op: nothing is requested or recorded.
     */
    override fun requestPermission() {}

    override fun getReferrer(): Uri? {
        return tertiary as Uri?
    }

    constructor(context: Context?,
                locationManager: LocationManager?) {
        // Kind 2 starts with a fresh TwilightState, and getLastKnownLocation queries the
        // LocationManager kept in secondary.
        kind = 2
        this.tertiary = TwilightState()
        primary = context
        secondary = locationManager
    }

    override fun onEvent(source: FetchSourceType) {
        // Kind 18 keeps its downstream callback in primary. Every other kind keeps it in
        // secondary, so each callback method switches on kind to find it.
        when(kind) {
            18-> {
                val primary = primary as OperationCallback
                primary.onEvent(source)
            }
            else->{
                val s = secondary as OperationCallback
                s.onEvent(source)
            }
        }
    }


    override fun onFailure(e: ApolloException) {
        when(kind) {
            18-> {
                // Answers with an empty response marked as coming from the cache.
                val primary = primary as OperationCallback
                // The operation comes from the request in secondary. The response carries no HTTP
                // response and no records, only the builder's cache flag, and it is followed by
                // onFinish so the caller sees a complete exchange.
                val operation = (secondary as InterceptorRequest).operation
                val builder = ResponseBuilder(operation)
                builder.fromCache = true
                val cachedResponse = OperationResponse(builder)

                val t = InterceptorResponse(null, cachedResponse, null)
                primary.onResponse(t)

                val primary1 = this.primary as OperationCallback
                primary1.onFinish()
            }
            else->{
                // For other kinds a failure reaches the callback only while the parse interceptor
                // in tertiary is not disposed; after disposal it is dropped.
                val s = tertiary as ParseInterceptor
                if (!s.disposed) {
                    val secondary = secondary as OperationCallback
                    secondary.onFailure(e)
                }
            }
        }
    }

    override fun onFinish() {
        // Only kind 18 forwards finish. The other kinds call onFinish on their callback themselves
        // after a parsed response.
        when(kind) {
            18-> {
                val primary = primary as OperationCallback
                primary.onFinish()
            }
            else->{
            }
        }
    }

    override fun onResponse(response: InterceptorResponse) {
        when(kind) {
            18-> {
                val primary = primary as OperationCallback
                primary.onResponse(response)
            }
            else->{
                // The HTTP response is parsed for the request's operation in primary, and the
                // result is delivered before onFinish. An ApolloException from parsing is routed
                // to onFailure, which checks disposal again. A disposed interceptor gets neither a
                // response nor a finish.
                try {
                    val s = tertiary as ParseInterceptor
                    if (!s.disposed) {
                        val parsed = (tertiary as ParseInterceptor).parse(
                            (primary as InterceptorRequest).operation,
                            response.httpResponse.get() as HttpResponse
                        )
                        val secondary = secondary as OperationCallback
                        secondary.onResponse(parsed)
                        (this.secondary as OperationCallback).onFinish()
                    }
                } catch (e: ApolloException) {
                    onFailure(e)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    fun getImageType(): ImageType {
        // Kinds 26 (buffer), 27 (stream) and the rest (descriptor) each ask the parsers in list
        // order and return the first answer that is not UNKNOWN. For example, with parsers [A, B],
        // if A reports UNKNOWN and B reports PNG, the result is PNG. An empty list gives UNKNOWN.
        when(kind) {
            26-> {
                val parsers = secondary as List<HeaderParser>
                val byteBuffer = primary as ByteBuffer
                val buffer = BufferUtil.rewind(byteBuffer)
                // A null from BufferUtil.rewind means there is nothing to read, so the result is
                // UNKNOWN without asking any parser.
                if (buffer == null) {
                    return ImageType.UNKNOWN
                } else {
                    val reader = androidx.emoji2.text.w_2(buffer)
                    for (parser in parsers) {
                        val type = (reader.h(parser))
                        if (type != ImageType.UNKNOWN) {
                            return type
                        }
                    }
                    return ImageType.UNKNOWN
                }
            }
            27-> {
                val imageHeaderParsers = tertiary as List<HeaderParser>
                val arrayPool = secondary as ArrayPool
                val rewinder = primary as com.bumptech.glide.load.data.n_2
                val stream = rewinder.b as RewindableStream
                // Resetting first makes header detection read from the mark, even if earlier reads
                // moved the stream forward.
                stream.reset()
                return CommonUtils.getImageType(arrayPool, stream, imageHeaderParsers)
            }
            else->{
                val imageHeaderParsers = secondary as List<HeaderParser>
                val rewinder = tertiary as com.bumptech.glide.load.data.n_2
                val arrayPool = primary as ArrayPool
                // One PairHolder wraps the rewinder and pool and is shared by every parser query
                // in the loop.
                val reader = PairHolder(8, rewinder, arrayPool)
                for (parser in imageHeaderParsers) {
                    val type = (reader.readImageType(parser))
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                }
                return ImageType.UNKNOWN
            }
        }
    }
    /**
     * Provide the transcoded resource.
     *
     * @param toTranscode     The resource to transcode.
     * @param options The properties to apply to the resource during transcoding.
     */
    override fun transcode(toTranscode: Resource<*>, options: DecodeOptions): Resource<*>? {
        // A BitmapDrawable's bitmap is wrapped as a BitmapResource backed by the pool in primary
        // and passed to the transcoder in secondary. An AnimatedDrawable goes unchanged to the
        // transcoder in tertiary. Any other drawable, or null, yields null.
        when(val res = toTranscode.get() as Drawable?) {
            is BitmapDrawable-> {
         return (secondary as Transcoder).transcode(
             BitmapResource.obtain(res.bitmap, primary as BitmapPool),
             options
         )
            }
            is AnimatedDrawable-> {
                return (tertiary as Transcoder).transcode(toTranscode, options)
            }
        }
        return null
    }
    fun decodeBitmap(opts: BitmapFactory.Options?): Bitmap? {
        // Uses the same slot layouts as getImageType. The stream and buffer paths start reading
        // from the beginning again, so a decode can follow type detection on the same source.
        when(kind) {
            26-> {
                val byteBuffer = primary as ByteBuffer
                val contents = BufferUtil.rewind(byteBuffer)
                val stream = BufferInputStream(contents)
                return BitmapFactory.decodeStream(stream, null, opts)
            }
            27-> {
                val rewinder = primary as com.bumptech.glide.load.data.n_2
                val stream = rewinder.b as RewindableStream
                stream.reset()
                return BitmapFactory.decodeStream(stream, null, opts)
            }
            else->{
                val rewinder = tertiary as com.bumptech.glide.load.data.n_2
                val pDescriptor = rewinder.b().fileDescriptor
                // Kind 28 decodes directly from the file descriptor held by the n_2 in tertiary
                // instead of from a stream.
                return BitmapFactory.decodeFileDescriptor(pDescriptor, null, opts)
            }
        }
    }
    override fun applyTo(store: Any?): Any? {
        // The records in primary are merged into the given store with the request's cache headers.
        // The store argument must be a WriteableStore or the cast throws.
        val records = (primary as OptionalValue).get() as Collection<*>
        val request = secondary as InterceptorRequest
        return (store as WriteableStore).merge(records, request.cacheHeaders)
    }

    override fun executeOnTaskThread(task: Runnable) {
        // Tasks run on the serial executor built in the kind 15 constructor.
        val executor = primary as SerialExecutor
        executor.execute(task)

    }

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> obtainViewModel(modelClass: Class<T>, key: String): T {
        val primary1 = primary as ViewModelStore
        // Looks up the entry for key in the store's map. The cached model is reused only if it is
        // an instance of modelClass. For example, if "k" holds an A and B is requested, a new B is
        // created and replaces the A.
        val p2 = primary1.a[key]

        if (modelClass.isInstance(p2)) {
            // A factory implementing OnRequeryFactory is told each time a cached model is handed
            // out again.
            if (secondary is ViewModelProvider.OnRequeryFactory) {
                val requery = secondary as ViewModelProvider.OnRequeryFactory
                requery.onRequery(p2!!)
            }
            return p2 as T
        }
        val tertiary = tertiary as CreationExtras
        // The defaults are copied before the key is added, so the extras in tertiary never receive
        // VIEW_MODEL_KEY.
        val mutableCreationExtras = MutableCreationExtras(tertiary)
        mutableCreationExtras.set(ExtrasKeys.VIEW_MODEL_KEY, key)
        var viewModel: T
        try {
            val secondary = secondary as ViewModelProvider.Factory
            viewModel = secondary.create(modelClass, mutableCreationExtras)
        } catch (e: AbstractMethodError) {
            val secondary = secondary as ViewModelProvider.Factory
            viewModel = secondary.create(modelClass)
        }
        val primary2 = primary as ViewModelStore
        // The new model is stored under key. If another model was replaced, c() is called on it.
        val previous = primary2.a.put(key, viewModel)
        previous?.c()
        return viewModel
    }

    fun <T : ViewModel> createViewModel(modelClass: Class<T>): T {
        // Local and anonymous classes have no canonical name, so they are rejected here. For Foo
        // in package p, the key becomes "androidx.lifecycle.ViewModelProvider.DefaultKey:p.Foo".
        val canonicalName = modelClass
            .canonicalName
            ?: throw IllegalArgumentException(
                "Local and anonymous classes can not be ViewModels"
            )
        return obtainViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName")
    }

    fun getLastKnownLocation(
        provider: String?
    ): Location? {
        // Returns a location only when the provider is enabled. Any exception, such as a missing
        // permission or an unknown provider, is logged and turns into null.
        try {
            if ((secondary as LocationManager).isProviderEnabled(provider)) {
                return (secondary as LocationManager).getLastKnownLocation(provider)
            }
        } catch (e: Exception) {
            Log.d("TwilightManager", "Failed to get last known location", e)
        }
        return null
    }

    companion object {
        @JvmField
        var INSTANCE: TaggedHolder? = null

    }
    override fun toString(): String {
        // For kind 9, only the non-null parts are printed. For example, an action of VIEW with no
        // Uri or type gives "NavDeepLinkRequest{ action=VIEW }".
        when(kind) {
            9->{
                val sb = StringBuilder("NavDeepLinkRequest{")
                if (primary != null) {
                    sb.append(" uri=")
                    sb.append(primary as Uri )
                }
                if ((secondary as String?) != null) {
                    sb.append(" action=")
                    sb.append(secondary as String)
                }
                if (tertiary as String? != null) {
                    sb.append(" mimetype=")
                    sb.append(tertiary as String)
                }
                sb.append(" }")
                return sb.toString()
            }
        }
        when(kind) {
            // Kind 3 lists the first 9 strength values of the SolverVariable in primary, then
            // appends the variable itself. With a null primary the loop is skipped. Any kind other
            // than 9 or 3 falls through to the default toString.
            3->{
                val variable = primary as SolverVariable?
                var sb = "[ "
                if (variable != null) {
                    for (i in 0 until 9) {
                        sb = BuilderFactory.newBuilder(sb)
                            .append((primary as SolverVariable).strengthVector[i])
                            .append(" ")
                            .toString()
                    }
                }
                return BuilderJoin.join(sb, "] ").append(primary as SolverVariable?).toString()

            }
        }
        return super.toString()
    }

    fun getLoadState(loadType: LoadType): LoadState {
        // Kind 11 layout: REFRESH maps to primary, PREPEND to secondary and APPEND to tertiary.
        // setState, setStates and getStates keep the same mapping.
        return when (loadType) {
            LoadType.REFRESH -> primary as LoadState
            LoadType.PREPEND -> secondary as LoadState
            LoadType.APPEND -> tertiary as LoadState
        }
    }

    fun setState(loadType: LoadType, state: LoadState) {
        when (loadType) {
            LoadType.REFRESH -> primary = state
            LoadType.PREPEND -> secondary = state
            LoadType.APPEND -> tertiary = state
        }
    }

    fun setStates(states: LoadStates) {
        // Each slot is written independently, so the order of these assignments does not matter.
        primary = states.refresh
        tertiary = states.append
        secondary = states.prepend
    }

    fun getStates(): LoadStates {
        return LoadStates(
            refresh = primary as LoadState,
            prepend = secondary as LoadState,
            append = tertiary as LoadState
        )
    }

    /**
     * Lays out [tertiary] at the given size, keeping the container's minimum size.
     */
    fun solveLinearSystem(container: WidgetContainer, pass: Int, width: Int, height: Int) {
        // The minimums are zeroed while the new width and height are set, then restored, with
        // negative values clamped to 0. For example, a minWidth of -5 comes back as 0 and a
        // minWidth of 40 stays 40.
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        if (minWidth < 0) {
            container.minWidth = 0
        } else {
            container.minWidth = minWidth
        }
        if (minHeight < 0) {
            container.minHeight = 0
        } else {
            container.minHeight = minHeight
        }
        // Layout runs on the container kept in tertiary, which need not be the argument, after its
        // pass number is set.
        val root = tertiary as WidgetContainer
        root.pass = pass
        root.layout()
    }

    /**
     * Collects the children that match constraints in either direction.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateHierarchy(container: WidgetContainer) {
        (primary as ArrayList<Any?>).clear()
        // The list in primary is cleared first, then holds only children with MATCH_CONSTRAINT
        // horizontally (index 0) or vertically (index 1).
        val size = container.children.size
        for (i in 0 until size) {
            val widget = container.children[i] as Widget
            val behaviors = widget.dimensionBehaviors
            val horizontal = behaviors[0]
            val match = DimensionBehavior.MATCH_CONSTRAINT
            if (horizontal == match || behaviors[1] == match) {
                (primary as ArrayList<Any?>).add(widget)
            }
        }
        // The dependency graph is flagged for rebuild on every call, even if the collected list is
        // unchanged.
        container.dependencyGraph.needsRebuild = true
    }

    /**
     * Runs [block] on the state under the lock, then publishes the updated load states.
     */
    fun use(block: (AccessorState) -> Any?): Any? {
        // The lock is held across both the block and the publish, so concurrent callers publish
        // states in the order their blocks ran. If the block throws, nothing is published and the
        // lock is still released.
        val lock: Lock = primary as ReentrantLock
        lock.lock()
        val result: Any?
        try {
            result = block(tertiary as AccessorState)
            @Suppress("UNCHECKED_CAST")
            val flow = secondary as k1_2<LoadStates>
            val state = tertiary as AccessorState
            val refresh = state.loadStateFor(LoadType.REFRESH)
            val append = state.loadStateFor(LoadType.APPEND)
            val prepend = state.loadStateFor(LoadType.PREPEND)
            // LoadStates takes refresh, prepend and append in that order. The result is handed to
            // the l method of the flow in secondary.
            flow.l(LoadStates(refresh, prepend, append))
        } finally {
            lock.unlock()
        }
        return result
    }

    fun getTagsForWorkSpecId(workSpecId: String?): ArrayList<String?> {
        // DISTINCT collapses duplicate tags. Binding NULL gives an empty list, because SQL "=
        // NULL" never matches.
        val query = QueryFactory.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (workSpecId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, workSpecId)
        }
        (primary as SqlDatabase).assertNotSuspendingTransaction()
        val cursor: Cursor = com.bumptech.glide.c_2.M0(primary as SqlDatabase, query, false)
        val list: ArrayList<String?>
        try {
            // The list is sized to the cursor's row count, and NULL tag values are kept as null
            // entries.
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            // The cursor is closed and the query released even if reading throws.
            cursor.close()
            query.release()
        }
        return list
    }

    /**
     * Measures [widget] with [measurer] and applies the result; returns whether
     * another solver pass is needed.
     */
    fun measure(strategy: Int, widget: Widget, measurer: Measurer): Boolean {
        // One Measure object is reused for every call, so calls must not overlap. It is filled
        // with the widget's behaviors and current size, the solver flag is cleared and the
        // strategy is set before the measurer sees it.
        val measure = secondary as Measure
        val behaviors = widget.dimensionBehaviors
        measure.horizontalBehavior = behaviors[0]
        measure.verticalBehavior = behaviors[1]
        measure.horizontalDimension = widget.getWidth()
        (secondary as Measure).verticalDimension = widget.getHeight()
        val current = secondary as Measure
        current.measuredNeedsSolverPass = false
        current.measureStrategy = strategy
        val matchConstraint = DimensionBehavior.MATCH_CONSTRAINT
        val horizontalMatch = current.horizontalBehavior == matchConstraint
        val verticalMatch = current.verticalBehavior == matchConstraint
        // A ratio counts only when the dimension is MATCH_CONSTRAINT and the ratio is positive.
        // For example, a horizontal MATCH_CONSTRAINT with ratio 1.5 and defaults[0] of 4 is
        // presented to the measurer as FIXED at the current width.
        val horizontalUseRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalUseRatio = verticalMatch && widget.dimensionRatio > 0.0f
        val fixed = DimensionBehavior.FIXED
        val defaults = widget.matchConstraintDefaults
        // A default of 4 means the dimension follows the ratio.
        if (horizontalUseRatio && defaults[0] == 4) {
            current.horizontalBehavior = fixed
        }
        if (verticalUseRatio && defaults[1] == 4) {
            current.verticalBehavior = fixed
        }
        measurer.measure(widget, current)
        // The measured size and baseline are copied back to the widget. hasBaseline ends up true
        // only when the baseline distance is positive.
        widget.setWidth((secondary as Measure).measuredWidth)
        widget.setHeight((secondary as Measure).measuredHeight)
        val result = secondary as Measure
        widget.hasBaseline = result.measuredHasBaseline
        widget.baselineDistance = result.measuredBaseline
        widget.hasBaseline = result.measuredBaseline > 0
        // The strategy is cleared so a stale value is not carried into the next use of the shared
        // Measure.
        result.measureStrategy = 0
        return result.measuredNeedsSolverPass
    }

    /**
     * Runs any pending dispatch, then posts a new one for [event] at the front of the queue.
     */
    fun postDispatchRunnable(event: Lifecycle.Event) {
        // A dispatch still pending from the previous event runs right away on the calling thread,
        // so events are delivered in order before the new one is queued ahead of everything else
        // on the handler.
        val pending = tertiary as z1_2?
        pending?.run()
        val runnable = z1_2(primary as LifecycleRegistry, event)
        tertiary = runnable
        val handler = secondary as Handler
        handler.postAtFrontOfQueue(runnable)
    }

    @Suppress("UNCHECKED_CAST")
    fun setFirstRow(first: IntArray?, second: IntArray?, names: Array<String>?) {
        (primary as Array<Array<String>?>)[0] = names
        (secondary as Array<IntArray?>)[0] = first
        (tertiary as Array<IntArray?>)[0] = second
    }

    @Suppress("UNCHECKED_CAST")
    fun build(): CacheRecord {
        // The same LinkedHashMap created in the constructor is handed over on every call, together
        // with the key and a uuid that may be null.
        return CacheRecord(primary as String, tertiary as Map<String, Any?>, secondary as UUID?)
    }
}
