@file:JvmName("AudioSelections")

package media

import android.annotation.SuppressLint

/** Maps an audio grouping type to its SQL selection clause. */
@SuppressLint("InlinedApi")
fun selectionFromType(type: Int): String {
    // Each clause binds one argument; types outside 0..5 throw.
    return when(type){
        0-> "album like ?"
        1-> "album_id like ?"
        2-> "artist like ?"
        3-> "artist_id like ?"
        // Genre values are trimmed before comparison.
        4-> "TRIM(\"genre\") like ?"
        5-> "genre_id like ?"
        else -> throw Exception("[checkAudiosFromType] value don't exist!")
    }
}
