package forms

import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.media.forms_v2.provider.repository.models.FormElementDTO

/** A form and its questions (the server's elements, in order), as the details' loaders read it. */
class FormDetails(val form: FormV2, @JvmField val questions: List<FormElementDTO>)
