/*
 * Report result for a successfully flagged message, carrying the message's id.
 */
package app.chat.messages

class ReportSucceeded(val messageId: String) : ReportResult()
