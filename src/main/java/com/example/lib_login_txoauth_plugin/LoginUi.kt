/*
 * Builds ShanYanUIConfig objects that style the SDK's one-key phone screens: a full-screen login
 * page, a full-screen bind page and a bind page shown as a dialog. Each builder inflates its own
 * extra views (an other-account button, centre text, a number view, and a help link on the full
 * bind page) and gives each one RelativeLayout params, so its position is set in code. It then
 * chains the SDK setters and calls build(). The caller's listener is attached straight to the
 * btn_otherAccount button, so the SDK's own custom-view callback argument is left null. Every call
 * inflates fresh views, because an Android view can have only one parent, so configs must not
 * share them.
 */
package com.example.lib_login_txoauth_plugin

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import java.lang.ref.WeakReference

/**
 * Holds no state. Every builder lives in the companion object and reads sizes, colours and images
 * from the given context's resources at the moment it is called.
 */
class LoginUi {


    companion object {

        //sdk 一键登录ui界面
        private fun getLoginUiConfig(contextRef: WeakReference<Context>,
                 onClickListener: (() -> Unit)?): ShanYanUIConfig? {
            // Returns null without building anything when the context behind the weak reference
            // has already been collected, so callers must handle a null config.
            val context = contextRef.get() ?: return null
            // The button's top offset comes from the account_other_offset_y dimension resource.
            // Its click is forwarded to onClickListener, and a null listener makes the click do
            // nothing.
            val otherAccountButton = createOtherAccountButton(context, R.layout.view_one_key_login_other_account_button)
            val btn = otherAccountButton.findViewById<Button>(R.id.btn_otherAccount)
            btn.setOnClickListener {
                onClickListener?.invoke()
            }

            // The privacy checkbox starts visible and unchecked here, so the user has to tick it.
            // The privacy line ends with the app's label taken from the package manager.
            val uiConfig = ShanYanUIConfig.Builder()
                .setAuthBGImgPath(getDrawable(context, R.drawable.bg_one_key_login_auth_page))
                .setAuthNavHidden(false)
                .setNavText("")
                .setNavReturnBtnOffsetX(5)
                .setLogoImgPath(getDrawable(context, R.drawable.log_ic_pic))
                .setLogoWidth(getInteger(context, R.integer.account_logo_width))
                .setLogoHeight(getInteger(context, R.integer.account_logo_height))
                .setLogoOffsetY(5)
                .setNumberColor(getColor(context, R.color.account_login_number_color))
                .setNumFieldOffsetY(280)
                .setNumberSize(getInteger(context, R.integer.account_login_number_size))
                .setNumFieldHeight(getInteger(context, R.integer.account_login_number_height))
                .setNumberBold(true)
                .setSloganTextColor(getColor(context, R.color.account_login_slogan_color))
                .setSloganTextSize(12)
                .setSloganOffsetY(330)
                .setSloganHidden(true)
                .setPrivacyText("同意", "", "", "", "并授权${ context.packageManager.getApplicationLabel(context.applicationInfo)}获取本机号码")
                .setPrivacyTextSize(10)
                .setUncheckedImgPath(getDrawable(context, R.drawable.sb_icon_ysxy_wxz))
                .setCheckedImgPath(getDrawable(context, R.drawable.sb_icon_ysxy_gx))
                .setPrivacyState(false)
                .setCheckBoxHidden(false)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyOffsetY(getInteger(context, R.integer.account_privacy_offset_y))
                .setLogBtnOffsetY(getInteger(context, R.integer.account_log_btn_offset_y))
                .setLoadingView(createLoadingView(context))
                .addCustomView(otherAccountButton, false, false, null)
                .setNavReturnImgPath(getDrawable(context, R.drawable.common_bind_nav_return_img))
            // uiConfig is still the Builder, so these calls continue the same chain. They have to
            // run before build() below, or they would not reach the returned config.
            uiConfig.setLogBtnText("本机号码一键登录")
            uiConfig.setLogBtnTextColor(getColor(context, R.color.account_login_txt_color));
            uiConfig.setLogBtnTextSize(getInteger(context, R.integer.account_login_txt_size));
            uiConfig.setLogBtnWidth(getInteger(context, R.integer.account_login_btn_width));
            uiConfig.setLogBtnHeight(getInteger(context, R.integer.account_login_btn_height));
            uiConfig.setLogBtnImgPath(getDrawable(context, R.drawable.common_confirm_bg));
            // The normal colour is passed first and the highlight colour second, both read from
            // colour resources.
            uiConfig.setAppPrivacyColor(getColor(context, R.color.account_login_privacy_normal_color), getColor(context, R.color.account_login_privacy_highlight_color))
            return uiConfig.build()
        }

        //加载框
        private fun createLoadingView(context: Context): View? {
            // The cast requires the layout's root element to be a RelativeLayout, otherwise a
            // ClassCastException is thrown. Because it is inflated with a null root, the root's
            // layout_ attributes are not applied, which is why params are set in code.
            val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null) as RelativeLayout
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            // MATCH_PARENT in both directions plus CENTER_IN_PARENT makes the loading view fill
            // whatever RelativeLayout the SDK places it in, with its content centred. Each builder
            // calls this separately, so each config gets its own instance.
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            inflate.layoutParams = params
            return inflate
        }



