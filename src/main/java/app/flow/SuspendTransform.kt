/*
 * A single FlowCollector picks its behaviour from caseIndex, which also fixes how receiver and
 * argument are read and what each emitted value must be. Most branches cast receiver to a
 * downstream collector and emit a mapped value: paging hints, separator events, folding features,
 * ward and record lists, settings, questions or indexed values. Other branches write straight into
 * view-model state. Cases 8, 10 and 12, and any index outside 0..19, pass to handleCount or
 * handleResult, which branch on caseIndex again. Every cast is unchecked, so receiver, argument
 * and each emitted value must have the runtime types their case expects, or emit throws
 * ClassCastException.
 */
package app.flow

import androidx.lifecycle.viewModelScope
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import app.attachments.NewAttachment
import app.chat.MessageDetailsLoader
import app.chat.MessageRecipientsLoader
import app.chat.MessagesListTransform
import app.chat.MessagesThreadTransform
import app.forms.data.FormElementResponse
import app.forms.data.FormReady
import app.forms.ui.DateTimeElement
import app.forms.ui.DropdownMultipleChoiceElement
import app.forms.ui.DropdownSingleChoiceElement
import app.forms.ui.EmailElement
import app.forms.ui.FormElementUi
import app.forms.ui.MultipleChoiceElement
import app.forms.ui.PhoneNumberElement
import app.forms.ui.ScaleElement
import app.forms.ui.ShortAnswerElement
import app.forms.ui.SignatureElement
import app.forms.ui.SingleChoiceElement
import app.mapping.mapChoices
import app.mapping.mapItems
import app.records.Record
import app.records.ui.toRecordUi
import app.resources.ResourceProvider
import events.Event
import app.result.AnyResultState as Resource
import app.result.ChatResultState.ChatError as ResourceError
import app.result.ChatResultState.ChatLoaded as ResourceSuccess
import app.velvorio.VelvoRioItem
import app.settings.data.SettingResponse
import app.settings.mapping.SettingsMapper
import app.settings.model.NotificationSetting
import app.sorting.SortComparator
import utils.ChatUtils.isPositive as isValidLimit
import utils.ChatUtils.orZero
import app.wards.Ward
import app.wardsmenu.WardMenuItem
import com.branelor.app.main.menu.schools.SchoolsMenuViewModel
import com.branelor.arviola.R
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.chat.ui.MessagesListViewModel
import com.branelor.chat.ui.MessagesThreadDetailsViewModel
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.models.MessageUI
import com.branelor.classsectionmenu.VelvoRioViewModel
import com.branelor.media.forms_v2.details.FormV2DetailsViewModel
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.media.settings.ui.NotificationsViewModel
import com.branelor.rooms.assessments.submit_view.models.QuestionUI
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Casts to generic types such as FlowCollector<Any?> or List<Ward> cannot be checked at runtime
 * because of type erasure, so the warning is silenced for the whole class.
 */
