/*
 * Inflates a layout of alternative login buttons into this ConstraintLayout and forwards each tap
 * to a lambda callback that callers can replace. Three tip views mark the last used login way.
 * Assigning lastLoginWay shows the matching tip and hides the others. Each callback is read when
 * the tap happens, so a callback assigned after construction still takes effect.
 */
package com.example.lib_login_txoauth_plugin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.lib_login_txoauth_plugin.R

class OtherLoginWayView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    constructor(context: Context) : this(context, null)

    //上次登录方式：2 QQ，3 微信，4 客户端账号
    var lastLoginWay: Int = 0
        set(value) {
            field = value
            when (value) {
                2 -> {
                    tipQQ?.visibility = View.VISIBLE
                    tipWX?.visibility = View.INVISIBLE
                    tipWClient?.visibility = View.INVISIBLE
                }
                3 -> {
                    tipQQ?.visibility = View.INVISIBLE
                    tipWClient?.visibility = View.INVISIBLE
                    tipWX?.visibility = View.VISIBLE
                }
                4 -> {
                    tipQQ?.visibility = View.INVISIBLE
                    tipWX?.visibility = View.INVISIBLE
                    tipWClient?.visibility = View.VISIBLE
                }
                else -> {
                    tipQQ?.visibility = View.INVISIBLE
                    tipWX?.visibility = View.INVISIBLE
                    tipWClient?.visibility = View.INVISIBLE
                }
            }
        }

    /**
     * These default to no-op lambdas. The click listeners bound in init call whichever lambda is
     * stored at tap time, so a replacement needs no rebinding.
     */
    var onClickOtherAccountCallback: () -> Unit = {}
    var onClickQQLoginCallback: () -> Unit = {}
    var onClickWXLoginCallback: () -> Unit = {}
    var onClickWClientLoginCallBack: () -> Unit = {}
    /**
     * These are assigned by findViewById in init. They are nullable, so if an id is missing from
     * the layout, the ?. calls in the setter skip it.
     */
    private var tipQQ:View? = null
    private var tipWX:View? = null
    private var tipWClient:View? = null

    init {
        // Because a non-null root is passed, inflate attaches the layout's views as children of
        // this view.
        val inflater = context.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_other_login_way_view, this)
        findViewById<View>(R.id.btn_otherAccount)?.setOnClickListener {
            //其他登录方式
            onClickOtherAccountCallback()
        }
        findViewById<ImageView>(R.id.iv_QQ)?.setOnClickListener {
            //QQ
            onClickQQLoginCallback()
        }
        findViewById<ImageView>(R.id.iv_WX)?.setOnClickListener {
            //微信
            onClickWXLoginCallback()
        }
        findViewById<ImageView>(R.id.iv_wClient)?.setOnClickListener {
            //客户端账号
            onClickWClientLoginCallBack()
        }
        tipQQ = findViewById(R.id.tipQQ)
        tipWX = findViewById(R.id.tipWX)
        tipWClient = findViewById(R.id.tipWClient)
        when(lastLoginWay) {
            2 -> {
                tipQQ?.visibility = View.VISIBLE
            }
            3 -> {
                tipWX?.visibility = View.VISIBLE
            }
            4 -> {
                tipWClient?.visibility = View.VISIBLE
            }
        }
    }

}
