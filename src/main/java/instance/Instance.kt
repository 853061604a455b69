/*
 * Adds AppContext extensions that return the default AppInstance or the one for an application.
 */
package instance

import core.AppContext
import platform.Application2
import services.AppInstance

val AppContext.defaultInstance: AppInstance
  get() = AppInstance.getInstance()

fun AppContext.getInstanceFor(app: Application2): AppInstance = AppInstance.getInstance(app)
