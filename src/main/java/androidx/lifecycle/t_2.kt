/*
 * Packs many unrelated zero-argument callbacks into one class. The integer A picks the behaviour,
 * and B and C carry the two captured operands, which each branch casts to the type it needs.
 * invoke() is the single entry point: it handles some cases inline and forwards the rest by A.
 * Side-effecting UI and view-model cases go to d() and return the unit value, built-in class types
 * come from a(), Java qualifier defaults from c(), and list-producing type and annotation work
 * from b(). The helpers re-read A, so they give meaningful results only for the A values invoke()
 * routes to them. A cast fails at runtime when B or C is not the type its case expects.
 */
package androidx.lifecycle

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.telephony.TelephonyManager
import android.view.View
import annotations.Annotations
import attachments.Attachment
import builtins.BuiltInsCustomizer
import builtins.BuiltInsSettings
import builtins.ClassMemberScope
import builtins.JvmBuiltInsImpl
import callbacks.IndexedLambda
import chat.ChatViewModel
import checker.CapturedConstructor
import checker.TypeRefiner
import collections.CollectionHelpers
import collections.CollectionSizes
import collections.EmptyListHolder
import collections.EmptySetHolder
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.app.submit_assignment.SubmitAssignmentViewModel
import com.branelor.core_ui.customviews.PermissionEmbedded
import com.branelor.rooms.streams.ui.StreamsFragment
import common.ContextHolder
import common.ScopedState
import common.StateHolder
import core.LazyMode
import core.LazyValue
import core.ResolutionException
import core.UnitValue
import coroutines.AssignmentsViewModel
import coroutines.GlobalScopeObject
import coroutines.CoroutineUtils as ScopeProvider
import descriptors.Annotated
import descriptors.ClassDescriptor
import descriptors.ClassKind
import descriptors.DeclarationDescriptor
import descriptors.FunctionDescriptor
import descriptors.Modality
import deserialization.DeserializationComponents
import deserialization.MemberLoader
import deserialized.DeserializedClass
import device.DeviceCharacteristics
import entries.Entry
import entries.EntryController
import app.flowstate.ActionHolder
import flows.FlowHelper as FlowLaunch
import functions.NullaryFunction
import helpers.Helpers
import impl.ClassDescriptorImpl
import javamodel.JavaPackage
import javaresolve.FqNamedAnnotation
import lambdas.ClassLookupLambda
import lazyjava.LazyJavaClass
import lazyjava.LazyPackageFragment
import lazyjava.LazyPackageScope
import marker.TypeMarker
import naming.SimpleName
import names.NameResolver
import app.rooms.AppUtils
import projections.TypeArgument
import projections.Variance
import protobuf.DeclarationProto
import protobuf.EntryProto
import qualifiers.QualifierDefaults
import reflection.ArgumentTypeLambda
import reflection.EntryFormat
import reflection.JvmSignatures
import reflection.ReflectFunction
import reflection.ReflectType
import reflection.ReflectTypeLambda
import renderers.RenderLambda
import resolve.JavaComponents
import resolve.LazyPackageProvider
import resolve.TypeParameterResolver
import screens.ProfileStatesViewModel
import selection.SelectionModel
import settings.SettingsFragmentViewModel
import settings.SettingsState
import storage.Storage
import strings.StringBuilders
import text.StringSearch
import types.LazyType
import types.RefinementContext
import types.SimpleType
import types.TypeConstructor
import types.TypeProjection
import types.UnwrappedType
import utils.ChatUtils as Booleans
import java.util.Locale
import kotlinx.coroutines.flow.l
import kotlin.jvm.internal.Lambda

/**
 * A, B and C are set at construction and never reassigned, so one instance always takes the same
 * branch. The Lambda arity 0 matches invoke() taking no arguments.
 */
