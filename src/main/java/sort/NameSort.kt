package sort

/**
 * Returns a sort order by name
 *
 * @param sortType The column to sort by
 * @param order 0 for ascending, anything else for descending
 * @param ignoreCase Whether to compare case-insensitively
 * @return A string that can be appended to an SQL statement
 */
fun nameSortKey(sortType: Int?, order: Int, ignoreCase: Boolean): String {
    val orderSuffix = if (ignoreCase) {
        if (order == 0) " COLLATE NOCASE ASC" else " COLLATE NOCASE DESC"
    } else {
        if (order == 0) " ASC" else " DESC"
    }
    // Every sortType, null included, yields name, e.g. order 0 without ignoreCase gives "name
    // ASC".
    return when (sortType) {
        0 -> ("name" + orderSuffix)
        else -> ("name" + orderSuffix)
    }
}
