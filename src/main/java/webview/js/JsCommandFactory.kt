/*
 * Builds the JavaScript snippets a web view runs to drive a loaded page, each wrapped in a
 * WebCommand subtype that tells callers what kind of action it is. Two commands ask the page to
 * send data back as JSON through the WebViewDataInterface bridge, and one overwrites the page's
 * inject-data variable, so the page and this class must agree on the variable names held in the
 * constructor.
 */
package webview.js

import app.action.GetInjectDataCommand
import app.action.GetSystemBarsDataCommand
import app.action.HideSignInButton
import app.action.InjectDataCommand
import app.action.LoadUrlCommand
import app.action.ShowSignInButton
import app.action.StartAnimationsCommand
import app.action.UpdateBannerSystemBarsOffsetsCommand
import app.action.UpdateBannerUiCommand
import app.action.WebCommand
import commands.CommandsFactory

class JsCommandFactory(
    private val injectDataName: String = "injectdata",
    private val systemBarsDataPropertyName: String = "systemBarsStyle",
) : CommandsFactory {

    override fun signInCommand(): WebCommand = ShowSignInButton("javascript:signIn.show();")

    override fun injectDataCommand(): WebCommand =
        GetInjectDataCommand(
            "javascript:WebViewDataInterface.onInjectData(JSON.stringify(" + injectDataName + "));",
        )

    override fun updateTextElementsCommand(): WebCommand =
        UpdateBannerUiCommand("javascript:updateTextElements();")

    override fun signInHideCommand(): WebCommand = HideSignInButton("javascript:signIn.hide();")

    /**
     * The data string is pasted in as raw JavaScript, so it must already be a valid expression
     * such as a JSON literal; with the default name, data {"a":1} yields javascript:injectdata =
     * {"a":1}.
     */
    override fun setInjectDataCommand(data: String): WebCommand =
        InjectDataCommand("javascript:" + injectDataName + " = " + data)

    /**
     * Kotlin prints the Boolean as true or false, which JavaScript reads as a literal, giving for
     * example startPlayback(true);.
     */
    override fun startPlaybackCommand(play: Boolean): WebCommand =
        StartAnimationsCommand("javascript:startPlayback($play);")

    /**
     * Unlike the other commands, this passes the url through unchanged, with no javascript:
     * prefix.
     */
    override fun loadUrlCommand(url: String): WebCommand = LoadUrlCommand(url)

    override fun systemBarsDataCommand(): WebCommand =
        GetSystemBarsDataCommand(
            "javascript:WebViewDataInterface.onSystemBarsData(JSON.stringify(" + systemBarsDataPropertyName + "));",
        )

    override fun setSystemBarsOffsetsCommand(topOffset: Int, bottomOffset: Int): WebCommand =
        UpdateBannerSystemBarsOffsetsCommand("javascript:setSystemBarsOffsets($topOffset,$bottomOffset);")

    override fun hideLoader(): WebCommand = UpdateBannerUiCommand("javascript:hideLoader();")

    override fun setPremiumAvailable(available: Boolean): WebCommand =
        UpdateBannerUiCommand("javascript:setPremiumAvailable($available);")

    override fun finishLoading(): WebCommand = UpdateBannerUiCommand("javascript:finishLoading();")
}