class t_2(
    @JvmField val A: Int,
    @JvmField val B: Any?,
    @JvmField val C: Any?
) : Lambda<Any?>(0), NullaryFunction {

    /**
     * Returns the default type of a class found in a module. For A 14 this is the class with
     * BuiltInsSettings.CLASS_ID, looked up through a ClassLookupLambda over storage C. Otherwise
     * it is the built-in class named by the fully qualified name that annotation C carries.
     */
    fun a(): SimpleType {
        when (A) {
            14 -> {
                val customizer = B as BuiltInsCustomizer
                val module = customizer.settings().module
                return Helpers.findClass(
                    module,
                    BuiltInsSettings.CLASS_ID,
                    ClassLookupLambda(C as Storage, customizer.settings().module)
                ).defaultType()
            }
            else -> {
                // Any A other than 14 lands here, which from invoke() means 17. B must then be a
                // ContextHolder, whose module's built-ins supply the class.
                return (B as ContextHolder).module().builtIns()
                    .classByFqName((C as FqNamedAnnotation).fqName)
                    .defaultType()
            }
        }
    }

    /**
     * Produces the list for list-valued cases. list starts as the shared empty list and is
     * returned unchanged when case 10 finds no type arguments or the default case finds no
     * supertypes value.
     */
    fun b(): List<*> {
        var list: List<*> = EmptyListHolder.INSTANCE
        when (A) {
            10 -> {
                val reflectType = B as ReflectType
                val arguments = reflectType.type.arguments()
                // Only a non-empty argument list gets projections, so a type without arguments
                // returns the empty list without creating the lazy holder below.
                if (!arguments.isEmpty()) {
                    // One lazy holder, created in PUBLICATION mode, is handed to every
                    // ArgumentTypeLambda built in this loop.
                    val parameterizedTypes =
                        Helpers.lazyOf(LazyMode.PUBLICATION, ReflectTypeLambda(reflectType, 0))
                    // C is an optional type-computing function. When it is null, no argument gets
                    // a lambda, and each ReflectType is built with a null second argument.
                    val computeType = C as NullaryFunction?
                    val projections = ArrayList<Any?>(CollectionSizes.sizeOrDefault(arguments))
                    // index is the argument's position passed to ArgumentTypeLambda. For a type
                    // with two arguments, the second gets index 1.
                    var index = 0
                    for (argument in arguments) {
                        val nextIndex = index + 1
                        if (index < 0) {
                            kotlinx.coroutines.flow.n_2.G0()
                            throw NullPointerException()
                        }
                        val projection = argument as TypeProjection
                        val typeArgument: TypeArgument
                        // A star projection carries no usable type, so it maps straight to
                        // TypeArgument.STAR and no ReflectType is built for it.
                        if (projection.isStarProjection()) {
                            typeArgument = TypeArgument.STAR
                        } else {
                            val type = projection.getType()
                            val argumentType = if (computeType == null) {
                                null
                            } else {
                                ArgumentTypeLambda(reflectType, index, parameterizedTypes)
                            }
                            val argumentReflectType = ReflectType(type, argumentType)
                            // Projection kind ordinals 0, 1 and 2 map to INVARIANT, IN and OUT.
                            // Any other ordinal throws NoWhenBranchMatchedException.
                            typeArgument = when (projection.projectionKind().ordinal) {
                                0 -> TypeArgument(Variance.INVARIANT, argumentReflectType)
                                1 -> TypeArgument(Variance.IN, argumentReflectType)
                                2 -> TypeArgument(Variance.OUT, argumentReflectType)
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                        // The result keeps one entry per source argument, star projections
                        // included, in the original order.
                        projections.add(typeArgument)
                        index = nextIndex
                    }
                    list = projections
                }
                return list
            }
            // Declaration annotations are loaded with the annotation loader from the member
            // loader's deserialization components, resolving names through that same context's
            // name resolver.
            22 -> {
                val context = (B as MemberLoader).context
                return (context.components as DeserializationComponents).annotationLoader
                    .loadDeclarationAnnotations(C as DeclarationProto, context.nameResolver as NameResolver)
            }
            // Entry annotations are loaded against the class's container and turned into a list
            // with CollectionHelpers.toList.
            23 -> {
                val deserializedClass = B as DeserializedClass
                return CollectionHelpers.toList(
                    (deserializedClass.context.components as DeserializationComponents).annotationLoader
                        .loadEntryAnnotations(deserializedClass.container, C as EntryProto)
                )
            }
            24 -> {
                B as RefinementContext
                (C as TypeConstructor).supertypes()
                // The refiner used for the supertypes is always null here, so this branch always fails
                throw NullPointerException()
            }
            else -> {
                // The default case, reached for A values no other branch claims, reads the
                // captured constructor's supertypes. A null value leaves list as the empty list,
                // which gives an empty result.
                val value = (B as CapturedConstructor).supertypesLazy.value as List<*>?
                if (value != null) {
                    list = value
                }
                val refiner = C as TypeRefiner
                // Each supertype is refined with C in turn, so the result has the same size and
                // order as list.
                val refined = ArrayList<Any?>(CollectionSizes.sizeOrDefault(list))
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    refined.add((iterator.next() as UnwrappedType).refine(refiner))
                }
                return refined
            }
        }
    }

    /**
     * Both branches merge the defaults held by the context's qualifiersLazy with qualifier
     * annotations through the qualifier resolver. Case 18 reads the annotations from an Annotated
     * C, while the other branch (19 from invoke) takes C itself as Annotations.
     */
    fun c(): QualifierDefaults {
        when (A) {
            18 -> {
                val context = B as ContextHolder
                val annotations = (C as Annotated).getAnnotations()
                return (context.components as JavaComponents).qualifierResolver.extractDefaults(
                    (context.qualifiersLazy as LazyValue).value as QualifierDefaults,
                    annotations
                )
            }
            else -> {
                val context = B as ContextHolder
                val annotations = C as Annotations
                return (context.components as JavaComponents).qualifierResolver.extractDefaults(
                    (context.qualifiersLazy as LazyValue).value as QualifierDefaults,
                    annotations
                )
            }
        }
    }

    /**
     * Runs the side-effect cases. invoke() then returns the unit value for them, so nothing is
     * produced here.
     */
    fun d() {
        when (A) {
            0 -> {
                Helpers.launch(
                    GlobalScopeObject.INSTANCE,
                    kotlinx.coroutines.internal.n_2.a.q0(),
                    0,
                    s_2(B as w0_2, C as c1_2, null),
                    2
                )
            }
            1 -> {
                // Only C is read in this case. Each entry in the controller's entries value is
                // handled in iteration order.
                val controller = C as EntryController
                for (entry in controller.entries.value as Iterable<Entry>) {
                    controller.handle(entry)
                }
            }
            3 -> {
                // Marks POST_NOTIFICATIONS as requested in the feed view model, then sets the
                // embedded permission view C to GONE so it takes no layout space.
                val fragment = B as CombinedFeedFragment
                fragment.viewModel().notificationPermission
                    .setRequested("android.permission.POST_NOTIFICATIONS", true)
                (C as PermissionEmbedded).visibility = View.GONE
            }
            4 -> {
                // Nothing happens when the binding holds no view model.
                val model: SubmitAssignmentViewModel? = (B as ProfileStatesViewModel).binding.viewModel
                if (model != null) {
                    val attachment = C as Attachment
                    var attachmentsFlow: kotlinx.coroutines.flow.k1_2<*>? = null
                    val flow = model.attachmentsFlow
                    // The list is filtered only when the attachment is currently in the flow's
                    // list. contains uses Attachment equality, while the filter below compares
                    // ids.
                    if (Booleans.isTrue((flow.value as List<*>).contains(attachment))) {
                        attachmentsFlow = flow
                    }
                    if (attachmentsFlow != null) {
                        val value = attachmentsFlow.value as Iterable<*>
                        // Every attachment whose id differs is kept, so all entries sharing the
                        // removed id are dropped. For example, ids [1, 2, 1] with id 1 leave [2].
                        val remaining = ArrayList<Any?>()
                        for (item in value) {
                            if ((item as Attachment).id != attachment.id) {
                                remaining.add(item)
                            }
                        }
                        attachmentsFlow.l(remaining)
                    }
                    // Only uploaded (status 2) attachments are also removed from the repository,
                    // under "assignments". The removal runs in viewModelScope, so it stops with the
                    // view model.
                    if (attachment.status == 2) {
                        val ids = kotlinx.coroutines.flow.n_2.i0(attachment.id)
                        FlowLaunch.launchIn(
                            model.attachmentsRepository.removeAttachments("assignments", ids),
                            ScopeProvider.viewModelScope(model)
                        )
                    }
                }
            }
            5 -> {
                val attachment = B as Attachment
                // The attachment is emitted to the chat view model's attachment events only when
                // it reports that the internet is not available.
                if (!attachment.isInternetAvailable) {
                    (C as ChatViewModel).attachmentEvents.tryEmit(attachment)
                }
            }
            // Same as case 3, but for the streams screen's view model.
            6 -> {
                (B as StreamsFragment).streamsViewModel.notificationPermission
                    .setRequested("android.permission.POST_NOTIFICATIONS", true)
                (C as PermissionEmbedded).visibility = View.GONE
            }
            else -> {
                // The remaining case (7 from invoke) replaces the settings state with a copy of
                // the current one that takes C as its selection model, with the other arguments
                // passed to copyDefault as given.
                val viewModel = B as SettingsFragmentViewModel
                viewModel.state = SettingsState.copyDefault(
                    viewModel.state as SettingsState,
                    null,
                    0.0f,
                    C as SelectionModel,
                    2031
                )
            }
        }
    }

    /**
     * Results come back as Any?, so each caller must cast to the type its case produces, for
     * example DeviceCharacteristics for 8 or FunctionDescriptor for 9.
     */
    override fun invoke(): Any? {
        val unit = UnitValue.INSTANCE
        when (A) {
            // All side-effect cases return the same UnitValue.INSTANCE read above.
            0, 1, 3, 4, 5, 6, 7 -> {
                d()
                return unit
            }
            // The state holder is chosen by holder.mode: 0 picks getStateHolder(), and any other
            // mode picks getAltStateHolder(). The choice is stored in holder.current and passed to
            // liveData, then paired with view model B.
            2 -> {
                val scope = B as AssignmentsViewModel
                val holder = C as ActionHolder
                val mode = holder.mode
                val liveData = holder.liveData
                val state: StateHolder
                when (mode) {
                    0 -> {
                        state = holder.getStateHolder()
                        holder.current = state
                        liveData.i(state)
                    }
                    else -> {
                        state = holder.getAltStateHolder()
                        holder.current = state
                        liveData.i(state)
                    }
                }
                return ScopedState(scope, state)
            }
            8 -> {
                // Classifies the device with checks run in order: TV, tablet, phone by name, no
                // telephony. The first match wins, so a TV whose model name contains "tablet" is
                // still TV.
                val context = B as Context
                val appUtils = C as AppUtils?
                val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
                val isTv = if (uiModeManager != null &&
                    uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
                ) {
                    true
                } else {
                    val packageManager: PackageManager = context.packageManager
                    appUtils!!
                    // Without TV UI mode, the device still counts as TV when the package manager
                    // reports the leanback feature or the other feature string checked here.
                    packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
                        packageManager.hasSystemFeature("com.google.android.tv")
                }
                // The model is lowercased with Locale.US, so the lowercase search strings below
                // match regardless of the user's locale. For example, "SM-T510" becomes "sm-t510"
                // and contains "sm-t".
                val model = Build.MODEL.lowercase(Locale.US)
                val deviceCharacteristics = when {
                    isTv -> DeviceCharacteristics.TV

                    // A tablet is detected by model name or by a smallest screen width of at least
                    // 800 dp. At 799 dp, with no matching name, the device is not a tablet here.
                    StringSearch.contains(model, "tablet", false) ||
                        StringSearch.contains(model, "sm-t", false) ||
                        context.resources.configuration.smallestScreenWidthDp >= 800
                    -> DeviceCharacteristics.TABLET

                    // This runs only after the tablet test, so a model name containing both
                    // "tablet" and "phone" is classed as TABLET.
                    StringSearch.contains(Build.MODEL.lowercase(Locale.US), "phone", false)
                    -> DeviceCharacteristics.MOBILE

                    // Devices without any telephony radio are not counted as phones
                    (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
                        ?.phoneType == TelephonyManager.PHONE_TYPE_NONE
                    -> DeviceCharacteristics.OTHER

                    else
                    -> DeviceCharacteristics.MOBILE
                }
                return deviceCharacteristics
            }
            // Resolves a function of the container by name and JVM signature. "<init>" selects the
            // constructors, and any other name selects the functions with that identifier.
            9 -> {
                val function = B as ReflectFunction
                val container = function.container
                val name = C as String
                val signature = function.signature

                val candidates: Iterable<*> = if (name == "<init>") {
                    CollectionHelpers.toList(container.constructors())
                } else {
                    container.functions(SimpleName.identifier(name))
                }

                val matchingFunctions = ArrayList<Any?>()
                for (candidate in candidates) {
                    // A candidate matches only when its mapped JVM signature string equals
                    // signature exactly.
                    if (JvmSignatures.mapSignature(candidate as FunctionDescriptor).asString() == signature) {
                        matchingFunctions.add(candidate)
                    }
                }

                // Zero matches and several matches both fail. The message lists every candidate
                // rendered and joined by newlines, or " no members found" when there are none.
                if (matchingFunctions.size != 1) {
                    val found = CollectionHelpers.joinToString(
                        candidates, "\n", null, null, RenderLambda.RENDER_DESCRIPTOR, 30
                    )
                    val message = StringBuilders.concat(
                        "Function '", name, "' (JVM signature: ", signature, ") not resolved in "
                    )
                        .append(container).append(':')
                        .append(if (found.length == 0) " no members found" else "\n" + found)
                        .toString()
                    throw ResolutionException(message, 2)
                }
                // Exactly one match remains at this point, so single returns it.
                return CollectionHelpers.single(matchingFunctions) as FunctionDescriptor
            }
            // Renders an annotation as text: "@", then the canonical class name, then the map
            // entries joined by ", " inside parentheses. canonicalName is null for local or
            // anonymous classes, and StringBuilder appends that as "null".
            11 -> {
                val annotationClass = B as Class<*>
                val values = C as Map<*, *>
                val builder = StringBuilder()
                builder.append('@')
                builder.append(annotationClass.canonicalName)
                CollectionHelpers.joinTo(
                    values.entries, builder, ", ", "(", ")", EntryFormat.ENTRY_TO_STRING, 48
                )
                return builder.toString()
            }
            // Builds an abstract interface descriptor named BuiltInsSettings.CLASS_NAME inside the
            // container that the provider returns for the module, with the built-ins' Any type as
            // its only supertype.
            12 -> {
                val settings = B as BuiltInsSettings
                val containerProvider = settings.containerProvider
                val module = settings.module
                val container = containerProvider.invoke(module) as DeclarationDescriptor
                val supertypes = kotlinx.coroutines.flow.n_2.i0(module.builtIns().anyType())
                val storage = C as Storage
                val descriptor = ClassDescriptorImpl(
                    container,
                    BuiltInsSettings.CLASS_NAME,
                    Modality.ABSTRACT,
                    ClassKind.INTERFACE,
                    supertypes,
                    storage
                )
                // The member scope is created after the descriptor because it takes the descriptor
                // itself. The scope and an empty set are then supplied through initialize.
                descriptor.initialize(ClassMemberScope(storage, descriptor), EmptySetHolder.INSTANCE, null)
                return descriptor
            }
            // Wraps the JVM built-ins' module and storage C in a customizer. Its third argument is
            // an IndexedLambda holding 18 and the built-ins instance.
            13 -> {
                val builtIns = B as JvmBuiltInsImpl
                val module = builtIns.builtInsModule()
                val storage = C as Storage
                return BuiltInsCustomizer(module, storage, IndexedLambda(18, builtIns))
            }
            // Cases 14 and 17 both go to a(), which tells them apart by reading A again.
            14, 17 -> return a()
            // Creates a LazyJavaClass for descriptor C in a new context. A new JavaComponents is
            // assembled field by field from the current one's values, while the type parameter
            // resolver and defaults come from the old context.
            15 -> {
                val lazyClass = B as LazyJavaClass
                val descriptor = C as ClassDescriptor
                val context = lazyClass.context
                val components = context.components as JavaComponents
                val copiedComponents = JavaComponents(
                    components.storage,
                    components.classFinder,
                    components.classFileFinder,
                    components.binaryResolver,
                    components.signaturePropagator,
                    components.errorReporter,
                    components.valueEvaluator,
                    components.samResolver,
                    components.sourceFactory,
                    components.moduleClassResolver,
                    components.packagePartProvider,
                    components.supertypeLoopChecker,
                    components.lookupTracker,
                    components.module,
                    components.reflectionTypes,
                    components.qualifierResolver,
                    components.signatureEnhancement,
                    components.classesTracker,
                    components.settings,
                    components.typeChecker,
                    components.enhancementState,
                    components.syntheticParts
                )
                val childContext = ContextHolder(
                    copiedComponents,
                    context.typeParameterResolver as TypeParameterResolver,
                    context.defaultsLazy as LazyValue
                )
                return LazyJavaClass(childContext, lazyClass.containingDeclaration(), lazyClass.jClass, descriptor)
            }
            // Cases 18 and 19 both go to c(), which tells them apart by reading A again.
            18, 19 -> return c()
            // Creates a package fragment for Java package C in the provider's context.
            20 -> {
                val context = (B as LazyPackageProvider).context
                return LazyPackageFragment(context, C as JavaPackage)
            }
            21 -> {
                val classFinder = ((B as ContextHolder).components as JavaComponents).classFinder
                val packageFqName = (C as LazyPackageScope).packageFragment.fqName
                classFinder!!
                // No class names are known for the package
                return null
            }
            // Invokes the lazy type's computation on every call, then refines the resulting type
            // marker with refiner B.
            25 -> {
                return (B as TypeRefiner).refineType((C as LazyType).computation.invoke() as TypeMarker)
            }
            else -> return b()
        }
    }
}
