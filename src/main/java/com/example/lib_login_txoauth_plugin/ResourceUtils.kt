/*
 * Top-level helpers that convert between dp and px using the system display density and read typed
 * Android resources. Most fall back to a neutral default (0, false, an empty array or a
 * transparent drawable) when the resources object or the drawable is null.
 */
package com.example.lib_login_txoauth_plugin

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.annotation.ArrayRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

fun dp2px(dpValue: Float): Int {
    // This uses the system density, not a Context's. Adding 0.5 before truncating rounds to the
    // nearest pixel: 295dp at density 2.75 gives 811.25 + 0.5 = 811.75, which becomes 811.
    val scale = Resources.getSystem().displayMetrics.density
    return (dpValue * scale + 0.5f).toInt()
}

fun px2dp(pxValue: Float): Int {
    val scale = Resources.getSystem().displayMetrics.density
    // This is the same rounding in reverse: 301px at density 2 gives 150.5 + 0.5 = 151.0, which
    // becomes 151.
    return (pxValue / scale + 0.5f).toInt()
}

fun getInteger(context: Context, @IntegerRes id: Int): Int {
    return context.resources?.getInteger(id) ?: 0
}

fun getColor(context: Context, @ColorRes id: Int): Int {
    return ContextCompat.getColor(context, id)
}

fun getDimensionPixelOffset(context: Context, @DimenRes id: Int): Int {
    return context.resources?.getDimensionPixelOffset(id) ?: 0
}

fun getDimensionPixelSize(context: Context, @DimenRes id: Int): Int {
    return context.resources?.getDimensionPixelSize(id) ?: 0
}

/**
 * 获取对应的Drawable,获取不到时返回透明的ColorDrawable
 * @param context Context
 * @param id Int
 * @return Drawable
 */
fun getDrawable(context: Context, @DrawableRes id: Int): Drawable {
    // ContextCompat may return null for the id. The transparent ColorDrawable keeps the return
    // type non-null, so callers can pass it straight to view setters.
    return ContextCompat.getDrawable(context, id) ?: ColorDrawable(Color.TRANSPARENT)
}

/**
 * 获取布尔值资源
 */
fun getBoolean(context: Context, @BoolRes id: Int): Boolean {
    return context.resources?.getBoolean(id) ?: false
}

fun getScreenWidth(context: Context): Int {
    //获取屏幕宽度
    val outMetrics = context.resources.displayMetrics
    // Unlike dp2px, this reads the given context's display metrics.
    return outMetrics.widthPixels
}

fun getStringArray(context: Context, @ArrayRes id: Int): Array<String> {
    return context.resources?.getStringArray(id) ?: arrayOf()
}

fun getString(context: Context, @StringRes id: Int): String {
    return context.getString(id)
}
