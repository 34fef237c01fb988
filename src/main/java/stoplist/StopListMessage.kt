/*
 * A stop-list message and the action taken once the user confirms it.
 */
package stoplist

data class StopListMessage(val text: String, val action: Action) {

    enum class Action {
        NAVIGATE_TO_MENU,
        STAY,
    }
}
