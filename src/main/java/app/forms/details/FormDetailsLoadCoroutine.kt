/*
 * Loads one form's details into the view model's state, then loads its brand. The repository call
 * runs on the IO dispatcher. On success, the questions become UI models and the form body is
 * published. On failure, the failure is stored in _formWithQuestions and the body is left
 * unchanged. Because collect suspends, the brand step starts only after the details flow
 * completes. The brand step may then start loading a form response.
 */
package app.forms.details

import com.branelor.media.forms_v2.details.FormV2DetailsViewModel
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun FormV2DetailsViewModel.loadFormDetails(form: FormV2) {
    flow { emit(formRepository.loadFormById(form.id)) }
        .flowOn(Dispatchers.IO).collect { formResult ->
            formResult.fold(
                onSuccess = { formDetailsWithQuestions ->
                    _formWithQuestions.value =
                        formDetailsWithQuestions.toQuestionUi()

                    _formBody.value = formDetailsWithQuestions
                        .formWithQuestions
                        .form
                        .body
                }, onFailure = {
                    _formWithQuestions.value = Result.failure(it)
                }
            )
        }

    // A null or blank brandId skips both brand loading and response loading.
    if (!form.brandId.isNullOrBlank()) form.brandId?.let { brandRepository.findBrandById(it) }
        ?.collect { brand ->
            brand?.let {
                _formBrand.value = BrandsResult(
                    brand.name.orEmpty(),
                    brand.imageURL.orEmpty(),
                    highlightColor = brand.highlightColor.orEmpty()
                )
                // formResponseFirstId wins when it is not blank. formResponseOtherId is used only
                // when the first is blank. When both are blank, no response is loaded. This runs
                // again for every brand the flow emits.
                when {
                    !_form.value?.formResponseFirstId.isNullOrBlank() -> {
                        loadFormResponse(_form.value?.formResponseFirstId!!)
                    }
                    _form.value?.formResponseFirstId.isNullOrBlank() && !_form.value?.formResponseOtherId.isNullOrBlank() -> {
                        loadFormResponse(_form.value?.formResponseOtherId!!)
                    }
                    else -> {}
                }
            }
        }
}
