package de

/** The stream post model under the name the stream helpers import. */
typealias StreamUI = model.StreamUI
