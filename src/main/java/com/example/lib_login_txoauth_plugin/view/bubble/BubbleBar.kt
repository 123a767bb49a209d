package com.example.lib_login_txoauth_plugin.view.bubble

import android.view.View

class BubbleBar {
    /** Clicks on the parts of a BubbleContentView. */
    interface OnBubbleBarClickListener {
        fun onContainerClick(view: View)
        fun onLeftImageClick(view: View)
        fun onRightTextClick(view: View)
        fun onRightImageClick(view: View)
    }
}
