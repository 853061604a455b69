package app.interaction

/** The actions offered on a chat message. */
enum class ActionType { COPY, RE_ASK, SHARE, VISUALIZE, SOUND_ON, SOUND_OFF, MORE, REPORT, REGENERATE, MAKE_IT_SHORTER, MAKE_IT_LONGER, SELECT_TEXT }
