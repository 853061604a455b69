package environment

/** The web API's Google sign-in client id in each environment. */
val WebApiEnvironment.googleClientId: String
    get() = "cyridex-web-api-${name.lowercase()}.apps.googleusercontent.com"
