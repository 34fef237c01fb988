/*
 * Anything that holds a component which children can look up by type.
 */
package component

interface ComponentOwner<T> {

    fun getComponent(): T
}
