package jg

/** The value that the shrunk code's [fk.e_2.e] creates and its o callback receives; no member of it is read. */
class c_2
