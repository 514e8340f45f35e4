/*
 * Packs many unrelated zero-argument actions into one function object: the integer kind fixed at
 * construction picks which branch of invoke runs and how the single captured receiver is cast.
 * invoke routes groups of kinds to helper methods and handles the rest inline. The helpers cover
 * parent fragment lookup, supertype and override computation, annotation argument mapping, member
 * scope lookup, UI side effects and checks. Each helper branches on the same kind and sends every
 * unmatched kind to its else branch, so a kind should reach a helper only through invoke's
 * routing, or the receiver cast fails with ClassCastException.
 */
package app.settings.ui

import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.m2_2
import annotations.BuiltInAnnotationDescriptor
import annotations.KotlinRetention
import builtins.BuiltinNames
import builtins.FqNames
import builtins.KotlinBuiltIns
import builtins.PrimitiveType
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.pbis.behavior.BehaviorActivityLogFragment
import com.branelor.pbis.behavior.StudentOverviewFragment
import com.branelor.rooms.streams.ui.StreamsFragment
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import conditions.PairCheck
import conditions.SingleCheck
import constants.EnumValue
import constants.IntegerLiteralTypeConstructor
import datadog.DatadogCore
import descriptorimpl.FakeOverrideCollector
import descriptorimpl.PackageViewDescriptorImpl
import descriptors.CallableMemberDescriptor
import descriptors.ClassScopesHolder
import descriptors.FunctionDescriptor
import descriptors.ModuleDescriptor
import java.lang.reflect.Modifier
import javaannotations.JavaAnnotationNames
import javaannotations.JavaRetentionAnnotationDescriptor
import javaannotations.JavaTargetAnnotationDescriptor
import javaannotations.JavaTargetMapper
import javamodel.JavaArrayAnnotationArgument
import javamodel.JavaEnumValueAnnotationArgument
import javapackage.JvmPackageScope
import javareflect.ReflectJavaArrayArgument
import javareflect.ReflectJavaEnumValueArgument
import javaresolve.JavaResolverComponents
import jvmbuiltins.JvmBuiltIns
import jvmbuiltins.JvmBuiltInsSettings
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.properties.ObservableProperty
import kotlinx.coroutines.flow.n_2
import names.ClassId
import names.Name
import nullability.Jsr305Settings
import overriding.OverridingUtil
import reflect.KDeclarationContainerImpl
import reflect.KTypeImpl
import reflect.KTypeParameterImpl
import reflect.ModuleByClassLoader
import reflect.Property0Accessor
import reflect.Property0Impl
import reflect.Property1Accessor
import reflect.Property1Impl
import reflect.Property2Accessor
import reflect.Property2Impl
import renderer.DescriptorRendererImpl
import renderer.OptionProperty
import renderer.OptionsChange
import renderer.RendererOptions
import scopes.GivenFunctionsMemberScope
import scopes.MemberScope
import scopes.SubstitutingScope
import scopeutil.ResolutionScopes
import types.TypeProjection
import types.TypeProjectionImpl
import types.Variance
import typeutil.TypeReplacement

/**
 * Zero-argument function whose body is selected by [kind]; [receiver] is the captured value.
 */
