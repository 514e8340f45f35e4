package feeditems

import attachments.Attachment

/** A feed entry shown by its text alone, which expands on a tap, with its [attachments]. */
data class SimpleFeedItem(val attachments: List<Attachment>)

/** A feed entry shown by its title and text, which expand together on a tap, with its [attachments]. */
data class DetailedFeedItem(val attachments: List<Attachment>)

/** A feed entry shown by its title and text at their full length once tapped, with its [attachments]. */
data class ExtendedFeedItem(val attachments: List<Attachment>)
