package scale

/** A point of a scale question. */
typealias ScaleOption = com.branelor.media.forms_v2.details.models.Option
