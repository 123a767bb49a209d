package sort

/**
 * Returns the sort order for the album list
 *
 * @param sortType The column to sort by
 * @param order 0 for ascending, anything else for descending
 * @param ignoreCase Whether to compare case-insensitively
 * @return A string that can be appended to an SQL statement
 */
fun albumSortKey(sortType: Int?, order: Int, ignoreCase: Boolean) : String {
    // Any nonzero order, including negatives, sorts descending; the leading space lets the suffix
    // follow a column name.
    val orderSuffix = if (ignoreCase) {
        if (order == 0) " COLLATE NOCASE ASC" else " COLLATE NOCASE DESC"
    } else {
        if (order == 0) " ASC" else " DESC"
    }
    // A null or unlisted sortType falls back to album_key.
    return when (sortType) {
        0 -> ("album" + orderSuffix)
        1 -> ("artist" + orderSuffix)
        2 -> ("numsongs" + orderSuffix)
        else -> ("album_key" + orderSuffix)
    }
}
