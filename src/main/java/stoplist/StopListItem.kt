/*
 * One stop-list row; a null title shows as an empty row.
 */
package stoplist

data class StopListItem(val title: String?)
