/*
 * Binds a menu section's title to a row and handles taps on it. Tapping the section that is
 * already selected, with the same type, only emits a status signal. Tapping a form-detail section
 * looks up that form, navigates by the type of the currently open section, closes the menu through
 * a back press and emits the status. Any other section is handed to the organization repository.
 */
package app.ui.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.databinding.r_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.forms.navigation.FormV2Directions as DocumentsDirections
import app.forms.navigation.OpenFormV2Action as FormV2DetailsNavAction
import app.forms.navigation.FormV2Directions as FormsDirections
import app.json.ColorParser
import forms.FormUI as FormV2Info
import app.forms.navigation.OpenFormV2Action
import app.forms.navigation.FormV2Directions as HomeDirections
import app.forms.navigation.OpenFormV2Action as FormV2Action
import app.forms.navigation.FormV2Directions as MediaDirections
import app.media.ui.ActionFormsV2ListToFormV2Details
import app.forms.navigation.FormV2Directions as MenuDirections
import organization.OrganizationRepository as NotificationSender
import app.menu.model.MenuSection
import rooms.NoticeType
import app.menu.sections.SectionTypeMappings
import app.forms.navigation.FormV2Directions as MessagesDirections
import app.ui.callback.OnClickHandler as Bindable
import app.ui.listener.ClickListener
import com.branelor.arviola.R
import com.branelor.media.forms_v2.provider.domain.models.FormV2

/**
 * The base binding receives the custom icon (index 3) and the icon (index 2), as sViewsWithIds
 * assigns.
 */
class SectionItemBinding private constructor(view: View, bindings: Array<Any?>) : SectionItemBindingBase(
    null, view, bindings[3] as ImageView, bindings[2] as ImageView
), Bindable {

    constructor(view: View) : this(view, r_2.z(view, 4, null, sViewsWithIds))

    // Bit 0: section, bit 1: view model, bit 2: full rebind.
    var dirtyFlags: Long = -1
    /**
     * The root layout and the title sit at indices 0 and 1 and are held here rather than in the
     * base.
     */
    val rootLayout: ConstraintLayout = bindings[0] as ConstraintLayout
    val titleText: TextView = bindings[1] as TextView
    val clickCallback: ClickListener

    init {
        rootLayout.tag = null
        titleText.tag = null
        view.setTag(R.id.dataBinding, this)
        clickCallback = ClickListener(1, 1, this)
        invalidateAll()
    }

    override fun onClick(sourceId: Int) {
        val sectionItem = mSection
        val homeViewModel = mViewModel
        var canAccessSectionType = false
        if (homeViewModel != null) {
            val organizationRepository = homeViewModel.organizationRepository
            // The selected section is read from the repository's current value, and it is null
            // when none is selected.
            val noticeTypeFromOrgRepository = organizationRepository.selectedSection.value as MenuSection?
            if (noticeTypeFromOrgRepository != null) {
                val sectionId = sectionItem.id
                if (noticeTypeFromOrgRepository.id == sectionId) {
                    canAccessSectionType = true
                }
            }
            val sectionItemStatusManager = homeViewModel.mutableStatus
            // For example, if section 12 of type A is selected and section 12 of type A is tapped,
            // only the status is emitted. A matching id with a different type falls through to the
            // branches below.
            if (canAccessSectionType && noticeTypeFromOrgRepository?.type == sectionItem.type) {
                sectionItemStatusManager.i(Any())
            } else {
                val sectionType = sectionItem.type
                if (sectionType == NoticeType.FORMSV2_DETAIL) {
                    // The view model's list must hold a form whose id equals the section id as
                    // text, or first throws.
                    val formsV2List: Iterable<FormV2> = homeViewModel.sections!!
                    // The section id is compared as a string, so section id 42 matches a form id
                    // of "42".
                    val formV2Item = formsV2List.first { it.id == sectionItem.id.toString() }
                    // A missing close date, brand id or description becomes an empty string.
                    val formV2Info = FormV2Info(
                        formV2Item.id,
                        formV2Item.uniqueId.toString(),
                        formV2Item.name.toString(),
                        formV2Item.status.toString(),
                        formV2Item.closeDate ?: "",
                        formV2Item.brandId ?: "",
                        formV2Item.description ?: ""
                    )
                    val currentType = noticeTypeFromOrgRepository?.type
                    // Maps the current section type's ordinal to the branch below; with none open
                    // (the class side shows) the menu's own way, 8, which no section type takes.
                    val branch = if (currentType == null) 8 else SectionTypeMappings.sectionTypeSwitchMap[currentType.ordinal]
                    // Each branch picks a destination for the current section type. Any other
                    // value navigates nowhere, but the status below is still emitted.
                    when (branch) {
                        1, 2, 3 -> homeViewModel.navigate(FormV2Action(ColorParser.parse(formV2Info)))
                        4 -> homeViewModel.navigate(FormV2DetailsNavAction(ColorParser.parse(formV2Info)))
                        5 -> homeViewModel.navigate(FormsDirections.factory.create(ColorParser.parse(formV2Info)))
                        6 -> homeViewModel.navigate(HomeDirections.factory.create(ColorParser.parse(formV2Info)))
                        7 -> homeViewModel.navigate(DocumentsDirections.factory.create(ColorParser.parse(formV2Info)))
                        8 -> homeViewModel.navigate(MenuDirections.factory.create(ColorParser.parse(formV2Info)))
                        9 -> homeViewModel.navigate(MediaDirections.factory.create(ColorParser.parse(formV2Info)))
                        10 -> homeViewModel.navigate(ActionFormsV2ListToFormV2Details(ColorParser.parse(formV2Info)))
                        11 -> homeViewModel.navigate(MessagesDirections.factory.create(ColorParser.parse(formV2Info)))
                        // This is the only branch that passes true along with the form.
                        12 -> homeViewModel.navigate(OpenFormV2Action(ColorParser.parse(formV2Info), true))
                        else -> Unit
                    }
                    // The menu closes, as it does for any other section, so back leaves the form.
                    FragmentManager.findFragment<Fragment>(rootLayout).requireActivity().onBackPressed()
                    sectionItemStatusManager.i(Any())
                } else {
                    // Other section types emit no status here and are forwarded to the repository
                    // with the section id, null, the type and 2.
                    NotificationSender.send(organizationRepository, sectionItem.id, null, sectionType, 2)
                }
            }
        }
    }

    override fun executeBindings() {
        val flags = synchronized(this) {
            val pending = this.dirtyFlags
            this.dirtyFlags = 0L
            pending
        }
        val section = mSection
        val sectionChanged = 5L and flags
        // The title is read only when the section changes or a full rebind is due, and it is null
        // when there is no section.
        val title: String? = if (sectionChanged != 0L && section != null) section.title else null
        // The row's click listener is installed on the full rebind that init requests.
        if (flags and 0x4L != 0L) {
            rootLayout.setOnClickListener(clickCallback)
        }
        if (sectionChanged != 0L) {
            if (r_2.O >= 4) {
                titleText.contentDescription = title
            }
            com.bumptech.glide.c_2.T0(titleText, title)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun E(localFieldId: Int, fieldId: Int, obj: Any?): Boolean {
        return false
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // These entries map R.id.icon to index 2 and R.id.custom_icon to index 3 in the
            // bindings array.
            sViewsWithIds.put(R.id.icon, 2)
            sViewsWithIds.put(R.id.custom_icon, 3)
        }
    }
}
