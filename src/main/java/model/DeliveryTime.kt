/*
 * Holds the kinds of delivery-time info, which DeliveryTimeInfo maps to its own types.
 */
package model

class DeliveryTime {

    enum class InfoType {
        SELF_DELIVERY,
        DELIVERY,
        CLOSED,
        HIGH_LOAD,
        UNKNOWN,
    }
}
