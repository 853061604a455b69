package environment

/**
 * The hosts of the app's backends; DEV is the local development server (the stand-in of stubs/
 * listens there), so choosing DEV keeps every call on this machine.
 */
const val DEV_SERVER_URL = "http://127.0.0.1:18089"

enum class ApiEnvironment(val baseUrl: String) {
    PROD("https://api.service.example/"),
    STAGING("https://stage-api.service.example/"),
    DEV("$DEV_SERVER_URL/"),
}
