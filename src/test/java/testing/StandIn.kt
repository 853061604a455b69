package testing

import app.billing.api.BillingApiEnv
import app.billing.api.BillingApiEnvProvider
import environment.ApiEnvironment
import environment.DataSourceContract
import environment.WebApiEnvProvider
import environment.WebApiEnvironment
import org.koin.core.context.GlobalContext
import stubs.server.StandInServer

/** Starts the stand-in server and points the app's own environment choices (DEV) at it. */
object StandIn {
    fun start() {
        StandInServer.start()
        val koin = GlobalContext.get()
        koin.get<DataSourceContract>().setApiEnv(ApiEnvironment.DEV)
        koin.get<WebApiEnvProvider>().setWebApiEnv(WebApiEnvironment.DEV)
        koin.get<BillingApiEnvProvider>().setEnvironment(BillingApiEnv.DEV)
    }
}
