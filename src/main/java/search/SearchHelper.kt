package search

/** A screen's search state; the forms list keeps one beside its SearchView. */
class SearchHelper
