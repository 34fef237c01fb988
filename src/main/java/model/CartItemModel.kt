/*
 * A cart item holding only its name, which can travel in a Bundle as a Parcelable.
 */
package model

import android.os.Parcel
import android.os.Parcelable

data class CartItemModel(val name: String) : Parcelable {

    /**
     * Writes only the name; createFromParcel must read exactly this back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(name)

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CartItemModel> {
            // The !! throws if the parcel holds a null string where the name should be.
            override fun createFromParcel(parcel: Parcel) = CartItemModel(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<CartItemModel>(size)
        }
    }
}
