package listeners

/** The host's survey entry for its tabs. */
interface DashboardParentListener {
    fun onSurveySelected()
}
