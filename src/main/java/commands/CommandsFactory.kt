/*
 * Builds each WebCommand the app sends to a banner page, one method per command. The parameterised
 * methods carry their arguments, such as a flag, offsets, a URL or injected data, into the command
 * they return.
 */
package commands

import app.action.WebCommand

/** The javascript: commands the app sends to a banner page. */
interface CommandsFactory {
    fun signInCommand(): WebCommand
    fun injectDataCommand(): WebCommand
    fun updateTextElementsCommand(): WebCommand
    fun signInHideCommand(): WebCommand
    fun setInjectDataCommand(data: String): WebCommand
    fun startPlaybackCommand(play: Boolean): WebCommand
    fun loadUrlCommand(url: String): WebCommand
    fun systemBarsDataCommand(): WebCommand
    fun setSystemBarsOffsetsCommand(topOffset: Int, bottomOffset: Int): WebCommand
    fun hideLoader(): WebCommand
    fun setPremiumAvailable(available: Boolean): WebCommand
    fun finishLoading(): WebCommand
}
