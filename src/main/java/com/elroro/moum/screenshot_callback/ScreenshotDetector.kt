package com.elroro.moum.screenshot_callback

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns.DATA
import android.provider.MediaStore.MediaColumns.DISPLAY_NAME
import android.provider.MediaStore.MediaColumns.RELATIVE_PATH
import androidx.annotation.RequiresApi

/**
 * Watches external images in MediaStore. For each change it calls callback with a comma-joined
 * list of the entries that look like screenshots.
 */
internal class ScreenshotDetector(
    @SuppressLint("StaticFieldLeak") private val context: Context,
    private val callback: (String) -> Unit
) {
    private var observer: ContentObserver? = null

    /**
     * Used when the API level is 28 or lower.
     * Queries the DATA column of the uri and returns the paths that contain "screenshot".
     */
    @Suppress("DEPRECATION")
    private fun queryDataPaths(uri: Uri) = mutableListOf<String>().also { list ->
        val projections = arrayOf(DATA)
        context.contentResolver.query(
            uri, projections, null,
            null, null
        )?.use {
            val pathIndex = it.getColumnIndex(projections[0])
            while (it.moveToNext()) {
                val path = it.getString(pathIndex)
                // Only paths containing "screenshot" are kept.
                if (path.contains("screenshot", true)) list.add(path)
            }
        }
    }

    /**
     * Used when the API level is 29 or higher.
     * Queries DISPLAY_NAME and RELATIVE_PATH of the uri and returns the display names of the
     * rows whose name or relative path contains "screenshot".
     */
    private fun queryRelativePaths(uri: Uri) = mutableListOf<String>().also { list ->
        val projections = arrayOf(DISPLAY_NAME, RELATIVE_PATH)
        context.contentResolver.query(
            uri, projections, null,
            null, null
        )?.use {
            val pathIndex = it.getColumnIndex(projections[1])
            val displayNameIndex = it.getColumnIndex(projections[0])
            while (it.moveToNext()) {
                val displayName = it.getString(displayNameIndex)
                // A null column value makes contains throw. pathsFor turns that into an empty
                // list, so the callback is skipped.
                val path = it.getString(pathIndex)
                // Only rows whose RELATIVE_PATH or DISPLAY_NAME contains "screenshot" are kept.
                if (path.contains("screenshot", true) or displayName.contains(
                        "screenshot",
                        true
                    )
                ) list.add(displayName)
            }
        }
    }

    /**
     * API 29 and up matches on DISPLAY_NAME or RELATIVE_PATH and reports display names. Lower
     * levels match on DATA and report full paths. Any exception yields an empty list.
     */
    private fun pathsFor(uri: Uri): List<String> = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            queryRelativePaths(uri)
        else queryDataPaths(uri)
    } catch (e: Exception) {
        emptyList()
    }

    /**
     * onChange runs on the main thread. Descendant notifications are enabled, so changes to single
     * item uris under the collection are delivered.
     */
    private fun ContentResolver.registerObserver(uri: Uri) = object : ContentObserver(
        Handler(Looper.getMainLooper())
    ) {
        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
        override fun onChange(self: Boolean, uri: Uri?) {
            super.onChange(self, uri)
            // The notified uri is queried rather than the observed one, and a null uri is ignored.
            uri?.let { handleChange(it) }
        }
    }.also { registerContentObserver(uri, true, it) }

    private fun handleChange(uri: Uri) = pathsFor(uri).let {
        // With several matches, for example "a.png" and "b.png", the callback receives "a.png,
        // b.png".
        if (it.isNotEmpty()) callback(it.joinToString())
    }

    /**
     * Registers an observer on the external images uri, once.
     */
    fun startObserving() {
        // Repeated calls keep a single registration.
        if (observer == null)
            observer = context.contentResolver.registerObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    }

    fun stopObserving() {
        observer?.let { context.contentResolver.unregisterContentObserver(it) }
        // Reset so a later startObserving registers again.
        observer = null
    }
}
