package models

import com.branelor.media.forms_v2.details.models.QuestionUI

/** The forms' question rows under the names their holders and watchers use. */
typealias TextQuestion = QuestionUI.TextQuestion
typealias EmailQuestion = QuestionUI.EmailQuestion
typealias PhoneNumberQuestion = QuestionUI.PhoneNumberQuestion
typealias NumberQuestion = QuestionUI.PhoneNumberQuestion
typealias ChoiceQuestion = QuestionUI.MultipleOptionQuestion
typealias ListQuestion = QuestionUI.MultipleSelectionQuestion
typealias ScaleQuestion = QuestionUI.ScaleQuestion
