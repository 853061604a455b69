package app.interaction

/** The actions offered on a chat message. */
enum class ActionType { COPY, RE_ASK, SHARE, VISUALIZE, SOUND_ON, SOUND_OFF, MORE, REPORT, REGENERATE, SHORTER, LONGER, SELECT_TEXT }
