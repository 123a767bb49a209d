package sort

import android.annotation.SuppressLint

/**
 * Returns the sort order for the song list
 *
 * @param sortType The column to sort by
 * @param order 0 for ascending, anything else for descending
 * @param ignoreCase Whether to compare case-insensitively
 * @return A string that can be appended to an SQL statement
 */
@SuppressLint(value = ["InlinedApi"])
fun trackSortKey(sortType: Int?, order: Int, ignoreCase: Boolean) : String {
    // With ignoreCase and order 1, sortType 3 yields "duration COLLATE NOCASE DESC".
    val orderSuffix = if (ignoreCase) {
        if (order == 0) " COLLATE NOCASE ASC" else " COLLATE NOCASE DESC"
    } else {
        if (order == 0) " ASC" else " DESC"
    }
    // Values 0 to 6 pick a column; null or anything else falls back to title_key.
    return when (sortType) {
        0 -> ("title" + orderSuffix)
        1 -> ("artist" + orderSuffix)
        2 -> ("album" + orderSuffix)
        3 -> ("duration" + orderSuffix)
        4 -> ("date_added" + orderSuffix)
        5 -> ("_size" + orderSuffix)
        6 -> ("_display_name" + orderSuffix)
        else -> ("title_key" + orderSuffix)
    }
}
