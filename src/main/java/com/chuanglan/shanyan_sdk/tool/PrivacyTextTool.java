/*
 * Builds a consent line as one styled TextView, with each privacy term shown as a coloured span
 * that can be tapped. setPrivacyText joins a head text, the term names with their middle strings,
 * and an end text, with the operator's own term placed first or last. It then asks
 * addClickableSpan to mark each term in list order, because each search starts after the previous
 * span. A tap calls whichever listeners are registered in PrivacyListenerHolder.Registry.
 * applyMargins then places the parent view using dp margins, where -1 means unset.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.utils.ActivityTool;
import com.chuanglan.shanyan_sdk.utils.LogTool;
import com.chuanglan.shanyan_sdk.utils.ScreenTool;
import com.chuanglan.shanyan_sdk.utils.StringTool;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 隐私
 */
public class PrivacyTextTool {

    /**
     * diptopx
     *
     */
    private static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating, so 10
        // dip at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dip * density + 0.5f);
    }

    /**
     * 为指定文本添加点击事件和颜色
     */
    static void addClickableSpan(final Context mContext, SpannableStringBuilder spanableInfo, final String clickPart, int mCurrentTextColor, boolean underLine, final View.OnClickListener listener) {

        // An empty text or an empty clickPart returns without adding a span, while a null
        // clickPart throws here.
        if (!TextUtils.isEmpty(spanableInfo) && !clickPart.isEmpty()) {

            // clickPart must occur in the text, or s is -1 and setSpan throws. The search starts
            // after the last term already spanned, so a repeated name takes its own place; the
            // first term's wording in the head still takes the span there.
            int from = 0;
            // Only PrivacyClickableSpan instances are counted, so the colour spans over the same
            // ranges do not move the start point.
            for (PrivacyClickableSpan span : spanableInfo.getSpans(0, spanableInfo.length(), PrivacyClickableSpan.class)) {
                from = Math.max(from, spanableInfo.getSpanEnd(span));
            }
            int s = spanableInfo.toString().indexOf(clickPart, from);

            // The end index is exclusive, so the span covers exactly clickPart.length()
            // characters.
            int e = s + clickPart.length();

            // With INCLUSIVE_EXCLUSIVE, text inserted at the start of the range joins the span,
            // but text inserted at its end does not.
            spanableInfo.setSpan(new PrivacyClickableSpan(mContext, underLine, listener), s, e, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // The visible term colour comes from this separate span over the same range.
            spanableInfo.setSpan(new ForegroundColorSpan(mCurrentTextColor), s, e, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        }

    }

    /**
     * Both are static, so each call replaces the text that the previous call left in them.
     */
    private static SpannableStringBuilder spannable;
    private static StringBuilder privacyText;

    /**
     * Description: 设置运营商隐私条款控件
     */
    public static void setPrivacyText(ShanYanUIConfig uiConfig, final Context context, TextView privacyLayout, int clickableSpanColor, int unClickableSpanColor, View authPrivacyParentLayout, int privacyTopYMargin, int privacyBottomYMargin, int privacyHorizontalMargin, final String eventType) {
        try {
            // The list index of each entry becomes the position that the listeners receive, so
            // moving the operator term shifts every other term by one.
            List<ConfigPrivacyBean> morePrivacy = new ArrayList<>();
            if (!uiConfig.isOperatorPrivacyAtLast()) {
                // When the operator term comes first, getPrivacyTextMidOne is the text that joins
                // it to the next term.
                morePrivacy.add(new ConfigPrivacyBean(PrivacyListenerHolder.Registry.operatorPrivacyName, PrivacyListenerHolder.Registry.operatorPrivacyUrl, clickableSpanColor, uiConfig.getPrivacyTextMidOne()));
            }
            if (uiConfig.getMorePrivacy() != null) {
                morePrivacy.addAll(uiConfig.getMorePrivacy());
            }
            if (uiConfig.isOperatorPrivacyAtLast()) {
                // When it comes last, its middle string is empty, so the end text follows the term
                // name directly.
                morePrivacy.add(new ConfigPrivacyBean(PrivacyListenerHolder.Registry.operatorPrivacyName, PrivacyListenerHolder.Registry.operatorPrivacyUrl, clickableSpanColor, ""));
            }

            String preAgreement;
            String mAgreement;
            // The default head and end are used only when both are empty, and if only one is set,
            // the other is taken as it is.
            if (StringTool.isEmpty(uiConfig.getPrivacyTextHead()) && StringTool.isEmpty(uiConfig.getPrivacyTextEnd())) {
                preAgreement = "同意";
                mAgreement = "并授权" + AppInfoTool.getAppName(context) + "获取本机号码";
            } else {
                preAgreement = uiConfig.getPrivacyTextHead();
                mAgreement = uiConfig.getPrivacyTextEnd();
            }
            privacyText = new StringBuilder();
            privacyText.append(preAgreement);//前置
            for (int i = 0; i < morePrivacy.size(); i++) {
                // The name is wrapped in 《》 unless isPrivacySmhHidden is set, and this must match
                // the wrapping at the second loop, or addClickableSpan cannot find the term.
                String termName = uiConfig.isPrivacySmhHidden() ? morePrivacy.get(i).getName() : "《" + morePrivacy.get(i).getName() + "》";
                privacyText.append(termName);
                privacyText.append(morePrivacy.get(i).getMidStr());
            }

            privacyText.append(mAgreement);//最后
            spannable = new SpannableStringBuilder(privacyText.toString());

            // Terms must be spanned in the same order they were appended, because each search
            // resumes after the last span already set.
            for (int i = 0; i < morePrivacy.size(); i++) {
                String mTermName = uiConfig.isPrivacySmhHidden() ? morePrivacy.get(i).getName() : "《" + morePrivacy.get(i).getName() + "》";
                int mTermColor = morePrivacy.get(i).getColor();
                final String url = morePrivacy.get(i).getUrl();
                final String title = morePrivacy.get(i).getTitle();
                // A final copy of the index is needed so the anonymous listener can capture it.
                final int position = i;
                // A term colour of 0 counts as unset and falls back to the clickableSpanColor
                // argument.
                addClickableSpan(context, spannable, mTermName, mTermColor == 0 ? clickableSpanColor : mTermColor, uiConfig.isPrivacyNameUnderline(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listeners run in a fixed order: status, page action with code 1 and
                        // "title|eventType", url, and then the optional page. An exception stops
                        // the later steps but is logged instead of ending the tap.
                        try {
                            if (PrivacyListenerHolder.Registry.onClickPrivacyListener != null) {
                                // Concatenating with "" turns a null title into the string "null".
                                PrivacyListenerHolder.Registry.onClickPrivacyListener.getOnClickPrivacyStatus(position, "" + title, eventType);
                            }
                            if (PrivacyListenerHolder.Registry.authPageActionListener != null) {
                                PrivacyListenerHolder.Registry.authPageActionListener.setAuthPageActionListener(1, position, title + "|" + eventType);
                            }
                            if (PrivacyListenerHolder.Registry.privacyOnClickListener != null) {
                                PrivacyListenerHolder.Registry.privacyOnClickListener.onClick(url, title);
                            }
                            if (uiConfig.isPrivacyActivityEnabled()) {
                                ActivityTool.startPrivacyActivity(context, url, title);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogTool.error("ExceptionShanYanTask", "clickableSpan1 Exception_e=", e);
                        }

                    }
                });
            }


            applyMargins(context, authPrivacyParentLayout, privacyTopYMargin, privacyBottomYMargin, privacyHorizontalMargin, uiConfig);

            // A ClickableSpan receives taps only through a LinkMovementMethod.
            privacyLayout.setMovementMethod(LinkMovementMethod.getInstance());
            // The text colour applies to everything outside the term spans, such as the head, the
            // middle strings and the end.
            privacyLayout.setTextColor(unClickableSpanColor);
            // A transparent highlight hides the coloured block that a tapped link would otherwise
            // show.
            privacyLayout.setHighlightColor(Color.TRANSPARENT);
            if (uiConfig.isPrivacyOffsetGravityLeft()) {
                privacyLayout.setGravity(Gravity.LEFT);
            } else {
                privacyLayout.setGravity(Gravity.CENTER);
            }
            privacyLayout.setText(spannable);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            spannable.clear();
            spannable.clearSpans();
        }
    }


    /**
     * 根据边距配置设置隐私布局的位置，-1 表示未设置
     */
    private static void applyMargins(Context context, View relativeLayout, float topYMarginDp, float bottomYMarginDp, float horizontalMarginDp, ShanYanUIConfig uiConfig) {
        // The view must already have layout params, because their width and height are overwritten
        // and copied into the new params.
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);

        int topMarginPx =
                dipToPx(context, topYMarginDp);
        int bottomYMarginPx =
                dipToPx(context, bottomYMarginDp);
        int horizontalMarginPx =
                dipToPx(context, horizontalMarginDp);
        // Four cases depend on whether the horizontal and top margins are -1. The bottom margin is
        // used only when top is unset, so at density 2 the values horizontal 20, top -1 and bottom
        // 30 give left 40px and bottom 60px.
        if (horizontalMarginDp == -1 && topYMarginDp == -1) {
            marginLayoutParams.setMargins(0, 0, 0, bottomYMarginPx);
        } else if (horizontalMarginDp != -1 && topYMarginDp == -1) {
            marginLayoutParams.setMargins(horizontalMarginPx, 0, 0, bottomYMarginPx);
        } else if (horizontalMarginDp == -1 && topYMarginDp != -1) {
            marginLayoutParams.setMargins(0, topMarginPx, 0, 0);
        } else if (horizontalMarginDp != -1 && topYMarginDp != -1) {
            marginLayoutParams.setMargins(horizontalMarginPx, topMarginPx, 0, 0);
        }

        // The margins are copied from marginLayoutParams, and the left and right margins are
        // replaced in each branch below.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(marginLayoutParams);
        if (horizontalMarginDp == -1 && topYMarginDp == -1) {
            // With no horizontal margin set, the insets are a fixed 40dp on the left and 60dp on
            // the right, and the view is centred.
            relativeLayoutParams.leftMargin = ScreenTool.dpToPx(context, 40f);
            relativeLayoutParams.rightMargin = ScreenTool.dpToPx(context, 60f);
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//相对布局
            relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (horizontalMarginDp != -1 && topYMarginDp == -1) {
            relativeLayoutParams.leftMargin = ScreenTool.dpToPx(context, horizontalMarginDp);
            relativeLayoutParams.rightMargin = ScreenTool.dpToPx(context, horizontalMarginDp);
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//相对布局
            // A null uiConfig, or a false setting, aligns the view to the parent's left edge
            // instead of centring it.
            if (uiConfig != null && uiConfig.isPrivacyGravityHorizontalCenter()) {
                relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        } else if (horizontalMarginDp == -1 && topYMarginDp != -1) {
            relativeLayoutParams.leftMargin = ScreenTool.dpToPx(context, 40f);
            relativeLayoutParams.rightMargin = ScreenTool.dpToPx(context, 60f);
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);//相对布局
            relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (horizontalMarginDp != -1 && topYMarginDp != -1) {
            relativeLayoutParams.leftMargin = ScreenTool.dpToPx(context, horizontalMarginDp);
            relativeLayoutParams.rightMargin = ScreenTool.dpToPx(context, horizontalMarginDp);
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);//相对布局
            if (uiConfig != null && uiConfig.isPrivacyGravityHorizontalCenter()) {
                relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        }

        // A width of -1 keeps WRAP_CONTENT, and any other value is a dp width.
        if (uiConfig != null && uiConfig.getPrivacyWidth() != -1) {
            relativeLayoutParams.width = ScreenTool.dpToPx(context, uiConfig.getPrivacyWidth());
        }
        // The alignment rules take effect only when the view's parent is a RelativeLayout.
        relativeLayout.setLayoutParams(relativeLayoutParams);
    }


    /**
     * Forwards a tap to the given listener and sets the underline from the config. The term's
     * colour comes from the separate ForegroundColorSpan.
     */
    static class PrivacyClickableSpan extends ClickableSpan {
        private Context mContext;
        private View.OnClickListener listener;
        private boolean mUnderLine;

        public PrivacyClickableSpan(Context context, boolean underLine, View.OnClickListener listener) {

            mContext = context;
            mUnderLine = underLine;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // The listener runs first, and then the highlight is reset on the tapped TextView.
            listener.onClick(widget);
            if (widget instanceof TextView) {
                ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The superclass applies the link colour and an underline, and both are overridden
            // below.
            super.updateDrawState(ds);
            try {
                // 按配置决定是否显示下划线
                if (mUnderLine) {
                    ds.setUnderlineText(true);
                } else {
                    ds.setUnderlineText(false);
                }
                // The paint colour is set to transparent and any shadow is cleared.
                ds.setColor(Color.TRANSPARENT);
                ds.clearShadowLayer();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
