/*
 * Checks the per-question answer rules without any server. It covers when a date-time, scale,
 * e-signature or text question counts as answered, what value it sends, and when an e-mail or
 * phone answer is an error. Each case builds a question directly and then changes one field to
 * flip the outcome.
 */
package forms

import app.common.time.TimeFormatter
import com.branelor.media.forms_v2.details.models.Option
import com.branelor.media.forms_v2.details.models.QuestionUI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules a form's answers are checked by before sending (what counts as answered, what is wrong). */
@RunWith(RobolectricTestRunner::class)
class FormQuestionRulesTest {
    @Test
    fun whatCountsAsAnAnswerOfEachKind() {
        // A "time" question with only its date set has no answer yet. Once the time is set,
        // answerValue joins date and time with one space.
        val time = QuestionUI.DateTimeQuestion(1, "t", "", true, "time").apply { date = "2026-12-16" }
        assertFalse(time.hasAnswer())
        time.time = "9:00 AM"
        assertEquals("2026-12-16 9:00 AM", time.answerValue())
        // A "date_time" question with only a date is also unanswered.
        assertFalse(QuestionUI.DateTimeQuestion(2, "d", "", true, "date_time").apply { date = "2026-12-16" }.hasAnswer())

        // Setting value alone does not answer a scale. answerValue stays null until the hasAnswer
        // flag is true, and then it is the value as text, so 3 gives "3".
        val scale = QuestionUI.ScaleQuestion(3, "s", "", true, (1..5).map { Option(it, "$it", it) }).apply { value = 3 }
        assertNull(scale.answerValue())
        scale.hasAnswer = true
        assertEquals("3", scale.answerValue())

        // Typed signature text is no answer until acceptedAtTimestamp is set.
        val signature = QuestionUI.ESignatureQuestion(4, "e", "", true).apply { answer = "Ada" }
        assertFalse(signature.hasAnswer())
        signature.acceptedAtTimestamp = "2026-12-16T10:00:00"
        assertEquals("Ada", signature.answerValue())

        // An answer of only spaces gives a null answerValue, the same as no answer.
        assertNull(QuestionUI.TextQuestion(5, "x", "", true, 0).apply { answer = "   " }.answerValue())
    }

    @Test
    fun wrongEmailsAndPhoneNumbersAreErrorsButEmptyOnesAreNot() {
        // An empty e-mail answer is not an error.
        val email = QuestionUI.EmailQuestion(1, "e", "", false, 0)
        assertFalse(email.hasError())
        // A domain without a dot counts as wrong.
        email.answer = "grace@demo"
        assertTrue(email.hasError())
        email.answer = "grace@demo.school"
        assertFalse(email.hasError())
        val phone = QuestionUI.PhoneNumberQuestion(2, "p", "", false, 0).apply { answer = "call me" }
        assertTrue(phone.hasError())
        phone.answer = "+1 555 0100"
        assertFalse(phone.hasError())
        // 12-hour output with two-digit minutes: hour 0 gives 12 AM, and 15:05 gives 3:05 PM.
        assertEquals("12:00 AM" to "3:05 PM", TimeFormatter.formatTime(0, 0) to TimeFormatter.formatTime(15, 5))
    }
}
