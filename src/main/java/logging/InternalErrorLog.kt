/*
 * The body that LogMethods posts when reporting an internal error.
 */
package logging

data class InternalErrorLog(
    val host: String,
    val type: String,
    val description: String,
    val api: String,
)
