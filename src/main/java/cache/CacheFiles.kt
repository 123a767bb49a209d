/*
 * Gives callers a randomly named file handle inside the app's cache directory.
 */
package cache

import android.content.Context
import java.io.File
import java.util.UUID

object CacheFiles {

    fun newTempFile(context: Context): File {
        // Random UUID names avoid collisions; constructing the File does not create it on disk.
        return File(context.cacheDir, UUID.randomUUID().toString())
    }

}