        //自定义特色按钮
        private fun inflateOtherAccountButton(context: Context, resId: Int): View {
            // Same RelativeLayout-root precondition as the loading view. The button wraps its
            // content rather than filling the parent.
            val inflate = LayoutInflater.from(context).inflate(resId, null) as RelativeLayout
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

            // ALIGN_PARENT_TOP makes this pixel margin count from the top edge of the parent, and
            // CENTER_HORIZONTAL centres the button across the width.
            params.topMargin = getDimensionPixelSize(context, R.dimen.account_other_offset_y)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP)

            inflate.layoutParams = params
            return inflate
        }

        /**
         * Only delegates, so the login page uses the dimension-based offset rather than the fixed
         * 466 used by the bind page.
         */
        private fun createOtherAccountButton(context: Context, resId: Int): View {
            return inflateOtherAccountButton(context, resId)
        }

        //自定义特色按钮
        private fun createBindOtherAccountButton(context: Context?, resId: Int): RelativeLayout{
            // Called only from getBindUiConfig, which passes a non-null context. The resId layout
            // must have a RelativeLayout root for the cast to succeed.
            val inflate =LayoutInflater.from(context).inflate(resId, null) as RelativeLayout

            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            /**
             * 通过RelativeLayout.LayoutParams设置控件位置
             * 注意：不可通过xml的Layout_xxx属性设置，该属性可能会被LayoutParams覆盖
             */
            params.topMargin = dp2px(466f);
            //水平居中
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            //与父布局顶部对齐
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            inflate.layoutParams = params;
            return inflate;
        }



        //sdk 一键绑定手机弹框界面
        fun getBindDialogUiConfig(context: Context,
                 hidBack: Boolean,listener: (() -> Unit)?): ShanYanUIConfig? {
            // Inflated with a null root like the other custom views, so its position comes only
            // from its params, 168dp below the top, centred horizontally.
            val otherAccountButton = LayoutInflater.from(context).inflate(R.layout.view_one_key_bind_other_account_button2, null) as RelativeLayout
            val otherAccountButtonParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            otherAccountButtonParams.topMargin = dp2px(168f);
            //水平居中
            otherAccountButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            //与父布局顶部对齐
            otherAccountButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            otherAccountButton.layoutParams = otherAccountButtonParams;
            // A null listener leaves the button clickable with no effect. The SDK callback passed
            // to addCustomView below stays null, so this listener is the only click handling.
            otherAccountButton.findViewById<Button>(R.id.btn_otherAccount).setOnClickListener { listener?.invoke() }


            // Neither this text nor the number view below has a vertical rule. RelativeLayout
            // therefore places them at the top by default, and their topMargin alone sets the
            // height: 2 and 40 passed through dp2px.
            val text = LayoutInflater.from(context).inflate(R.layout.view_one_key_bind_center_text_view2, null) as RelativeLayout
            val textLayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            textLayoutParams.topMargin = dp2px(2f)
            text.layoutParams = textLayoutParams


            val number = LayoutInflater.from(context).inflate(R.layout.view_one_key_bind_number_view, null) as RelativeLayout
            val numberLayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            numberLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            // The 40 here matches setNumFieldOffsetY(40) in the builder, so the inflated number
            // view lines up with the SDK's own number field.
            numberLayoutParams.topMargin = dp2px(40f)
            number.layoutParams = numberLayoutParams


            // Read once and reused in the privacy text, so the sentence ends with this app's
            // label.
            val hint = context.packageManager.getApplicationLabel(context.applicationInfo)

            // Turns the page into a dialog. Its width is the screen width passed through px2dp and
            // its height is the literal 350, with the background behind it dimmed by 0.5.
            val uiConfigBuilder= ShanYanUIConfig.Builder()
                .setDialogTheme(true, px2dp(getScreenWidth(context).toFloat()), 350, 0, 0, true)
                .setDialogDimAmount(0.5f)
                .setAuthBGImgPath(getDrawable(context, R.drawable.bg_one_key_login_auth_page))
                .setAuthBGImgPath(getDrawable(context, R.drawable.shape_bind_dialog_bg))
                .setAuthNavHidden(false)
                .setNavReturnImgPath(getDrawable(context, R.drawable.common_bind_nav_return_img))
                .setNavReturnImgHidden(hidBack)
                .setNavText("绑定手机")
                .setNavTextColor(getColor(context, R.color.other_account_bind_title))
                .setNavTextSize(18)
                .setNavTextBold(true)
                .setNavReturnBtnOffsetX(5)
                .setLogoHidden(true)
                .setNumberColor(getColor(context, R.color.account_login_number_color))
                .setNumFieldOffsetY(40)
                .setNumberSize(getInteger(context, R.integer.account_dialog_bind_number_size))
                .setNumFieldWidth(getInteger(context, R.integer.account_dialog_bind_number_width))
                .setNumFieldHeight(getInteger(context, R.integer.account_dialog_bind_number_height))
                .setNumberBold(true)
                .setSloganHidden(true)
                .setLogBtnText("本机号码一键绑定")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSize(15)
                .setLogBtnImgPath(getDrawable(context, R.drawable.common_confirm_bg))
                .setLogBtnWidth(getInteger(context, R.integer.account_dialog_bind_number_width))
                .setLogBtnHeight(getInteger(context, R.integer.account_dialog_bind_number_height))
                .setLogBtnOffsetY(106)
                .setPrivacyText("同意", "", "", "", "并授权${hint}获取本机号码")
                .setPrivacyTextSize(10)
                .setUncheckedImgPath(getDrawable(context, R.drawable.sb_icon_ysxy_wxz))
                .setCheckedImgPath(getDrawable(context, R.drawable.sb_icon_ysxy_gx))
                .setPrivacyState(true)
                .setCheckBoxHidden(true)
                .setPrivacyOffsetGravityLeft(true)
                .setLoadingView(createLoadingView(context))
                .addCustomView(otherAccountButton, false, false, null)
                .addCustomView(text, false, false, null)
                .addCustomView(number, false, false, null)
            // The three custom views are added in the order button, text, number. Each is passed
            // false, false and a null callback, so clicks are handled only by the listener set
            // above.
            return uiConfigBuilder.build()
        }

        //sdk 一键绑定手机全屏界面
        fun getBindUiConfig(context: Context,
               hideBack: Boolean,
               listener: (() -> Unit)?): ShanYanUIConfig? {
            // The fixed offset is 466 through dp2px, unlike the login page, which reads its offset
            // from a dimension resource. A null listener makes the click do nothing.
            val otherAccountButton = createBindOtherAccountButton(context, R.layout.view_one_key_bind_other_account_button)
            val btn = otherAccountButton.findViewById<Button>(R.id.btn_otherAccount)
            btn.setOnClickListener {
                listener?.invoke()
            }


            // The help view is the only custom view that is added with true as the second boolean
            // below. Its params centre it vertically and push it to the end edge, instead of
            // giving it a top margin.
            val help = LayoutInflater.from(context).inflate(R.layout.view_one_key_bind_help, null) as RelativeLayout
            val helpLayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            helpLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            helpLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            help.layoutParams = helpLayoutParams
            help.findViewById<TextView>(R.id.tv_help).setOnClickListener {
}


            // This view is placed from the top by its 190 margin, while the number view below sits
            // at 100, so the number view appears above this text.
            val text = LayoutInflater.from(context).inflate(R.layout.view_one_key_bind_center_text_view, null) as RelativeLayout
            val textLayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            textLayoutParams.topMargin = dp2px(190f)
            text.layoutParams = textLayoutParams


            val number = LayoutInflater.from(context).inflate(R.layout.common_bind_phone, null) as RelativeLayout
            val numberLayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            numberLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            numberLayoutParams.topMargin = dp2px(100f)
            number.layoutParams = numberLayoutParams

            // The label is embedded in the privacy sentence exactly as in the other two builders,
            // so all three screens show the same wording.
            val hint = context.packageManager.getApplicationLabel(context.applicationInfo)
            // The privacy checkbox starts unchecked and visible here, while the bind dialog
            // pre-checks it and hides it.
            return ShanYanUIConfig.Builder()
                .setAuthBGImgPath(getDrawable(context, R.drawable.bg_one_key_login_auth_page))
                .setAuthNavHidden(false)
                .setNavReturnImgHidden(hideBack)
                .setNavText("")
                .setNavReturnBtnOffsetX(5)
                .setLogoWidth(175)
                .setLogoHeight(66)
                .setLogoOffsetY(100)
                .setLogoHidden(true)
                .setNumberColor(getColor(context, R.color.account_login_number_color))
                .setNumFieldOffsetY(280)
                .setNumberSize(getInteger(context, R.integer.account_login_number_size))
                .setNumFieldHeight(getInteger(context, R.integer.account_login_number_height))
                .setNumberBold(true)
                .setSloganTextColor(getColor(context, R.color.account_login_slogan_color))
                .setSloganTextSize(12)
                .setSloganOffsetY(330)
                .setSloganHidden(true)
                .setLogBtnText("本机号码一键绑定")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSize(18)
                .setLogBtnWidth(getInteger(context, R.integer.account_login_btn_width))
                .setLogBtnHeight(getInteger(context, R.integer.account_login_btn_height))
                .setLogBtnImgPath(getDrawable(context, R.drawable.common_confirm_bg))
                .setLogBtnOffsetY(400)
                .setPrivacyText("同意", "", "", "", "并授权${hint}获取本机号码")
                .setPrivacyTextSize(10)
                .setUncheckedImgPath(getDrawable(context, R.drawable.sb_icon_ysxy_wxz))
                .setCheckedImgPath(getDrawable(context, R.drawable.sb_icon_ysxy_gx))
                .setPrivacyState(false)
                .setCheckBoxHidden(false)
                .setPrivacyOffsetGravityLeft(true)
                .setLoadingView(createLoadingView(context))
                .addCustomView(otherAccountButton, false, false, null)
                .addCustomView(help, false, true, null)
                .addCustomView(text, false, false, null)
                .addCustomView(number, false, false, null)
                .setNavReturnImgPath(getDrawable(context, R.drawable.common_bind_nav_return_img)).build()
        }

    }


}
