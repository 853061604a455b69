package environment

/** Keeps the chosen chat API environment. */
interface DataSourceContract {
    fun setApiEnv(apiEnv: ApiEnvironment)

    fun getApiEnv(): ApiEnvironment
}
