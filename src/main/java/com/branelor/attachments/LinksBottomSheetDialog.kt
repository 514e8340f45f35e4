package com.branelor.attachments

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.branelor.arviola.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import model.Link

/**
 * Adds a link to the attachments: the links chosen so far (argument "linksList"), a field for the
 * address and one for an optional title. A valid web address is passed to [onLinkSelect]; any
 * other shows why in the address field.
 */
class LinksBottomSheetDialog : BottomSheetDialogFragment() {

    lateinit var onLinkSelect: (Link) -> Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        @Suppress("DEPRECATION")
        val chosen = arguments?.getParcelableArray("linksList").orEmpty().map { it as Link }
        val url = EditText(context).apply { setHint(R.string.link_url_hint); id = R.id.link_url }
        val title = EditText(context).apply { setHint(R.string.link_title_hint); id = R.id.link_title }
        val add = Button(context).apply {
            setText(R.string.link_add)
            id = R.id.link_add
            setOnClickListener {
                val address = url.text.toString().trim()
                if (Patterns.WEB_URL.matcher(address).matches()) {
                    onLinkSelect(Link(address, title.text.toString().trim().ifEmpty { address }))
                } else {
                    url.error = getString(R.string.link_invalid)
                }
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 24, 48, 24)
            chosen.forEach { addView(TextView(context).apply { text = it.title }) }
            addView(url)
            addView(title)
            addView(add)
        }
    }
}
