/*
 * A data-binding class for one score card: the primary constructor takes a pre-indexed array of
 * inflated views and passes them to the base binding's typed fields, and the binding keeps a mask
 * of pending work in mDirtyFlags. invalidateAll sets the mask and requests a rebind.
 * executeBindings then takes and clears that mask under the object's lock, reads the bound
 * athleticScore and writes text, visibility and rotation into the views, rebuilding the stat rows
 * each time. The three button listeners are attached only on a pass started by invalidateAll.
 * hasPendingBindings reports whether any bit is still waiting.
 */
package app.athletics.binding

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.databinding.r_2
import app.athletics.callback.ViewBindingContract
import app.ui.listener.ClickListener
import app.common.IndexedRunnable
import app.common.base.DocumentUtils
import com.branelor.arviola.R
import com.bumptech.glide.c_2
import com.google.android.material.button.MaterialButton

class AthleticScoreBinding private constructor(root: View, bindings: Array<Any?>) :
    BaseAthleticScoreBinding(
        null, root,
        bindings[11] as MaterialButton,
        bindings[12] as MaterialButton,
        bindings[10] as MaterialButton,
        bindings[0] as ConstraintLayout,
        bindings[9] as LinearLayout,
        bindings[2] as ImageView,
        bindings[1] as LinearLayout,
        bindings[8] as TextView,
        bindings[4] as TextView,
        bindings[5] as TextView,
        bindings[14] as TextView,
        bindings[6] as TextView,
        bindings[7] as TextView,
        bindings[13] as TextView,
        bindings[3] as TextView
    ), ViewBindingContract {

    /**
     * The returned array is read by position in the primary constructor; slots 13 and 14 line up
     * with the ids registered in sViewsWithIds.
     */
    constructor(root: View) : this(root, r_2.z(root, 16, null, sViewsWithIds))

    /**
     * Starts with every bit set until init's invalidateAll replaces it with 4; zero means nothing
     * is pending, which is what hasPendingBindings checks.
     */
    var mDirtyFlags = -1L
    /**
     * mCallback1 goes to firstButton, mCallback2 to secondButton and mCallback3 to thirdButton,
     * but only on an invalidate-all pass.
     */
    val mCallback1: ClickListener
    val mCallback2: ClickListener
    val mCallback3: ClickListener

    init {
        firstButton.setTag(null)
        secondButton.setTag(null)
        thirdButton.setTag(null)
        rootLayout.setTag(null)
        scoreLayout.setTag(null)
        logoImage.setTag(null)
        statsLayout.setTag(null)
        subtitleView.setTag(null)
        awayTeamView.setTag(null)
        labelView.setTag(null)
        homeTeamView.setTag(null)
        scoreView.setTag(null)
        statusView.setTag(null)
        root.setTag(R.id.dataBinding, this)
        mCallback1 = ClickListener(2, 10, this)
        mCallback2 = ClickListener(3, 10, this)
        mCallback3 = ClickListener(1, 10, this)
        // Runs last, so the callbacks already exist by the time the requested rebind runs.
        invalidateAll()
    }

    public override fun executeBindings() {
        // The mask is copied and reset under the lock, so flags raised while this pass runs are
        // kept for a later pass.
        var dirtyFlags = synchronized(this) {
            val pending = mDirtyFlags
            mDirtyFlags = 0L
            pending
        }
        val athleticScore = this.athleticScore
        var awayTeam: String? = null
        var homeTeam: String? = null
        var score: String? = null
        var subtitle: String? = null
        var label: String? = null
        var isGame = false
        var scoreLayoutVisibility = 0
        var subtitleVisibility = 0
        var iconRotation = 0
        // Bits 1 and 4: the bound score changed or everything was invalidated
        if ((dirtyFlags and 5L) != 0L) {
            var flipped = false
            if (athleticScore != null) {
                awayTeam = athleticScore.awayTeam
                flipped = athleticScore.isFlipped
                homeTeam = athleticScore.homeTeam
                score = athleticScore.score
                subtitle = athleticScore.subtitle
                label = athleticScore.label
                isGame = athleticScore.isGame
            }
            // These bits are added to the local copy only. Of them, only 0x100 is tested later, to
            // decide whether isUpcoming is read.
            dirtyFlags = dirtyFlags or if (flipped) 16L else 8L
            dirtyFlags = dirtyFlags or if (flipped) 4096L else 2048L
            dirtyFlags = dirtyFlags or if (isGame) 0x100L else 0x80L
            // A flipped score turns the logo 180 degrees and shows scoreLayout; otherwise the
            // rotation is 0 and the layout is GONE.
            iconRotation = if (flipped) 180 else 0
            scoreLayoutVisibility = if (flipped) View.VISIBLE else View.GONE
            // A null subtitle counts as not empty, so it stays VISIBLE; only "" hides it and
            // secondButton.
            val subtitleEmpty = subtitle?.isEmpty() ?: false
            dirtyFlags = dirtyFlags or if (subtitleEmpty) 1024L else 512L
            subtitleVisibility = if (subtitleEmpty) View.GONE else View.VISIBLE
        }
        var showScores = false
        // The 0x100 bit is only set inside the block above, when isGame is true. A null score
        // gives isUpcoming false, so showScores starts as true here.
        if ((dirtyFlags and 0x100L) != 0L) {
            showScores = !(athleticScore?.isUpcoming ?: false)
        }
        var scoresVisibility = 0
        if ((dirtyFlags and 5L) != 0L) {
            // A non-game always hides the team and score views. For example, isGame true with
            // isUpcoming false gives showScores true and VISIBLE, while isGame false gives GONE.
            if (!isGame) {
                showScores = false
            }
            dirtyFlags = dirtyFlags or if (showScores) 64L else 32L
            scoresVisibility = if (showScores) View.VISIBLE else View.GONE
        }
        // Bit 4 comes only from invalidateAll, so an ordinary data change does not reattach
        // listeners.
        if ((dirtyFlags and 4L) != 0L) {
            firstButton.setOnClickListener(mCallback1)
            secondButton.setOnClickListener(mCallback2)
            thirdButton.setOnClickListener(mCallback3)
        }
        if ((dirtyFlags and 5L) != 0L) {
            secondButton.visibility = subtitleVisibility
            scoreLayout.visibility = scoreLayoutVisibility
            // With no score bound, the stat rows and status line are cleared and hidden.
            val scoreItem = athleticScore
            // The old rows are cleared first so that repeated binds do not pile up duplicate stat
            // rows.
            statsLayout.removeAllViews()
            val stats = scoreItem?.stats
            if (stats != null && stats.isNotEmpty()) {
                statsLayout.visibility = View.VISIBLE
                for (stat in stats) {
                    val statView = TextView(statsLayout.context)
                    statView.text = stat.text
                    statView.maxLines = 1
                    statView.setTextAppearance(R.style.TextAppearance_Branelor_Body1)
                    // Full width and content height: -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                    val params = LinearLayout.LayoutParams(-1, -2)
                    val marginStart = params.marginStart
                    val layoutParams: ViewGroup.LayoutParams? = statView.layoutParams
                    params.setMargins(
                        marginStart,
                        if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.topMargin else 0,
                        params.marginEnd,
                        DocumentUtils.dpToPx(8)
                    )
                    statView.layoutParams = params
                    statView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                    statsLayout.addView(statView)
                }
            } else {
                statsLayout.visibility = View.GONE
            }
            c_2.T0(subtitleView, subtitle)
            subtitleView.visibility = subtitleVisibility
            c_2.T0(awayTeamView, awayTeam)
            awayTeamView.visibility = scoresVisibility
            c_2.T0(labelView, label)
            labelView.visibility = scoresVisibility
            c_2.T0(homeTeamView, homeTeam)
            homeTeamView.visibility = scoresVisibility
            c_2.T0(scoreView, score)
            scoreView.visibility = scoresVisibility

            // Status outcomes: no score means GONE. An upcoming game with both team names shows
            // "home  vs  away", centred. A non-game with a non-empty status shows that status,
            // start-aligned. Every other case means GONE.
            val isGameScore = scoreItem?.isGame ?: false
            if (scoreItem == null) {
                statusView.visibility = View.GONE
            } else if (isGameScore && scoreItem.isUpcoming) {
                val homeName = scoreItem.homeTeam
                val awayName = scoreItem.awayTeam
                if (!homeName.isNullOrEmpty() && !awayName.isNullOrEmpty()) {
                    statusView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    statusView.text = String.format("%s  vs  %s", homeName, awayName)
                    // The runnable is posted, so it runs after this pass, once the text and
                    // alignment are set.
                    statusView.post(IndexedRunnable(17, statusView, scoreItem))
                    statusView.visibility = View.VISIBLE
                } else {
                    statusView.visibility = View.GONE
                }
            } else {
                val status = scoreItem.status
                // isGameScore equals scoreItem.isGame here, so this block and the one below reach
                // the same outcome.
                if (!isGameScore && !status.isNullOrEmpty()) {
                    statusView.text = status
                    statusView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                    statusView.visibility = View.VISIBLE
                } else {
                    statusView.visibility = View.GONE
                }
                if (!scoreItem.isGame && !status.isNullOrEmpty()) {
                    statusView.text = status
                    statusView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                    statusView.visibility = View.VISIBLE
                } else {
                    statusView.visibility = View.GONE
                }
            }
            if (r_2.O >= 11) {
                logoImage.rotation = iconRotation.toFloat()
            }
        }
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Assigns 4 rather than OR-ing it in, which discards any other pending bits; the rebind is
     * requested outside the lock.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    public override fun E(localFieldId: Int, fieldId: Int, value: Any?): Boolean {
        return false
    }

    /**
     * Maps three layout ids to array slots; slots 13 and 14 become the TextViews passed last but
     * one and second in the base constructor.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.tv_time, 13)
            sViewsWithIds.put(R.id.tv_date, 14)
            sViewsWithIds.put(R.id.view, 15)
        }
    }
}