class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Kind 2 returns the parent of a behavior activity log fragment; any other kind, in practice
     * 3, returns the parent of a student overview fragment.
     */
    fun parentFragment(): m2_2 = when (kind) {
        2 -> (receiver as BehaviorActivityLogFragment).requireParentFragment()
        else -> (receiver as StudentOverviewFragment).requireParentFragment()
    }

    /**
     * Kind 15 wraps each upper bound of a type parameter in a KTypeImpl, kind 27 builds the
     * supertypes of an integer literal type, and any other kind, in practice 28, returns a class
     * scope's declared functions together with the overrides generated from its supertypes.
     */
    fun computeSupertypes(): List<Any?> = when (kind) {
        15 -> {
            val e = receiver as KTypeParameterImpl
            e.descriptor.getUpperBounds().map { KTypeImpl(it, null) }
        }

        27 -> {
            val e = receiver as IntegerLiteralTypeConstructor
            // The first supertype is Comparable, with the literal type itself as an in-projected
            // argument, that is Comparable<in T>.
            val comparableType = e.builtIns.getBuiltInClassByName("Comparable").defaultType
            val supertypes = mutableListOf(
                TypeReplacement.replace(
                    comparableType,
                    listOf(TypeProjectionImpl(e.type, Variance.IN_VARIANCE)),
                    null,
                    2
                )
            )
            val module = e.module
            // Only Int, Long, Byte and Short are tested; a null lookup reports its code and then
            // fails with NullPointerException.
            val numberTypes = listOf(
                module.builtIns.getPrimitiveKotlinType(PrimitiveType.INT)
                    ?: run { KotlinBuiltIns.reportNull(58); throw NullPointerException() },
                module.builtIns.getPrimitiveKotlinType(PrimitiveType.LONG)
                    ?: run { KotlinBuiltIns.reportNull(59); throw NullPointerException() },
                module.builtIns.getPrimitiveKotlinType(PrimitiveType.BYTE)
                    ?: run { KotlinBuiltIns.reportNull(56); throw NullPointerException() },
                module.builtIns.getPrimitiveKotlinType(PrimitiveType.SHORT)
                    ?: run { KotlinBuiltIns.reportNull(57); throw NullPointerException() },
            )
            // Number is a supertype as soon as one signed type is possible
            if (!numberTypes.none { it in e.possibleTypes }) {
                // Example: if possibleTypes holds Int and Long, the result is [Comparable<in T>,
                // Number]; if it holds none of the four types, only the Comparable entry is
                // returned.
                supertypes.add(
                    e.builtIns.getBuiltInClassByName("Number").defaultType
                        ?: run { KotlinBuiltIns.reportNull(55); throw NullPointerException() }
                )
            }
            supertypes
        }

        else -> {
            val u = receiver as GivenFunctionsMemberScope
            // These are the functions the class declares itself; they are matched by name against
            // inherited members below and are also appended to the result.
            val classValueType = u.computeDeclaredFunctions()

            // Filled through the FakeOverrideCollector during override generation below.
            val supertypes = ArrayList<CallableMemberDescriptor>(3)

            // Gathers every callable member contributed by the member scope of each direct
            // supertype.
            val allSuperSupertypes = u.containingClass.typeConstructor.supertypes
                .flatMap { ResolutionScopes.getContributedDescriptors(it.memberScope, null, 3) }
                .filterIsInstance<CallableMemberDescriptor>()

            // Members are grouped first by name and then by whether they are functions, so each
            // generation call sees one name and one member kind; only a function group is matched
            // against declared functions of that name, and other groups get an empty list.
            allSuperSupertypes.groupBy { it.getName() }
                .forEach { (name, funsAndInterfaces) ->
                    funsAndInterfaces.groupBy { it is FunctionDescriptor }
                        .forEach { (isFunction, functionsOrInterfaces) ->

                            val fromKotlin = if (isFunction) classValueType.filter { (it as FunctionDescriptor).getName() == name } else emptyList()

                            // Overrides generated for the group go to a FakeOverrideCollector
                            // built over supertypes and this scope.
                            OverridingUtil.DEFAULT.generateOverridesInFunctionGroup(
                                name,
                                functionsOrInterfaces,
                                fromKotlin,
                                u.containingClass,
                                FakeOverrideCollector(supertypes, u),
                            )
                        }
                }
            // The collected overrides, passed through n_2.n, come first and the declared functions
            // follow.
            n_2.n(supertypes) + classValueType
        }
    }

    /**
     * Kind 22 maps a Java Retention argument and any other kind, in practice 23, maps a Java
     * Target argument; both return an empty map when the argument has an unexpected shape or no
     * mapping.
     */
    fun computeAnnotations(): Map<Name, Any> {
        return when (kind) {
            22 -> {
                val descriptor = receiver as JavaRetentionAnnotationDescriptor
                // An enum argument's name is looked up in retentionsByName; when a Kotlin
                // retention is found, the map holds retentionValue pointing to the
                // AnnotationRetention entry of the same name, otherwise the result is empty.
                val argument = descriptor.firstArgument
                (argument as? JavaEnumValueAnnotationArgument)?.let {
                    (JavaTargetMapper.retentionsByName[Name.identifier((it as ReflectJavaEnumValueArgument).value.name).asString()] as KotlinRetention?)?.let { retention ->
                        mapOf(JavaAnnotationNames.retentionValue to EnumValue(
                            ClassId.topLevel(FqNames.annotationRetention),
                            Name.identifier(retention.name)
                        ))
                    }
                } ?: emptyMap()
            }

            else -> {
                val descriptor = receiver as JavaTargetAnnotationDescriptor
                val argument = descriptor.firstArgument
                // An array argument maps all its elements, a single enum value is wrapped in a
                // one-element list, and any other argument yields null and therefore an empty map.
                when (argument) {
                    is JavaArrayAnnotationArgument -> {
                        JavaTargetMapper.mapTargetArguments((argument as ReflectJavaArrayArgument).elements)
                    }

                    is JavaEnumValueAnnotationArgument -> {
                        JavaTargetMapper.mapTargetArguments(listOf(argument))
                    }

                    else -> null
                }?.let { mapOf(JavaAnnotationNames.targetValue to it) } ?: emptyMap()
            }
        }
    }

    /**
     * Kind 17 returns the member scope of a module's reflect package; any other kind, in practice
     * 19, builds a scope by calling the holder's scope factory with its type refiner.
     */
    fun getMemberScope(): MemberScope = when (kind) {
        17 -> ((receiver as ModuleDescriptor).getPackage(BuiltinNames.reflectPackageName) as PackageViewDescriptorImpl).memberScope
        else -> {
            val t = receiver as ClassScopesHolder
            t.scopeFactory.invoke(t.typeRefiner) as MemberScope
        }
    }

    /**
     * These are actions with no result: 0 marks a settings hint as seen, 1 refreshes staff data, 4
     * asks for notification access, and any other kind, in practice 5, reselects all current
     * items.
     */
    fun execute() {
        when (kind) {
            0 -> {
                val f = receiver as SettingsFragment
                // apply writes the flag asynchronously; without apply the edit would be discarded.
                val editor = f.viewModel.preferences.sharedPreferences.edit()
                editor.putBoolean("configure_settings_seen", true)
                editor.apply()
            }

            1 -> (receiver as StaffFragment).viewModel.refresh(null)
            4 -> {
                val f = receiver as StreamsFragment

                // On API 33 and above the notification permission is requested at runtime; below
                // that, the app's notification settings screen is opened instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    f.permissionLauncher.a(android.Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    val f1 = receiver as StreamsFragment
                    (Intent()).run {
                        // On API 26 and above the package goes through the platform extra; older
                        // builds receive the package name and uid under plain string keys.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            this.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            this.putExtra(Settings.EXTRA_APP_PACKAGE, f1.a0().packageName)
                        } else {
                            this.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            this.putExtra("app_package", f1.a0().packageName)
                            this.putExtra("app_uid", f1.a0().applicationInfo.uid)
                        }
                    }.let {
                        f.settingsLauncher.a(it)
                    }
                }
            }

            else -> {
                val s = receiver as SelectionBottomSheetDialog
                // The whole current item list, or an empty list when none is loaded, becomes the
                // new selection.
                s.viewModel.updateSelectedItems(
                    s.viewModel.items.d() ?: emptyList()
                )
            }
        }
    }

    /**
     * Kind 7 runs a two-argument check on a pair; any other kind, in practice 8, runs a
     * one-argument check on a single value.
     */
    fun check(): Boolean = when (kind) {
        7 -> {
            val e = receiver as PairCheck
            e.checker.check(e.first, e.second)
        }

        else -> {
            val h = receiver as SingleCheck
            h.checker.check(h.value)
        }
    }

    /**
     * Any kind not listed here, including values above 28, falls to the last branch and treats the
     * receiver as a SubstitutingScope; kinds 0, 1, 4 and 5 return Unit.
     */
    override fun invoke(): Any? = when (kind) {
        2, 3 -> parentFragment()
        5, 0, 1, 4 -> execute()
        7, 8 -> check()
        9 -> (receiver as Array<*>).iterator()
        10 -> (receiver as Iterable<*>).iterator()
        6 -> {
            val v = receiver as DatadogCore
            // The system HTTP agent property is sanitized; when that leaves a blank string, a
            // fallback agent is built from the SDK version, OS version, device model and build id.
            val genericUserAgent = System.getProperty("http.agent")
            val composedUserAgent = DatadogCore.sanitize(genericUserAgent)

            if (composedUserAgent.isBlank()) {
                "Datadog/${DatadogCore.sanitize(v.sdkVersion)} (Linux; U; Android ${v.androidInfoProvider.osVersion}; ${v.androidInfoProvider.deviceModel} Build/${v.androidInfoProvider.deviceBuildId})"
            } else {
                composedUserAgent
            }
        }

        11 -> ModuleByClassLoader.getOrCreateModule((receiver as KDeclarationContainerImpl).getJClass())
        12 -> Property0Accessor(receiver as Property0Impl)
        13 -> Property1Accessor(receiver as Property1Impl)
        14 -> Property2Accessor(receiver as Property2Impl)
        15, 27, 28 -> computeSupertypes()
        // For each entry, the key's hash times 127 is XORed with the value's hash, using content
        // hashes for arrays, and the results are summed; multiplication binds tighter than xor.
        // Example: key "a" (hash 97) with value true (hash 1231) gives 12319 xor 1231 = 13520. An
        // empty map gives 0, a null value throws NullPointerException, and keys must be strings.
        16 -> (receiver as Map<*, *>).map { (k, v) ->
            (k as String).hashCode() * 127 xor when (v) {
                is BooleanArray -> v.contentHashCode()
                is CharArray -> v.contentHashCode()
                is ByteArray -> v.contentHashCode()
                is ShortArray -> v.contentHashCode()
                is IntArray -> v.contentHashCode()
                is FloatArray -> v.contentHashCode()
                is LongArray -> v.contentHashCode()
                is DoubleArray -> v.contentHashCode()
                is Array<*> -> v.contentHashCode()
                else -> v!!.hashCode()
            }
        }.sum()

        17, 19 -> getMemberScope()
        18 -> {
            val l = receiver as JvmBuiltIns
            // The settings computation can run only once: it is cleared after its result is taken,
            // so a second invocation throws AssertionError.
            val result = l.settingsComputation ?: throw AssertionError(
                "JvmBuiltins instance has not been initialized properly"
            )
            (result.invoke() as JvmBuiltInsSettings).also {
                l.settingsComputation = null
            }
        }

        20 -> {
            val j = receiver as BuiltInAnnotationDescriptor
            // Looks up the built-in class by this annotation's fully qualified name and returns
            // its default type.
            val overriddenClass = j.builtIns.getBuiltInClassByFqName(j.fqName)
            overriddenClass.defaultType
        }

        21 -> {
            val c = receiver as Jsr305Settings
            // The global level description comes first, then "under-migration:" plus the migration
            // description if a migration level is set, then one "@name:description" string per
            // user-defined level; a null migration level adds nothing.
            buildList {
                add(c.globalLevel.description)
                c.migrationLevel?.let { add("under-migration:${it.description}") }

                c.userDefinedLevels.forEach { (name, message) ->
                    add("@$name:${message.description}")
                }
            }.toTypedArray()
        }

        22, 23 -> computeAnnotations()
        24 -> {
            // Builds one package-part scope per binary class of the fragment and skips classes for
            // which no scope is created.
            val methods = ArrayList<MemberScope>()
            val scope = receiver as JvmPackageScope
            val functions = scope.packageFragment.binaryClasses.values
            for (mpFunction in functions) {
                val function = (scope.context.components as JavaResolverComponents).deserializedDescriptorResolver
                    .createKotlinPackagePartScope(scope.packageFragment, mpFunction)
                if (function != null) {
                    methods.add(function)
                }
            }
            n_2.k0(methods).toTypedArray()
        }

        25 -> {
            val r = receiver as DescriptorRendererImpl
            val changeOptions = OptionsChange.INSTANCE
            // The renderer's own options are only read here; the change is applied to a copy, and
            // the copy is locked before a new renderer is built on it.
            val options = r.options
            // Copies every delegated option into a fresh options instance before applying the change
            val copy = RendererOptions()
            // Only instance fields holding an ObservableProperty are copied: each value is read
            // through a property reference named after the field and rewrapped in an
            // OptionProperty owned by the copy.
            for (field in RendererOptions::class.java.declaredFields) {
                if ((field.modifiers and Modifier.STATIC) == 0) {
                    field.isAccessible = true
                    val property = field.get(options) as? ObservableProperty<*>
                    if (property != null) {
                        field.name.startsWith("is")
                        val value = property.getValue(
                            options,
                            PropertyReference1Impl(
                                RendererOptions::class,
                                field.name,
                                "get" + field.name.replaceFirstChar { it.uppercaseChar() },
                            ),
                        )
                        field.set(copy, OptionProperty(value, copy))
                    }
                }
            }
            // The change runs on the still unlocked copy, and only afterwards is the copy locked.
            changeOptions.invoke(copy)
            copy.locked = true
            DescriptorRendererImpl(copy)
        }

        26 -> (receiver as TypeProjection).getType()
        else -> {
            (receiver as SubstitutingScope).substitute(ResolutionScopes.getContributedDescriptors(receiver.workerScope, null, 3))
        }
    }
}
