package search

/** The engine the chat API searches the web with; stored by ordinal. */
enum class SearchEngine { AUTO, GOOGLE, BING, BY_SERVER }
