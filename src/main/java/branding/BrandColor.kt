package branding

/** A form's brand as its header shows it: the [color] that tints it, the logo at [imageUrl], the [title]. */
data class BrandColor(val name: String?, val color: String?, val imageUrl: String?, val title: String?)
