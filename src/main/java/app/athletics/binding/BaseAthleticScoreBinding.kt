package app.athletics.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.r_2
import athletics.AthleticsScoreLine
import com.google.android.material.button.MaterialButton

/**
 * Views and variable of athletic_score_item, a game row of the older athletics list: its buttons,
 * layouts, logo, texts and the game it shows.
 */
abstract class BaseAthleticScoreBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val firstButton: MaterialButton,
    @JvmField val secondButton: MaterialButton,
    @JvmField val thirdButton: MaterialButton,
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val scoreLayout: LinearLayout,
    @JvmField val logoImage: ImageView,
    @JvmField val statsLayout: LinearLayout,
    @JvmField val subtitleView: TextView,
    @JvmField val awayTeamView: TextView,
    @JvmField val labelView: TextView,
    @JvmField val tvDate: TextView,
    @JvmField val homeTeamView: TextView,
    @JvmField val scoreView: TextView,
    @JvmField val tvTime: TextView,
    @JvmField val statusView: TextView,
) : r_2(0, root, bindingComponent) {
    /** The row's game; none until the adapter sets it. */
    @JvmField var athleticScore: AthleticScoreItem? = null
}

/**
 * A game as the older athletics row shows it: the teams, score, label, subtitle and status lines,
 * its stat lines, whether it is a game between two teams, still to come, and turned over to show
 * its score details ([isFlipped]).
 */
data class AthleticScoreItem(
    val homeTeam: String? = null,
    val awayTeam: String? = null,
    val score: String? = null,
    val label: String? = null,
    val subtitle: String? = null,
    val status: String? = null,
    val isGame: Boolean = false,
    val isUpcoming: Boolean = false,
    val isFlipped: Boolean = false,
    val stats: List<AthleticsScoreLine> = emptyList(),
)
