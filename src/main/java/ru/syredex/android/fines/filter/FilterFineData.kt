/*
 * Holds the fine-list filter settings (whether items are grouped, which groups and in what order,
 * and the sort key) and carries them both as JSON through Moshi and through Android Parcels. The
 * Parcel form is written by hand. writeToParcel emits the grouping flag, the group count, each
 * group's enum name and then the sort name, and the outer CREATOR reads them back in that same
 * order, handing each enum to its own CREATOR.
 */
package ru.syredex.android.fines.filter

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Missing values take these defaults: grouping on, five groups (every GroupBy except IN_PROGRESS)
 * and sorting by DATE.
 */
@JsonClass(generateAdapter = true)
data class FilterFineData(
    @Json(name = "isGroupItems")
    var isGroupItems: Boolean = true,
    @Json(name = "groupBy")
    var groupBy: List<GroupBy> = listOf(GroupBy.DISCOUNT, GroupBy.NOT_PAID, GroupBy.OVERDUE, GroupBy.PAID, GroupBy.DELETED),
    @Json(name = "sortBy")
    var sortBy: SortBy = SortBy.DATE
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // True is written as 1 and false as 0, and the reader treats any non-zero int as true.
        dest.writeInt((if (isGroupItems) 1 else 0))
        // The count must come before the elements so createFromParcel knows how many GroupBy
        // entries to read. For example, the default list writes 5 followed by five names.
        dest.writeInt(groupBy.size)
        groupBy.map { it.writeToParcel(dest, flags) }
        sortBy.writeToParcel(dest, flags)
    }

    /**
     * Each constant's value and JSON name equal its Kotlin name, and in a Parcel a constant
     * travels as its name string.
     */
    enum class GroupBy(val value: String) : Parcelable {
        @Json(name = "IN_PROGRESS")
        IN_PROGRESS("IN_PROGRESS"),
        @Json(name = "DISCOUNT")
        DISCOUNT("DISCOUNT"),
        @Json(name = "NOT_PAID")
        NOT_PAID("NOT_PAID"),
        @Json(name = "PAID")
        PAID("PAID"),
        @Json(name = "OVERDUE")
        OVERDUE("OVERDUE"),
        @Json(name = "DELETED")
        DELETED("DELETED");

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GroupBy> = object : Parcelable.Creator<GroupBy> {
                // Parses the name written by writeToParcel. A null string fails on !!, and a name
                // that is not one of the constants makes valueOf throw, so renaming a constant
                // breaks reading any parcel written with the old name.
                override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<GroupBy>(size)
            }
        }
    }

    enum class SortBy(val value: String) : Parcelable {
        @Json(name = "DATE")
        DATE("DATE"),
        @Json(name = "SUM")
        SUM("SUM");

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SortBy> = object : Parcelable.Creator<SortBy> {
                // Reads by name in the same way as GroupBy, and only DATE and SUM parse.
                override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<SortBy>(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterFineData> = object : Parcelable.Creator<FilterFineData> {
            override fun createFromParcel(source: Parcel): FilterFineData {
                // Reads fields strictly in writeToParcel order, so reordering either side
                // misaligns every later read.
                val isGroupItems = source.readInt() != 0
                val size = source.readInt()
                val groupBy = ArrayList<GroupBy>(size)
                for (i in 0 until size) {
                    groupBy.add(GroupBy.CREATOR.createFromParcel(source))
                }
                val sortBy = SortBy.CREATOR.createFromParcel(source)
                return FilterFineData(isGroupItems, groupBy, sortBy)
            }

            override fun newArray(size: Int) = arrayOfNulls<FilterFineData>(size)
        }
    }
}
