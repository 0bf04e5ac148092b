/*
 * Carries one indicator entry (key, name, value, unit, reference interval and four integer layout
 * fields) and lets Android pass it between components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must keep the same field order.
 */
package com.caldenex.child.entity.visitInfo

import android.os.Parcel
import android.os.Parcelable

data class IndicatorItemChild (
        val height: Int,
        val key: String,
        val keyName: String,
        val left: Int,
        val referenceInterval: String,
        val top: Int,
        val type: String,
        val unit: String,
        var value: String,
        val width: Int
) : Parcelable {
        override fun describeContents(): Int = 0
        /**
         * Writes the ten fields in constructor order, because createFromParcel reads them back
         * positionally in exactly this sequence.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(height)
                out.writeString(key)
                out.writeString(keyName)
                out.writeInt(left)
                out.writeString(referenceInterval)
                out.writeInt(top)
                out.writeString(type)
                out.writeString(unit)
                out.writeString(value)
                out.writeInt(width)
        }

        class Creator : Parcelable.Creator<IndicatorItemChild> {
                /**
                 * A null string read from the parcel throws NullPointerException through !!.
                 */
                override fun createFromParcel(parcel: Parcel): IndicatorItemChild = IndicatorItemChild(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt()
                )
                override fun newArray(size: Int): Array<IndicatorItemChild?> = arrayOfNulls(size)
        }

        companion object {
                @JvmField val CREATOR: Parcelable.Creator<IndicatorItemChild> = Creator()
        }
}
