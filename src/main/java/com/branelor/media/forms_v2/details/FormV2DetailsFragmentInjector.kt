package com.branelor.media.forms_v2.details

/** What the fragment component offers [FormV2DetailsFragment] (it injects nothing into it). */
interface FormV2DetailsFragmentInjector
