/*
 * Builds the one-key-login page configuration for the OneKeyLoginManager SDK. buildUiConfig
 * forwards to buildConfig, which inflates a loading view, a protocol-tip layout holding a
 * BubbleLayout, an optional top tip view and an OtherLoginWayView, then sets their styling from
 * resource values on a ShanYanUIConfig.Builder. The bubble is the state these parts share. It is
 * shown when login or any alternative login entry is tapped while the privacy checkbox is
 * unchecked, and hidden when the checkbox is ticked. OneKeyLoginListener methods are reached only
 * after that checkbox check passes.
 */
package com.example.lib_login_txoauth_plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.example.lib_login_txoauth_plugin.view.OtherLoginWayView
import com.example.lib_login_txoauth_plugin.view.bubble.BubbleLayout

import java.lang.ref.WeakReference

/**
 * 本类负责创建一键登录的UI界面
 */
class OneKeyLoginUi {

    /**
     * The helpers here are private. buildUiConfig is the only entry point, so no instance of
     * OneKeyLoginUi is needed.
     */
    companion object {

        /**
         * 用于创建登录中的loading View
         *
         * @param context
         * @return
         */
        private fun createLoadingView(context: Context): View {
            val loadingView =
                LayoutInflater.from(context)
                    .inflate(R.layout.dialog_loading, null) as RelativeLayout
            // MATCH_PARENT with CENTER_IN_PARENT lets the loading layout cover the whole auth page
            // while its content stays centred.
            val loadLp = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            loadLp.addRule(RelativeLayout.CENTER_IN_PARENT)
            loadingView.layoutParams = loadLp
            return loadingView
        }

        private fun createProtocolTip(context: Context): RelativeLayout {
            val protocolTip =
                LayoutInflater.from(context).inflate(R.layout.layout_protocol_tip, null) as RelativeLayout
            // The width is 295dp converted to pixels. The view sits 81dp above the parent bottom,
            // centred horizontally, so it lines up with the privacy text area near the bottom.
            val tipLp = RelativeLayout.LayoutParams(
                dp2px(295f),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            tipLp.setMargins(0, 0, 0, dp2px(81f))
            tipLp.addRule(RelativeLayout.CENTER_HORIZONTAL)
            tipLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            protocolTip.layoutParams = tipLp

            return protocolTip
        }

        /**
         * 创建一键登录提示View
         *
         * @param context
         * @return
         */
        private fun createTipView(context: Context): View {
            val tipView = LayoutInflater.from(context)
                .inflate(R.layout.layout_one_key_login_tip, null) as RelativeLayout

            val lp = RelativeLayout.LayoutParams(
                dp2px(275f),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The integer resource is read as a dp value and converted, so the tip's distance from
            // the top scales with density.
            lp.setMargins(0, dp2px(getInteger(context, R.integer.account_one_key_login_tip_offset_y).toFloat()), 0, 0)
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            tipView.layoutParams = lp
            return tipView
        }

        /**
         * Translates the SDK's action callbacks into bubble visibility. Any other type/code pair
         * leaves the bubble as it is, and msg is not read.
         */
        private fun handleActionListener(bubbleLayout: BubbleLayout?, type:Int, code:Int, msg:String?) {
            //点击登录checkbox未勾选回调
            if (type == 3 && code == 0) {
                bubbleLayout?.show()
            }

            //勾选用户协议
            if (type == 2 && code == 1) {
                bubbleLayout?.hide()
            }
        }


        /**
         * 创建其它方式布局View
         * @param context
         * @return
         */
        private fun inflateOtherWayView(context: Context, id: Int): View {
            val otherWayView = LayoutInflater.from(context).inflate(
                id,
                null
            ) as RelativeLayout
            val lp = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // A dimension resource is already in pixels, so unlike the tip views this margin is
            // not passed through dp2px.
            lp.topMargin = getDimensionPixelSize(context, R.dimen.account_other_offset_y)
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            otherWayView.layoutParams = lp
            return otherWayView
        }

        private fun createOtherWayView(context: Context, id:Int): View {
            return inflateOtherWayView(
                context,
                id
            )
        }

        /**
         * 构建ShanYanUIConfig
         *
         * @param contextWeakReference
         * @param lastLoginWay
         * @param protocolUrl
         * @param privacyAgreementUrl
         * @param callback
         * @return
         */
        private fun buildConfig(
            contextWeakReference: WeakReference<Context>, lastLoginWay: Int,
            protocolUrl: String, privacyAgreementUrl: String,
            callback: OneKeyLoginListener
        ): ShanYanUIConfig? {
            // The context is held weakly, so a collected Activity makes the whole build return
            // null rather than inflate views.
            val context: Context = contextWeakReference.get() ?: return null
            val chooseProtocolBubble: BubbleLayout?
            //创建loading对话框
            val loadingView: View = createLoadingView(context)
            //获取应用名称
            val applicationName = context.packageManager.getApplicationLabel(context.applicationInfo).toString()

            var loginToastView: View? = null
            val protocolTipView: RelativeLayout = createProtocolTip(context)
            //气泡布局，设置勾选用户协议提示
            chooseProtocolBubble = protocolTipView.findViewById(R.id.tv_choose_protocol)
            // Only lastLoginWay == 5 gets the extra top tip. For any other value loginToastView
            // stays null and is skipped at the addCustomView step below.
            if(lastLoginWay == 5) {
                //上次登录方式为5时在协议栏上方添加提示
                loginToastView = createTipView(context)
            }
            val configBuilder: ShanYanUIConfig.Builder = ShanYanUIConfig.Builder()
                .setAuthBGImgPath(getDrawable(context, R.drawable.bg_one_key_login_auth_page))
                .setAuthNavHidden(false)
                .setNavText("")
                .setNavReturnBtnOffsetX(5)
                // 添加应用Logo
                .setLogoImgPath(getDrawable(context, R.drawable.log_ic_pic))
                .setLogoWidth(getInteger(context, R.integer.account_logo_width))
                .setLogoHeight(getInteger(context, R.integer.account_logo_height))
                .setLogoOffsetY( getInteger(context, R.integer.account_logo_offset_y))

                // 添加手机号码显示控件
                .setNumberColor(getColor(context, R.color.account_login_number_color))
                .setNumFieldOffsetY(getInteger(context, R.integer.account_login_number_offset_y))
                .setNumberSize(getInteger(context, R.integer.account_login_number_size))
                .setNumberBold(true)

                .setSloganHidden(true)
                // 添加协议复选框
                .setAppPrivacyOne("${applicationName}用户协议", protocolUrl)
                .setAppPrivacyTwo("隐私协议", privacyAgreementUrl)
                .setPrivacyText("登录即同意", "、", "和", "", "")
                .setPrivacyTextSize(12)
                .setUncheckedImgPath(getDrawable(context, R.drawable.sb_icon_ysxy_wxz))
                .setCheckedImgPath(getDrawable(context, R.drawable.sb_icon_ysxy_gx))
                .setCheckBoxTipDisable(true)
                .setPrivacyState(false)
                .setCheckBoxHidden(false)
                .setCheckBoxWH(16, 16)
                .setCheckBoxMargin(0, 10, 0, 10)
                .setcheckBoxOffsetXY(10, 5)
                .setPrivacyOffsetGravityLeft(false)
                .setPrivacyWidth(350)
                .setAppPrivacyColor(
                    getColor(context, R.color.account_login_privacy_normal_color),
                    getColor(context, R.color.account_login_privacy_highlight_color)
                )
                .setPrivacyActivityEnabled(false)
                .setPrivacyOffsetBottomY(getInteger(context, R.integer.account_privacy_offset_bottom_y))
                // 添加登录中动效
                .setLoadingView(loadingView)
                .setLogBtnText(getString(context, R.string.account_login))
                .setLogBtnTextColor(getColor(context, R.color.account_login_txt_color))
                .setLogBtnTextSize(getInteger(context, R.integer.account_login_txt_size))
                .setLogBtnWidth(getInteger(context, R.integer.account_login_btn_width))
                .setLogBtnHeight(getInteger(context, R.integer.account_login_btn_height))
                .setLogBtnImgPath(getDrawable(context, R.drawable.common_confirm_bg))
                .setLogBtnOffsetY(getInteger(context, R.integer.account_log_btn_offset_y))
                // 添加自定义控件
                .setAuthNavHidden(true)
                .addCustomView(protocolTipView, false, false, null)
            // The top tip is added after the protocol tip, so it is attached only when it was
            // created for lastLoginWay 5.
            if(loginToastView != null) {
                configBuilder.addCustomView(loginToastView, false, false, null)
            }
            // The alternative login row is given lastLoginWay so it can reflect the previous
            // choice. Its four callbacks share one pattern: with the SDK's privacy checkbox
            // unchecked they show the bubble and return, otherwise they forward to the matching
            // listener method.
            val otherWayView: OtherLoginWayView = OtherLoginWayView(context)
            otherWayView.lastLoginWay = lastLoginWay
            otherWayView.onClickOtherAccountCallback = {
                if (!OneKeyLoginManager.getInstance().privacyCheckBox.isChecked()) {
                    chooseProtocolBubble?.show()
                } else {
                    callback.onOtherAccountLogin()
                }
            }
            otherWayView.onClickQQLoginCallback = {
                if (!OneKeyLoginManager.getInstance().privacyCheckBox.isChecked()) {
                    chooseProtocolBubble?.show()
                } else {
                    callback.onQQLogin()
                }
            }
            otherWayView.onClickWXLoginCallback = {
                if (!OneKeyLoginManager.getInstance().privacyCheckBox.isChecked()) {
                    chooseProtocolBubble?.show()
                } else {
                    callback.onWXLogin()
                }
            }
            otherWayView.onClickWClientLoginCallBack = {
                if (!OneKeyLoginManager.getInstance().privacyCheckBox.isChecked()) {
                    chooseProtocolBubble?.show()
                } else {
                    callback.onWClientLogin()
                }
            }
            // The alternative login row is attached with setRelativeCustomView, not addCustomView
            // like the two tip views.
            configBuilder
                .setRelativeCustomView(
                    otherWayView, false, 0, 16,
                    0,0,
                    null
                )

            // The listener is registered on the shared OneKeyLoginManager instance. The SDK's
            // checkbox and login-click events therefore drive the bubble created in this build.
            OneKeyLoginManager.getInstance().setActionListener { type, code, msg ->
                handleActionListener(chooseProtocolBubble, type, code, msg)
            }
            return configBuilder.build()
        }

        /**
         * Returns null when the referenced Context is gone. Otherwise it returns the built config
         * with the listener wired to the alternative login buttons.
         */
        fun buildUiConfig(
            ref: WeakReference<Context>,
            lastLoginWay: Int,
            protocolUrl: String,
            privacyAgreementUrl: String,
            listener: OneKeyLoginListener
        ): ShanYanUIConfig? {
            return buildConfig(
                ref,
                lastLoginWay,
                protocolUrl,
                privacyAgreementUrl,
                listener
            )
        }
    }

    /**
     * Each method runs only from an OtherLoginWayView click, and only while the privacy checkbox
     * is checked.
     */
    interface OneKeyLoginListener {
        fun onQQLogin()
        fun onWXLogin()
        fun onWClientLogin()
        fun onOtherAccountLogin()
    }
}
