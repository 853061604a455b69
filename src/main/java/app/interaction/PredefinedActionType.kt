package app.interaction

/** The predefined prompts of the message menu, by their id in raw/predefined_action.json. */
enum class PredefinedActionType(val id: Int) { REGENERATE(1), MAKE_IT_SHORTER(2), MAKE_IT_LONGER(3) }
