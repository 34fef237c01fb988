// Stand-in for the app's navigator holder, which the code names by an unreadable name: Cicerone's
// NavigatorHolder.
package v1

typealias j_2 = com.github.terrakok.cicerone.NavigatorHolder
