package formsv2binding

/** The e-mail check's binding, under the name its screen uses. */
typealias EsignatureEmailValidationBinding = databinding.EmailValidationBinding
