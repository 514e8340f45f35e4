package com.branelor.media.forms_v2.details

/** What the fragment component offers [ESignatureEmailValidationFragment] (it injects nothing into it). */
interface ESignatureEmailValidationFragmentInjector
