package sort

/**
 * Returns the sort order for the artist list
 *
 * @param sortType The column to sort by
 * @param order 0 for ascending, anything else for descending
 * @param ignoreCase Whether to compare case-insensitively
 * @return A string that can be appended to an SQL statement
 */
fun artistSortKey(sortType: Int?, order: Int, ignoreCase: Boolean) : String {
    // Any nonzero order sorts descending; the leading space lets the suffix join a column name
    // directly.
    val orderSuffix = if (ignoreCase) {
        if (order == 0) " COLLATE NOCASE ASC" else " COLLATE NOCASE DESC"
    } else {
        if (order == 0) " ASC" else " DESC"
    }
    // Null or unlisted sortType sorts by artist_key.
    return when (sortType) {
        0 -> ("artist" + orderSuffix)
        1 -> ("number_of_tracks" + orderSuffix)
        2 -> ("number_of_albums" + orderSuffix)
        else -> ("artist_key" + orderSuffix)
    }
}