@Suppress("UNCHECKED_CAST")
class SuspendTransform(
    val caseIndex: Int,
    val receiver: Any?,
    val argument: Any?
) :
    FlowCollector<Any?> {

    /**
     * Builds the case 1 hint filter: the snapshot supplies the jump threshold, and the collector
     * receives the hints that pass.
     */
    constructor(collector: FlowCollector<Any?>, snapshot: FetcherSnapshot) : this(
        caseIndex = 1,
        receiver = snapshot,
        argument = collector
    )

    /**
     * Each branch reads receiver and argument as its own types, so the same instance never serves
     * two cases.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val snapshot = receiver as FetcherSnapshot
                // Forwards every hint into the snapshot, with the direction fixed by argument, and
                // emits nothing downstream.
                snapshot.load(argument as LoadDirection, value as GenerationalHint)
            }

            1 -> {
                val collector = argument as FlowCollector<Any?>
                val hint = value as ViewportHint
                // A hint passes when either negated count exceeds the threshold. With threshold
                // 10, presentedItemsBefore -15 gives 15 > 10, so it is emitted. Before -5 and
                // after 3 give 5 and -3, both within 10, so it is dropped.
                val threshold = (receiver as FetcherSnapshot).config.jumpThreshold

                // Only hints that reach beyond the jump threshold are passed on
                if (!(hint.presentedItemsBefore * -1 <= threshold && hint.presentedItemsAfter * -1 <= threshold)) {
                    collector.emit(value)
                }
            }

            2 -> {
                val collector = receiver as FlowCollector<Any?>
                val separatorState = argument as SeparatorState
                // SeparatorState keeps state across calls, so events must arrive in order. Each
                // PageEvent yields exactly one emitted result.
                collector.emit(separatorState.onEvent(value as PageEvent))
            }

            3 -> {
                val collector = receiver as FlowCollector<Any?>
                val layoutInfo = value as WindowLayoutInfo
                // Only the first FoldingFeature is used. A layout without one emits nothing, so
                // collectors get no value for it.
                val foldingFeature = layoutInfo.displayFeatures.firstOrNull { it is FoldingFeature } as? FoldingFeature
                if (foldingFeature != null) {
                    collector.emit(foldingFeature)
                }
            }

            4 -> {
                val collector = receiver as FlowCollector<Any?>
                val wards = value as List<Ward>
                // The display name joins first and last name with one space, so an empty last name
                // leaves a trailing space.
                val items = wards.map { ward ->
                    WardMenuItem(ward.id, ward.firstName + " " + ward.lastName, ward.avatarUrl)
                }
                collector.emit(items)
            }

            5 -> {
                val schoolName = value as String
                // An empty name is ignored, and every text state keeps its previous value.
                if (schoolName.isNotEmpty()) {
                    val viewModel = receiver as SchoolsMenuViewModel
                    viewModel.titleState.value = schoolName
                    // Title and subtitle both receive the plain school name.
                    viewModel.subtitleState.value = schoolName

                    val context = (argument as ResourceProvider).context
                    val seeMySchools = context.getString(R.string.see_my_schools)
                    val myTemplate = context.getString(R.string.my_schools_template)
                    // String.format runs with the default locale and fills the template with
                    // schoolName as its only argument.
                    val formattedTemplate = String.format(myTemplate, schoolName)
                    // formatText combines the fixed label with the formatted template. Each text
                    // state below follows the same label-plus-name pattern.
                    viewModel.mySchoolsButtonTextState.value = SchoolsMenuViewModel.formatText(seeMySchools, formattedTemplate)

                    val seeAll = context.getString(R.string.see_all_schools)
                    viewModel.seeAllTextState.value = SchoolsMenuViewModel.formatText(seeAll, schoolName)

                    val selectYour = context.getString(R.string.select_your_schools)
                    viewModel.selectTextState.value = SchoolsMenuViewModel.formatText(selectYour, schoolName)

                    val customize = context.getString(R.string.customize_the_menu_by_choosing_the_schools)
                    viewModel.customizeTextState.value = SchoolsMenuViewModel.formatText(customize, schoolName)
                }
            }

            6 -> {
                val collector = receiver as FlowCollector<Any?>
                // A null list is treated as empty, so collectors always receive a list, possibly
                // empty.
                val records = (value as List<Record>?) ?: emptyList()
                collector.emit(records.map { toRecordUi(it) })
            }

            7 -> {
                val collector = receiver as FlowCollector<Any?>
                val data = value as PagedData
                val viewModel = argument as MessagesListViewModel
                // Only the item flow is wrapped with the per-item list transform. The uiReceiver
                // passes through unchanged.
                val mapped = PagedData(
                    MappedFlow(data.flow, MessagesListTransform(viewModel, null), 0),
                    data.uiReceiver
                )
                collector.emit(mapped)
            }

            // Only the conversion to Int happens here. handleCount for case 8 then ignores the
            // count entirely.
            8 -> handleCount((value as Number).toInt())

            9 -> {
                val collector = receiver as FlowCollector<Any?>
                val data = value as PagedData
                val viewModel = argument as MessagesThreadViewModel
                // Items are mapped first, so the separator generator below sees transformed items
                // rather than raw page data.
                val mapped = PagedData(
                    MappedFlow(data.flow, MessagesThreadTransform(viewModel, null), 0),
                    data.uiReceiver
                )

                // Separators are generated only once loading is fully complete
                val separatorState = SeparatorState(
                    SeparatorType.FULLY_COMPLETE,
                    GeneratorAdapter(ThreadSeparatorGenerator(viewModel, null), null, 0)
                )
                // A fresh SeparatorState is built for every PagedData emitted, so separator state
                // never carries over from one paging generation to the next.
                val separated = PagedData(
                    StatefulMappedFlow(1, mapped.flow, separatorState),
                    mapped.uiReceiver
                )
                collector.emit(separated)
            }

            // Case 10 handles an attachment result through the first branch of handleResult.
            10 -> handleResult(value as Resource)

            11 -> {
                val collector = receiver as FlowCollector<Any?>
                val wards = value as List<Ward>
                // The current ward is read once per emitted list. Its value must be non-null, or
                // the cast fails and the emit throws.
                val currentUserId = ((argument as VelvoRioViewModel).wardsRepository.currentWard.value as Ward).id
                val items = wards.map { ward ->
                    val firstName = ward.firstName
                    // Initials need both names non-empty. First names "ab" and "cd" give "AC".
                    // Locale.ROOT keeps the uppercasing independent of the device language.
                    val initials = if (firstName.isNotEmpty() && ward.lastName.isNotEmpty()) {
                        ("" + firstName[0] + ward.lastName[0]).uppercase(Locale.ROOT)
                    } else {
                        ""
                    }
                    // The last argument marks the current ward. After mapping, the whole list is
                    // reordered by SortComparator(12) before it is emitted.
                    VelvoRioItem(
                        ward.id,
                        ward.uid,
                        firstName,
                        initials,
                        ward.gradeLevel,
                        ward.avatarUrl,
                        ward.id == currentUserId
                    )
                }.sortedWith(SortComparator(12))
                collector.emit(items)
            }

            // Case 12 reaches the form-building branch of handleResult.
            12 -> handleResult(value as Resource)

            13 -> {
                val collector = receiver as FlowCollector<Any?>
                // The whole response list is converted in one call, and the result is emitted as
                // is.
                collector.emit(SettingsMapper.toSettings(value as List<SettingResponse>))
            }

            14 -> {
                val collector = receiver as FlowCollector<Any?>
                val setting = SettingsMapper.toSetting(value as SettingResponse)
                // A single converted setting is emitted wrapped in a success state, unlike case
                // 13, which emits its list bare.
                collector.emit(ResourceSuccess(setting))
            }

            15 -> {
                val collector = receiver as FlowCollector<Any?>
                val settings = value as List<NotificationSetting>
                val mapper = (argument as NotificationsViewModel).settingsUiMapper
                // Disabled settings are removed before mapping, so they never reach the UI mapper.
                collector.emit(mapper.mapSettings(settings.filter { it.enabled }))
            }

            16 -> {
                val collector = receiver as FlowCollector<Any?>
                // The list is passed to mapItems untyped, so its element type is up to that
                // function.
                collector.emit(mapItems(value as List<*>))
            }

            17 -> {
                val collector = receiver as FlowCollector<Any?>
                val questionId = argument as String
                // Requires a question with this id that is a choice question. A missing id throws
                // NoSuchElementException, and a text question throws ClassCastException.
                val question = (value as List<QuestionUI>).first { it.id == questionId } as QuestionUI.QuestionChoiceUI
                collector.emit(question)
            }

            18 -> {
                val collector = receiver as FlowCollector<Any?>
                val questions = value as List<QuestionUI>
                // Text answers must not exceed their maximum length
                val isValid = questions.all { question ->
                    when (question) {
                        is QuestionUI.QuestionChoiceUI -> true
                        is QuestionUI.QuestionTextUI -> question.answer.length <= Integer.parseInt(question.maxLength)
                    }
                }
                // maxLength is parsed on every emission, and a non-numeric value throws
                // NumberFormatException. A 120-character answer with maxLength "100" yields false.
                // Choice questions always pass, and an empty list yields true.
                collector.emit(isValid)
            }

            19 -> {
                val collector = receiver as FlowCollector<Any?>
                // The counter is shared by every emission on this collector, so indices keep
                // increasing across values rather than resetting.
                val counter = argument as Ref.IntRef
                val index = counter.element
                // The increment happens before the check. At Int.MAX_VALUE that value is still
                // emitted, the counter wraps to Int.MIN_VALUE, and the next emission throws.
                counter.element = index + 1
                if (index < 0) {
                    throw ArithmeticException("Index overflow has happened")
                }
                collector.emit(IndexedValue(index, value))
            }

            else -> handleCount((value as Number).toInt())
        }
    }

    /**
     * Reached for case 8 and for any caseIndex outside 0..19. The count matters only in the second
     * branch.
     */
    suspend fun handleCount(count: Int) {
        when (caseIndex) {
            8 -> {
                val viewModel = receiver as MessagesThreadDetailsViewModel
                val message = viewModel.selectedMessage.value as MessageUI?
                if (message != null) {
                    // Details and recipients load in two separate coroutines in the view model's
                    // scope, so they run concurrently and are cancelled with that scope. Without a
                    // selected message nothing is launched.
                    viewModel.viewModelScope.launch(block = MessageDetailsLoader(viewModel, message, null))
                    viewModel.viewModelScope.launch(block = MessageRecipientsLoader(viewModel, message, null))
                }
            }

            else -> {
                // Sends START once, when the first subscriber appears
                if (count > 0) {
                    // The flag is shared state: once set, later counts, even zero, never emit
                    // again, so this path only ever sends START and never STOP.
                    val started = receiver as Ref.BooleanRef
                    if (!started.element) {
                        started.element = true
                        val collector = argument as FlowCollector<Any?>
                        collector.emit(SharingCommand.START)
                    }
                }
            }
        }
    }

    /**
     * Case 10 turns an attachment result into view-model calls. Every other index, in practice 12,
     * builds form elements from a response list.
     */
    suspend fun handleResult(result: Resource) {
        when (caseIndex) {
            10 -> {
                val viewModel = receiver as MessagesThreadViewModel
                val attachment = argument as Attachment

                val isSuccess = result is ResourceSuccess
                if (isSuccess) {
                    result.data
                    // The new attachment is built from the Attachment held in argument, not from
                    // the result data.
                    viewModel.addAttachment(
                        NewAttachment(
                            attachment.id,
                            attachment.fileName,
                            attachment.public_url,
                            attachment.mime_type,
                            null,
                            attachment.isFlagged,
                            48
                        )
                    )
                    viewModel.openAttachment("")
                }
                val isError = result is ResourceError
                if (isError) {
                    result.data
                }
                if (!isError && !isSuccess) {
                    result.data
                }
            }

            else -> {
                // In this branch receiver must be the form and argument its details view model.
                val form = receiver as FormV2
                val viewModel = argument as FormV2DetailsViewModel
                if (result is ResourceSuccess) {
                    // A null or empty response skips rebuilding the elements, but the brand check
                    // below still runs for any success.
                    val response = (result.data as List<FormElementResponse>?)?.takeIf { it.isNotEmpty() }
                    if (response != null) {
                        val formElements = viewModel.formElements
                        val elements = ArrayList<FormElementUi>()
                        // map is used only for its side effect of filling elements in response
                        // order. A non-numeric id throws in parseInt, which aborts the emit and
                        // leaves formElements unchanged.
                        response.map { element ->
                            val type = element.type
                            val choices = element.choices
                            val id = element.id
                            // Unknown type strings fall back to a short answer carrying the raw
                            // characterLimit, without the default that SHORT_ANSWER applies.
                            val item: FormElementUi = when (type) {
                                "DATE_TIME" -> DateTimeElement(
                                    Integer.parseInt(id),
                                    element.title,
                                    element.description,
                                    element.required,
                                    element.dateTimeFormat ?: "date_time"
                                )

                                "E_SIGNATURE" -> SignatureElement(
                                    Integer.parseInt(id),
                                    element.title,
                                    element.description,
                                    element.required
                                )

                                "SINGLE_CHOICE" -> {
                                    // A missing choices list becomes an empty option list, and
                                    // orZero counts it as 0 choices.
                                    val options = (if (choices != null) mapChoices(choices) else null) ?: emptyList()
                                    // Single choice ignores hasDropdown and switches on count
                                    // alone: 5 choices give a dropdown, 4 give inline options.
                                    if (orZero(choices?.size) > 4) {
                                        DropdownSingleChoiceElement(
                                            Integer.parseInt(id),
                                            element.title,
                                            element.description,
                                            options,
                                            element.required
                                        )
                                    } else {
                                        SingleChoiceElement(
                                            Integer.parseInt(id),
                                            element.title,
                                            element.description,
                                            options,
                                            element.required
                                        )
                                    }
                                }

                                "PHONE_NUMBER" -> PhoneNumberElement(
                                    Integer.parseInt(id),
                                    element.title,
                                    element.description,
                                    element.required,
                                    element.characterLimit
                                )

                                "EMAIL" -> EmailElement(
                                    Integer.parseInt(id),
                                    element.title,
                                    element.description,
                                    element.required,
                                    element.characterLimit
                                )

                                "SCALE" -> ScaleElement(
                                    Integer.parseInt(id),
                                    element.title,
                                    element.description,
                                    element.required,
                                    element.minLabel ?: "",
                                    element.maxLabel ?: "",
                                    (element.scaleSize ?: 0).toInt(),
                                    choices ?: emptyList()
                                )

                                "MULTIPLE_CHOICE" -> {
                                    // Same choice mapping as single choice, with null becoming an
                                    // empty list.
                                    val options = (if (choices != null) mapChoices(choices) else null) ?: emptyList()
                                    // Multiple choice stays inline only with no dropdown flag and
                                    // at most 4 choices. Three choices with hasDropdown set still
                                    // give a dropdown.
                                    if (!element.hasDropdown && orZero(choices?.size) <= 4) {
                                        MultipleChoiceElement(
                                            Integer.parseInt(id),
                                            element.title,
                                            element.description,
                                            options,
                                            element.required
                                        )
                                    } else {
                                        DropdownMultipleChoiceElement(
                                            Integer.parseInt(id),
                                            element.title,
                                            element.description,
                                            options,
                                            element.required
                                        )
                                    }
                                }

                                "SHORT_ANSWER" -> {
                                    // Falls back to 100 characters when no usable limit is set
                                    val limit = element.characterLimit.takeIf { isValidLimit(it) } ?: 100
                                    ShortAnswerElement(
                                        Integer.parseInt(id),
                                        element.title,
                                        element.description,
                                        element.required,
                                        limit
                                    )
                                }

                                else -> ShortAnswerElement(
                                    Integer.parseInt(id),
                                    element.title,
                                    element.description,
                                    element.required,
                                    element.characterLimit
                                )
                            }
                            // The element is added here, not taken from map's result.
                            elements.add(item)
                        }
                        // The list is published in a single assignment after the loop, so
                        // observers never see a partial form.
                        formElements.value = elements
                    }

                    val brandId = form.brandId
                    // When a brand id is present, this branch leaves loading, the ready event and
                    // the banner flag untouched.
                    if (brandId.isNullOrEmpty()) {
                        viewModel.setLoading(false)
                        // A new Event wrapper is assigned on each success, so observers get a
                        // fresh ready event every time.
                        viewModel.formEvents.value = Event(FormReady())
                        viewModel.showBrandBanner.value = false
                    }
                }
            }
        }
    }
}
