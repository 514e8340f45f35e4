package formbinding

import android.view.View
import android.widget.EditText
import androidx.databinding.r_2
import app.transfer.util.MultiTypeDelegate

/*
 * The question rows whose answer box is bound two ways: the binding writes the question's answer
 * into the box, and the box's edits go back into the question through MultiTypeDelegate, whose
 * kind (12 to 17) names the row.
 */

/** The answer of a short text question, as its row edits it. */
class TextAnswer(@JvmField var text: String? = null)

/** Binding of a short text question row: its answer box and the question it edits. */
abstract class TextQuestionBinding(root: View, @JvmField val answerInput: EditText) : r_2(0, root, null) {
    @JvmField
    var textQuestion: TextAnswer? = null
}

/** Writes [textQuestion]'s answer into the box; the box's edits go back through kind 12. */
class TextQuestionBindingImpl(root: View, answerInput: EditText) : TextQuestionBinding(root, answerInput) {
    init {
        com.bumptech.glide.c_2.U0(answerInput, MultiTypeDelegate(12, this))
    }

    override fun E(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean = false

    override fun g() {
        textQuestion?.let { com.bumptech.glide.c_2.T0(answerInput, it.text) }
    }
}

/** The answer of a date question, as its row edits it. */
class DateAnswer(@JvmField var date: String? = null)

/** Binding of a date question row: its answer box and the question it edits. */
abstract class DateQuestionBinding(root: View, @JvmField val answerInput: EditText) : r_2(0, root, null) {
    @JvmField
    var dateQuestion: DateAnswer? = null
}

/** Writes [dateQuestion]'s answer into the box; the box's edits go back through kind 13. */
class DateQuestionBindingImpl(root: View, answerInput: EditText) : DateQuestionBinding(root, answerInput) {
    init {
        com.bumptech.glide.c_2.U0(answerInput, MultiTypeDelegate(13, this))
    }

    override fun E(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean = false

    override fun g() {
        dateQuestion?.let { com.bumptech.glide.c_2.T0(answerInput, it.date) }
    }
}

/** The answer of an e-mail question, as its row edits it. */
class EmailAnswer(@JvmField var email: String? = null)

/** Binding of an e-mail question row: its answer box and the question it edits. */
abstract class EmailQuestionBinding(root: View, @JvmField val answerInput: EditText) : r_2(0, root, null) {
    @JvmField
    var emailQuestion: EmailAnswer? = null
}

/** Writes [emailQuestion]'s answer into the box; the box's edits go back through kind 14. */
class EmailQuestionBindingImpl(root: View, answerInput: EditText) : EmailQuestionBinding(root, answerInput) {
    init {
        com.bumptech.glide.c_2.U0(answerInput, MultiTypeDelegate(14, this))
    }

    override fun E(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean = false

    override fun g() {
        emailQuestion?.let { com.bumptech.glide.c_2.T0(answerInput, it.email) }
    }
}

/** The answer of an e-signature question (the typed name), as its row edits it. */
class SignatureAnswer(@JvmField var signature: String? = null)

/** Binding of an e-signature question (the typed name) row: its answer box and the question it edits. */
abstract class SignatureQuestionBinding(root: View, @JvmField val answerInput: EditText) : r_2(0, root, null) {
    @JvmField
    var signatureQuestion: SignatureAnswer? = null
}

/** Writes [signatureQuestion]'s answer into the box; the box's edits go back through kind 15. */
class SignatureQuestionBindingImpl(root: View, answerInput: EditText) : SignatureQuestionBinding(root, answerInput) {
    init {
        com.bumptech.glide.c_2.U0(answerInput, MultiTypeDelegate(15, this))
    }

    override fun E(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean = false

    override fun g() {
        signatureQuestion?.let { com.bumptech.glide.c_2.T0(answerInput, it.signature) }
    }
}

/** The answer of a phone number question, as its row edits it. */
class PhoneAnswer(@JvmField var phone: String? = null)

/** Binding of a phone number question row: its answer box and the question it edits. */
abstract class PhoneQuestionBinding(root: View, @JvmField val answerInput: EditText) : r_2(0, root, null) {
    @JvmField
    var phoneQuestion: PhoneAnswer? = null
}

/** Writes [phoneQuestion]'s answer into the box; the box's edits go back through kind 16. */
class PhoneQuestionBindingImpl(root: View, answerInput: EditText) : PhoneQuestionBinding(root, answerInput) {
    init {
        com.bumptech.glide.c_2.U0(answerInput, MultiTypeDelegate(16, this))
    }

    override fun E(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean = false

    override fun g() {
        phoneQuestion?.let { com.bumptech.glide.c_2.T0(answerInput, it.phone) }
    }
}

/** The answer of an open (long answer) question, as its row edits it. */
class OpenAnswer(@JvmField var answer: String? = null)

/** Binding of an open (long answer) question row: its answer box and the question it edits. */
abstract class OpenQuestionBinding(root: View, @JvmField val answerInput: EditText) : r_2(0, root, null) {
    @JvmField
    var openQuestion: OpenAnswer? = null
}

/** Writes [openQuestion]'s answer into the box; the box's edits go back through kind 17. */
class OpenQuestionBindingImpl(root: View, answerInput: EditText) : OpenQuestionBinding(root, answerInput) {
    init {
        com.bumptech.glide.c_2.U0(answerInput, MultiTypeDelegate(17, this))
    }

    override fun E(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean = false

    override fun g() {
        openQuestion?.let { com.bumptech.glide.c_2.T0(answerInput, it.answer) }
    }
}
