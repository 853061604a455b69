package webapi.analytics.impl

import logging.AppLog
import webapi.analytics.Analytics

class DataSourceImpl : Analytics {
    override fun trackError(endpointName: String, httpCode: Int?, message: String) =
        AppLog.error("web_api_request_error endpoint=$endpointName status=$httpCode detail=$message")
}
