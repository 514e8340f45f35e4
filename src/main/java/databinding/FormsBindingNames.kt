package databinding

/** The forms rows' and screen's bindings under the names their holders use. */
typealias TextQuestionItemBinding = com.branelor.arviola.databinding.TextAnswerBinding
typealias NumberQuestionItemBinding = com.branelor.arviola.databinding.TextAnswerBinding
typealias FragmentFormV2DetailsBinding = formsv2binding.FormV2DetailsFragmentBinding
