package sort

/**
 * Returns the sort order for the song list
 *
 * @param sortType The column to sort by
 * @param order 0 for ascending, anything else for descending
 * @param ignoreCase Whether to compare case-insensitively
 * @return A string that can be appended to an SQL statement
 */
fun songSortKey(sortType: Int?, order: Int, ignoreCase: Boolean) : String {
    val orderSuffix = if (ignoreCase) {
        if (order == 0) " COLLATE NOCASE ASC" else " COLLATE NOCASE DESC"
    } else {
        if (order == 0) " ASC" else " DESC"
    }
    // Only 1 selects date_added; 0, null or any other value sorts by name, e.g. 1 with order 5
    // gives "date_added DESC".
    return when (sortType) {
        0 -> ("name" + orderSuffix)
        1 -> ("date_added" + orderSuffix)
        else -> ("name" + orderSuffix)
    }
}
