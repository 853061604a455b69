package app.language.model

/** An app language: its own name, its English name (the analytics key) and its tag. */
data class AppLanguage(
    val name: String,
    val englishName: String,
    val code: String,
    val isSelected: Boolean = false,
)
