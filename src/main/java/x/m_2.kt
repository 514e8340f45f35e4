package x

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/** ConstraintLayout's ConstraintSet under the shrunk name: [f] clone, [h] connect with a margin, [b] applyTo. */
class m_2 : ConstraintSet() {
    fun f(layout: ConstraintLayout) = clone(layout)

    fun h(startId: Int, startSide: Int, endId: Int, endSide: Int, margin: Int) = connect(startId, startSide, endId, endSide, margin)

    fun b(layout: ConstraintLayout) = applyTo(layout)
}
