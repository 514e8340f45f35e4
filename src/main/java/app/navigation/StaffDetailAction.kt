/*
 * Describes the navigation from the staff list to one member's detail screen, passing the member
 * as "staffMember" and its list position as "position". Equality and hashCode use both fields.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.arviola.R
import com.branelor.media.staff.ui.model.StaffMemberUI
import java.io.Serializable

class StaffDetailAction(
    val staffMember: StaffMemberUI,
    val position: Int
) : NavDirections {
    override val actionId: Int = R.id.action_staffFragment_to_staffDetailFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // position is stored first, but an unsupported StaffMemberUI class still makes the
            // getter throw, and the Bundle is never returned.
            result.putInt("position", this.position)
            // The same check order applies here: Parcelable is tried before Serializable.
            if (Parcelable::class.java.isAssignableFrom(StaffMemberUI::class.java)) {
                result.putParcelable("staffMember", this.staffMember as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(StaffMemberUI::class.java)) {
                result.putSerializable("staffMember", this.staffMember as Serializable)
            } else {
                throw UnsupportedOperationException(StaffMemberUI::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as StaffDetailAction

        if (staffMember != other.staffMember) return false
        if (position != other.position) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes both fields with a multiplier of 31, matching equals; for example, a member hash
        // of 2 and a position of 3 give 2*31+3 = 65.
        var result = staffMember.hashCode()
        result = 31 * result + position
        return result
    }

    override fun toString(): String {
        return "ActionStaffFragmentToStaffDetailFragment(staffMember=$staffMember, position=$position)"
    }
}
