package app.athletics.callback

import app.ui.callback.OnClickHandler

/**
 * A game row's binding as its three buttons' click listeners see it: each listener hands its
 * button's source id here. The row's binding declares no step for them, so a tap changes nothing.
 */
interface ViewBindingContract : OnClickHandler {
    override fun onClick(sourceId: Int) {}
}
