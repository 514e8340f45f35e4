/*
 * Builds either a feature-area string resource id or a header line from three untyped inputs,
 * depending on the mode fixed at construction. Mode 0 casts the inputs to a class selection and
 * two lists. Any other mode casts them to rooms info, guardian info and a result state, so inputs
 * of the wrong type for the mode fail at the cast.
 */
package app.velvorio

import app.result.ChatResultState as Resource
import app.velvorio.model.GuardianInfo
import app.velvorio.model.RoomsInfo
import classes.model.ClassSelection
import com.branelor.arviola.R

class VelvoRioCombiner(
    private val mode: Int
) {
    suspend fun combine(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any {
        return when (mode) {
            0 -> combineFeatureText(
                velvoRioFragment = p1 as ClassSelection,
                cursorDTO = p2 as List<*>,
                cursorDTO2 = p3 as List<*>
            )
            else -> combineHeader(
                roomsInfo = p1 as RoomsInfo,
                studentWards = p2 as GuardianInfo,
                followers = p3 as Resource<*>
            )
        }
    }

    private suspend fun combineFeatureText(
        velvoRioFragment: ClassSelection,
        cursorDTO: List<*>,
        cursorDTO2: List<*>
    ): Int {
        // With a non-empty first list and an empty studentId, the result is
        // text_select_a_class_to_view_features. With a studentId set and an empty second list, it
        // is text_loading_features. Otherwise the result is 0, which also holds whenever the first
        // list is empty.
        return if (cursorDTO.isNotEmpty() && velvoRioFragment.studentId.isEmpty()) {
            R.string.text_select_a_class_to_view_features
        } else {
            val flag = if (cursorDTO.isNotEmpty()) {
                if (cursorDTO2.isEmpty()) {
                    R.string.text_loading_features
                } else {
                    0
                }
            } else {
                0
            }
            flag
        }
    }

    private suspend fun combineHeader(
        roomsInfo: RoomsInfo,
        studentWards: GuardianInfo,
        followers: Resource<*>
    ): String {
        // Guardians get the guardian info's school name and everyone else gets the rooms info's
        // own. Either name is joined by " | " to the label of the class held in the result state,
        // so "School A" and "5B" give "School A | 5B".
        return if (roomsInfo.role == "guardian") {
            studentWards.schoolName + " | " + (followers.data as ClassSelection).label
        } else {
            val label = (followers.data as ClassSelection).label
            "${roomsInfo.schoolName} | $label"
        }
    }
}
