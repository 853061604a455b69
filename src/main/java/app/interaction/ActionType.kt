/*
 * Chat message actions, each with a title string and an icon.
 */
package app.interaction

import app.R

/** The actions offered on a chat message, with the icon and title the action list shows. */
enum class ActionType(val titleRes: Int, val iconRes: Int = R.drawable.ic_interaction_action) {
    /**
     * No constant passes an icon, so all share the default ic_interaction_action. The shorter and
     * longer titles use action_make_it_shorter and action_make_it_longer, unlike the adapter's
     * labels.
     */
    COPY(R.string.action_copy), RE_ASK(R.string.action_re_ask), SHARE(R.string.action_share),
    VISUALIZE(R.string.action_visualize), SOUND_ON(R.string.action_sound_on), SOUND_OFF(R.string.action_sound_off),
    MORE(R.string.action_more), REPORT(R.string.action_report), REGENERATE(R.string.action_regenerate),
    MAKE_IT_SHORTER(R.string.action_make_it_shorter), MAKE_IT_LONGER(R.string.action_make_it_longer),
    SELECT_TEXT(R.string.action_select_text),
}
