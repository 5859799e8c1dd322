/*
 * A Parcelable base that reports no special contents, so implementers need not override
 * describeContents.
 */
package ru.talnotec.util

import android.os.Parcelable

interface KParcelable : Parcelable {
    override fun describeContents(): Int = 0
}
