/*
 * Builds the tappable privacy-agreement sentence shown on the authorization screen and positions
 * the view that holds it. setPrivacyText joins a head text, the main clause name from
 * PrivacyListenerHolder.Listeners, up to three extra clause names with their joining words, and an
 * end text into one string. It then attaches a ClickableSpan to each name, lays out the container
 * with applyLayout and sets the result on the TextView. Tapping a span calls notifyClick, which
 * reports to whichever listeners are registered and can open the privacy page. The state lives in
 * static fields, so the most recent setPrivacyText call supplies the config, context and extra
 * info that notifyClick uses for spans from every call.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.AuthPageActionListener;
import com.chuanglan.shanyan_sdk.listener.OnClickPrivacyListener;
import com.chuanglan.shanyan_sdk.listener.PricacyOnClickListener;
import com.chuanglan.shanyan_sdk.utils.DisplayUtils;
import com.chuanglan.shanyan_sdk.utils.LogUtils;
import com.chuanglan.shanyan_sdk.utils.PrivacyUtils;
import com.chuanglan.shanyan_sdk.utils.StringUtils;

/**
 * 隐私协议文字构建
 * 
 */
public class PrivacyTextBuilder {

    /**
     * Config from the latest setPrivacyText call; notifyClick reads it without a null check, so a
     * span must not be tapped before setPrivacyText has stored it.
     */
    private static ShanYanUIConfig privacyConfig;

    /**
     * Context from the latest setPrivacyText call, passed to PrivacyUtils when the privacy page is
     * opened.
     */
    private static Context appContext;
    /**
     * Full sentence from the latest call; every span position is found by searching this string,
     * so it must hold exactly the names that are searched for.
     */
    private static String privacyText;
    /**
     * Extra string forwarded to the click listeners; it is appended after a '|' for the
     * page-action listener.
     */
    private static String extraInfo;
    /**
     * Shared builder that receives the sentence and spans; the finally block in setPrivacyText
     * empties it after each call.
     */
    private static SpannableStringBuilder spannableText;
    /**
     * Each holds an extra clause name with its joining word, or "" when that clause is not
     * configured; an empty value tells the span step to skip that clause.
     */
    private static String clauseText1, clauseText2, clauseText3;

    /**
     * A value of -1 for topYMargin or horizontalMargin means unset. An unset horizontalMargin gives
     * fixed 40 dp left and 60 dp right margins, otherwise it is used for both sides. An unset
     * topYMargin anchors the view to the parent bottom, with bottomYMargin as the bottom margin. A
     * set topYMargin anchors it to the parent top, with topYMargin as the top margin.
     */
    private static void applyLayout(Context context, View view, float topYMargin, float bottomYMargin, float horizontalMargin, ShanYanUIConfig uiConfig) {

        // The view must already have layout params, because they are read here and copied below.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The first pass picks top or bottom spacing; both are copied into the RelativeLayout
        // params below, but the left and right values are reassigned there.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        int iMarginTop = dp2px(context, topYMargin);
        int iMarginBottom = dp2px(context, bottomYMargin);
        int iMarginLeft = dp2px(context, horizontalMargin);

        // Exactly one of the four branches applies, since each branch tests both margins for equal
        // or unequal to -1.
        if (horizontalMargin == -1.0 && topYMargin == -1.0) {
            marginLayoutParams.setMargins(0, 0, 0, iMarginBottom);// 左上右下
        } else if (horizontalMargin != -1.0 && topYMargin == -1.0) {// 隐私预留左上右下
            marginLayoutParams.setMargins(iMarginLeft, 0, 0, iMarginBottom);
        } else if (horizontalMargin == -1.0 && topYMargin != -1.0) {// 隐私预留左上右下
            marginLayoutParams.setMargins(0, iMarginTop, 0, 0);
        } else if (horizontalMargin != -1.0 && topYMargin != -1.0) {// 隐私预留左上右下
            marginLayoutParams.setMargins(iMarginLeft, iMarginTop, 0, 0);
        }

        // Built from the margin params, so the top and bottom margins chosen above carry into the
        // params the view receives.
        RelativeLayout.LayoutParams finalLayoutParams = new RelativeLayout.LayoutParams(marginLayoutParams);

        // Same four cases as above, now choosing the parent edge and horizontal alignment, and
        // overriding the left and right margins.
        if (horizontalMargin == -1.0 && topYMargin == -1.0) {
            finalLayoutParams.leftMargin = DisplayUtils.dp2px(context, 40.0F);
            finalLayoutParams.rightMargin = DisplayUtils.dp2px(context, 60.0F);
            finalLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            finalLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (horizontalMargin != -1.0 && topYMargin == -1.0) {
            finalLayoutParams.leftMargin = DisplayUtils.dp2px(context, horizontalMargin);
            finalLayoutParams.rightMargin = DisplayUtils.dp2px(context, horizontalMargin);
            finalLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);// 该控件在底部
            if (uiConfig != null && uiConfig.isPrivacyGravityHorizontalCenter()) {
                finalLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                finalLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        } else if (horizontalMargin == -1.0 && topYMargin != -1.0) {
            finalLayoutParams.leftMargin = DisplayUtils.dp2px(context, 40.0F);
            finalLayoutParams.rightMargin = DisplayUtils.dp2px(context, 60.0F);
            finalLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            finalLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (horizontalMargin != -1.0 && topYMargin != -1.0) {
            finalLayoutParams.leftMargin = DisplayUtils.dp2px(context, horizontalMargin);
            finalLayoutParams.rightMargin = DisplayUtils.dp2px(context, horizontalMargin);
            finalLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);// 该控件在顶部
            if (uiConfig != null && uiConfig.isPrivacyGravityHorizontalCenter()) {
                finalLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                finalLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        }

        // A privacy width other than -1 replaces WRAP_CONTENT with a fixed width in dp.
        if (uiConfig != null && uiConfig.getPrivacyWidth() != -1) {
            finalLayoutParams.width = DisplayUtils.dp2px(context, uiConfig.getPrivacyWidth());
        }

        view.setLayoutParams(finalLayoutParams);
    }

    /**
     * Converts dp to pixels with the screen density and rounds by adding 0.5 before truncating; 10
     * dp at density 2.75 gives 27.5 + 0.5 = 28. Negative input truncates toward zero: -1 dp at
     * density 3 gives -3 + 0.5 = -2.5, which becomes -2.
     */
    private static int dp2px(Context c, float dpValue) {
        float scale = c.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }

    /**
     * Shared click handler for the four spans: index 0 is the main clause and 1 to 3 are the extra
     * clauses; every call in this class passes type 1.
     */
    private static void notifyClick(String url,String name,int type,int index) {
        // 开发者回调监听
        OnClickPrivacyListener onClickPrivacyListener = PrivacyListenerHolder.Listeners.privacyListener;
        // The "" + name concatenation turns a null name into the text "null" instead of passing
        // null on.
        if (onClickPrivacyListener != null) {
            onClickPrivacyListener.getOnClickPrivacyStatus(index, "" + name+"", extraInfo);
        }
        // 开发者回调监听
        AuthPageActionListener authPageActionListener = PrivacyListenerHolder.Listeners.authPageActionListener;
        if (authPageActionListener != null) {
            // The name and extraInfo are joined with '|', so a listener that splits on '|' sees
            // two parts only when the name itself has no '|'.
            authPageActionListener.setAuthPageActionListener(type, index, name+ "|" + extraInfo);
        }

        // All three listeners are called in order, each only if registered, before the privacy
        // page is opened.
        PricacyOnClickListener pricacyOnClickListener = PrivacyListenerHolder.Listeners.pricacyOnClickListener;
        if (pricacyOnClickListener != null) {
            pricacyOnClickListener.onClick(url, name);
        }
        // Opening the page depends on the config stored by the latest setPrivacyText call, not on
        // the config that built the tapped span.
        boolean isActivity = privacyConfig.isPrivacyActivityEnabled();
        if (isActivity) {
            PrivacyUtils.openPrivacyActivity(appContext, url, name);
        }
    }

    /** 设置隐私协议文字内容，及相关属性 **/
    public static void setPrivacyText(ShanYanUIConfig shanYanUIConfig,Context context, TextView tv, String name1, String name2, String name3,
                                      String url1, String url2, String url3, final int protocolColor, int protocolStartColor,
                                      View privacyLay, int privacyTopYMargin, int privacyBottomYMargin, int privacyHorizontalMargin, String extraInfo) {

        try {
            // Static state is stored first, so spans and notifyClick see this call's config,
            // context and extra info even if building fails later.
            appContext = context;
            privacyConfig = shanYanUIConfig;
            PrivacyTextBuilder.extraInfo = extraInfo;

            String midOne;
            // midTwo starts at "、", but both branches below reassign it.
            String midTwo = "、";
            String midThree;
            String onStart;
            String end;
            // The configured texts are used only when all five are set; otherwise the defaults.
            if (!(StringUtils.hasText(shanYanUIConfig.getPrivacyTextHead())
                    && StringUtils.hasText(shanYanUIConfig.getPrivacyTextMidOne())
                    && StringUtils.hasText(shanYanUIConfig.getPrivacyTextMidTwo())
                    && StringUtils.hasText(shanYanUIConfig.getPrivacyTextMidThree())
                    && StringUtils.hasText(shanYanUIConfig.getPrivacyTextEnd()))) {
                // Default wording: with clause names A and B, the main clause M and the default
                // shown form, the sentence becomes 同意《M》和《A》、《B》 followed by the end text.
                onStart = "同意";
                // The operator name comes from OperatorUtils with this context, so the default
                // ending depends on the device's operator.
                end = "并授权" + OperatorUtils.getOperatorName(context) + "获取本机号码";
                midOne = "和";
                midTwo = "、";
                midThree = "、";
            } else {
                midOne = shanYanUIConfig.getPrivacyTextMidOne();
                midTwo = shanYanUIConfig.getPrivacyTextMidTwo();
                midThree = shanYanUIConfig.getPrivacyTextMidThree();
                onStart = shanYanUIConfig.getPrivacyTextHead();
                end = shanYanUIConfig.getPrivacyTextEnd();
            }

            // The hidden flag drops the 《》 marks around every name; the span step below then
            // covers only the bare name instead of name plus marks.
            if (shanYanUIConfig.isPrivacySmhHidden()) {
                // With the main clause last, each extra clause carries its joining word after it,
                // so the main clause name directly follows the last extra clause.
                if (shanYanUIConfig.isOperatorPrivacyAtLast()) {

                    // A clause with no name gives "" here, leaving no joining word in the text for
                    // it.
                    if (StringUtils.hasValue(shanYanUIConfig.getClauseName())) {
                        clauseText1 = shanYanUIConfig.getClauseName() + midOne;
                    } else {
                        clauseText1 = "";
                    }

                    if (StringUtils.hasValue(shanYanUIConfig.getClauseNameTwo())) {
                        clauseText2 = shanYanUIConfig.getClauseNameTwo() + midTwo;
                    } else {
                        clauseText2 = "";
                    }

                    if (StringUtils.hasValue(shanYanUIConfig.getClauseNameThree())) {
                        clauseText3 = shanYanUIConfig.getClauseNameThree() + midThree;
                    } else {
                        clauseText3 = "";
                    }
                    // Example with A and M, no B or C, default words: 同意 + A和 + M + end.
                    privacyText = onStart + clauseText1 + clauseText2 + clauseText3 + PrivacyListenerHolder.Listeners.mainClauseName + end;
                } else {

                    // With the main clause first, each joining word goes in front of its clause,
                    // so the text reads main, word, clause, and so on.
                    if (StringUtils.hasValue(shanYanUIConfig.getClauseName())) {
                        clauseText1 = midOne + shanYanUIConfig.getClauseName();
                    } else {
                        clauseText1 = "";
                    }

                    if (StringUtils.hasValue(shanYanUIConfig.getClauseNameTwo())) {
                        clauseText2 = midTwo + shanYanUIConfig.getClauseNameTwo();
                    } else {
                        clauseText2 = "";
                    }

                    if (StringUtils.hasValue(shanYanUIConfig.getClauseNameThree())) {
                        clauseText3 = midThree + shanYanUIConfig.getClauseNameThree();
                    } else {
                        clauseText3 = "";
                    }
                    privacyText = onStart + PrivacyListenerHolder.Listeners.mainClauseName + clauseText1 + clauseText2 + clauseText3 + end;
                }

            } else {
                if (shanYanUIConfig.isOperatorPrivacyAtLast()) {

                    if (StringUtils.hasValue(shanYanUIConfig.getClauseName())) {
                        // Shown form: every name gets 《》 marks, which the span step below includes
                        // in the tap area.
                        clauseText1 = "《" + shanYanUIConfig.getClauseName() + "》" + midOne;
                    } else {
                        clauseText1 = "";
                    }

                    if (StringUtils.hasValue(shanYanUIConfig.getClauseNameTwo())) {
                        clauseText2 = "《" + shanYanUIConfig.getClauseNameTwo() + "》" + midTwo;
                    } else {
                        clauseText2 = "";
                    }

                    if (StringUtils.hasValue(shanYanUIConfig.getClauseNameThree())) {
                        clauseText3 = "《" + shanYanUIConfig.getClauseNameThree() + "》" + midThree;
                    } else {
                        clauseText3 = "";
                    }

                    // Example with A and B set and the main clause last: 同意《A》和《B》、《M》 followed by
                    // the end text.
                    privacyText = onStart + clauseText1 + clauseText2 + clauseText3 + "《" + PrivacyListenerHolder.Listeners.mainClauseName + "》" + end;
                } else {

                    if (StringUtils.hasValue(shanYanUIConfig.getClauseName())) {
                        clauseText1 = midOne + "《" + shanYanUIConfig.getClauseName() + "》";
                    } else {
                        clauseText1 = "";
                    }

                    if (StringUtils.hasValue(shanYanUIConfig.getClauseNameTwo())) {
                        clauseText2 = midTwo + "《" + shanYanUIConfig.getClauseNameTwo() + "》";
                    } else {
                        clauseText2 = "";
                    }

                    if (StringUtils.hasValue(shanYanUIConfig.getClauseNameThree())) {
                        clauseText3 = midThree + "《" + shanYanUIConfig.getClauseNameThree() + "》";
                    } else {
                        clauseText3 = "";
                    }

                    privacyText = onStart + "《" + PrivacyListenerHolder.Listeners.mainClauseName + "》" + clauseText1 + clauseText2 + clauseText3 + end;
                }
            }
            // A fresh builder is made each call, so spans from an earlier call are not carried
            // over.
            spannableText = new SpannableStringBuilder();
            spannableText.append(privacyText);
            int index1 = 0;
            // The main-clause span reads its name and URL from PrivacyListenerHolder.Listeners
            // when tapped, not when it is created.
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        notifyClick(PrivacyListenerHolder.Listeners.mainClauseUrl,PrivacyListenerHolder.Listeners.mainClauseName,1,0);
                    } catch (Exception e){
                        e.printStackTrace();
                        LogUtils.printError("ExceptionShanYanTask","clickableSpan1 Exception_e=",e);
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    try {
                        // Underline and colour are reapplied on every draw. This replaces the
                        // default link styling with protocolColor.
                        if (shanYanUIConfig != null && shanYanUIConfig.isPrivacyNameUnderline()) {
                            ds.setUnderlineText(true); // 下划线
                        } else {
                            ds.setUnderlineText(false); // 下划线
                        }
                        ds.setColor(protocolColor);
                        ds.clearShadowLayer();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            };
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try{
                        String name = name1;
                        // A non-empty title array overrides name1 as the name reported on tap; the
                        // text and the span position still use name1.
                        if (shanYanUIConfig.getPrivacyTitleArray() != null && shanYanUIConfig.getPrivacyTitleArray().length > 0) {
                            name = shanYanUIConfig.getPrivacyTitleArray()[0];
                        }
                        notifyClick(url1,name,1,1);
                    }catch (Exception e){
                        e.printStackTrace();
                        LogUtils.printError("ExceptionShanYanTask","clickableSpan2 Exception_e=",e);
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    try {
                        if (shanYanUIConfig != null && shanYanUIConfig.isPrivacyNameUnderline()) {
                            ds.setUnderlineText(true); // 下划线
                        } else {
                            ds.setUnderlineText(false); // 下划线
                        }
                        ds.setColor(protocolColor);
                        ds.clearShadowLayer();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            };
            ClickableSpan clickableSpan3 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try{
                        String name = name2;
                        // Index 1 is used only when the array has at least two entries; otherwise
                        // name2 is reported.
                        if (shanYanUIConfig.getPrivacyTitleArray() != null) {
                            if (shanYanUIConfig.getPrivacyTitleArray().length > 1) {
                                name = shanYanUIConfig.getPrivacyTitleArray()[1];
                            }
                        }
                        notifyClick(url2,name,1,2);
                    }catch (Exception e){
                        e.printStackTrace();
                        LogUtils.printError("ExceptionShanYanTask","clickableSpan3 Exception_e=",e);
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    try {
                        if (shanYanUIConfig != null && shanYanUIConfig.isPrivacyNameUnderline()) {
                            ds.setUnderlineText(true); // 下划线
                        } else {
                            ds.setUnderlineText(false); // 下划线
                        }
                        ds.setColor(protocolColor);
                        ds.clearShadowLayer();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            };
            ClickableSpan clickableSpan4 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try{
                        String name = name3;
                        // Index 2 is used only when the array has at least three entries;
                        // otherwise name3 is reported.
                        if (shanYanUIConfig.getPrivacyTitleArray() != null) {
                            if (shanYanUIConfig.getPrivacyTitleArray().length > 2) {
                                name = shanYanUIConfig.getPrivacyTitleArray()[2];
                            }
                        }
                        notifyClick(url3,name,1,3);
                    }catch (Exception e){
                        e.printStackTrace();
                        LogUtils.printError("ExceptionShanYanTask","clickableSpan4 Exception_e=",e);
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    try{
                        if (shanYanUIConfig != null && shanYanUIConfig.isPrivacyNameUnderline()) {
                            ds.setUnderlineText(true); // 下划线
                        } else {
                            ds.setUnderlineText(false); // 下划线
                        }
                        ds.setColor(protocolColor);
                        ds.clearShadowLayer();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            };

            // Each search starts after the previous match, so a name that also occurs earlier in
            // the sentence still gets the span at the intended position.
            int index2 = 0;
            int index3 = 0;
            int index4 = 0;
            if (shanYanUIConfig.isPrivacySmhHidden()) {// 开启简洁化
                // This branch follows the main-last order, extra clauses first, and is taken only
                // when clause one is present; otherwise the else branch handles the text.
                if ((shanYanUIConfig.isOperatorPrivacyAtLast()) && (clauseText1 != null) && (clauseText1.length() != 0)) {
                    // name1 must occur in privacyText; if indexOf returns -1, setSpan gets a
                    // negative start and throws, the outer catch swallows it, and the TextView is
                    // left without the new text.
                    index2 = privacyText.indexOf(name1);
                    spannableText.setSpan(clickableSpan2, index2, index2 + name1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if ((clauseText2 != null) && (clauseText2.length() > 0)) {
                        // Clause two is searched only after the end of clause one, and it is
                        // reached only when clause one was present.
                        index3 = privacyText.indexOf(name2, index2 + name1.length());
                        spannableText.setSpan(clickableSpan3, index3, index3 + name2.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if ((clauseText3 != null) && (clauseText3.length() > 0)) {

                            index4 = privacyText.indexOf(name3, index3 + name2.length());
                            spannableText.setSpan(clickableSpan4, index4, index4 + name3.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // The main clause is searched after the last extra clause, because in
                            // this order it comes last.
                            index1 = privacyText.indexOf(PrivacyListenerHolder.Listeners.mainClauseName, index4 + name3.length());
                            spannableText.setSpan(clickableSpan1, index1, index1 + PrivacyListenerHolder.Listeners.mainClauseName.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            index1 = privacyText.indexOf(PrivacyListenerHolder.Listeners.mainClauseName, index3 + name2.length());
                            spannableText.setSpan(clickableSpan1, index1, index1 + PrivacyListenerHolder.Listeners.mainClauseName.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        index1 = privacyText.indexOf(PrivacyListenerHolder.Listeners.mainClauseName, index2 + name1.length());
                        spannableText.setSpan(clickableSpan1, index1, index1 + PrivacyListenerHolder.Listeners.mainClauseName.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                } else {
                    // The main clause is found first from the start of the text; the extra clauses
                    // are then found in the order they were joined.
                    index1 = privacyText.indexOf(PrivacyListenerHolder.Listeners.mainClauseName);
                    spannableText.setSpan(clickableSpan1, index1, index1 + PrivacyListenerHolder.Listeners.mainClauseName.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if ((clauseText1 != null) && (clauseText1.length() > 0)) {
                        // Searching from the end of the main name keeps name1 from matching inside
                        // the main name.
                        index2 = privacyText.indexOf(name1, index1 + PrivacyListenerHolder.Listeners.mainClauseName.length());
                        spannableText.setSpan(clickableSpan2, index2, index2 + name1.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if ((clauseText2 != null) && (clauseText2.length() > 0)) {
                        // If clause one is absent, index2 is still 0, so this search starts at
                        // name1.length().
                        index3 = privacyText.indexOf(name2, index2 + name1.length());
                        spannableText.setSpan(clickableSpan3, index3, index3 + name2.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if ((clauseText3 != null) && (clauseText3.length() > 0)) {
                        index4 = privacyText.indexOf(name3, index3 + name2.length());
                        spannableText.setSpan(clickableSpan4, index4, index4 + name3.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else {// 点击范围包含书名号《》
                if ((shanYanUIConfig.isOperatorPrivacyAtLast()) && (clauseText1 != null) && (clauseText1.length() != 0)) {
                    // In the shown form the span starts one character before the name to take in 《
                    // and is two characters longer to take in 》. For 同意《M》 the name M is at 3, so
                    // the span runs from 2 to 2 + 1 + 2 = 5.
                    index2 = privacyText.indexOf(name1) - 1;
                    spannableText.setSpan(clickableSpan2, index2, index2 + name1.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if ((clauseText2 != null) && (clauseText2.length() > 0)) {
                        // The search starts from the span start plus the name length, which still
                        // falls past the 《 of clause one's name.
                        index3 = privacyText.indexOf(name2, index2 + name1.length()) - 1;
                        spannableText.setSpan(clickableSpan3, index3, index3 + name2.length() + 2,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if ((clauseText3 != null) && (clauseText3.length() > 0)) {
                            index4 = privacyText.indexOf(name3, index3 + name2.length()) - 1;
                            spannableText.setSpan(clickableSpan4, index4, index4 + name3.length() + 2,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The main clause span also takes in its 《》 marks; it is searched
                            // after the last extra clause.
                            index1 = privacyText.indexOf(PrivacyListenerHolder.Listeners.mainClauseName, index4 + name3.length()) - 1;
                            spannableText.setSpan(clickableSpan1, index1, index1 + PrivacyListenerHolder.Listeners.mainClauseName.length() + 2,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            index1 = privacyText.indexOf(PrivacyListenerHolder.Listeners.mainClauseName, index3 + name2.length()) - 1;
                            spannableText.setSpan(clickableSpan1, index1, index1 + PrivacyListenerHolder.Listeners.mainClauseName.length() + 2,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        index1 = privacyText.indexOf(PrivacyListenerHolder.Listeners.mainClauseName, index2 + name1.length()) - 1;
                        spannableText.setSpan(clickableSpan1, index1, index1 + PrivacyListenerHolder.Listeners.mainClauseName.length() + 2,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }

                } else {
                    // Main-first shown form: 《M》 is covered first, then each extra clause that was
                    // joined into the text.
                    index1 = privacyText.indexOf(PrivacyListenerHolder.Listeners.mainClauseName) - 1;
                    spannableText.setSpan(clickableSpan1, index1, index1 + PrivacyListenerHolder.Listeners.mainClauseName.length() + 2,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if ((clauseText1 != null) && (clauseText1.length() > 0)) {
                        // A -1 from indexOf turns into -2 here, so a missing name still makes
                        // setSpan throw into the outer catch.
                        index2 = privacyText.indexOf(name1, index1 + PrivacyListenerHolder.Listeners.mainClauseName.length()) - 1;
                        spannableText.setSpan(clickableSpan2, index2, index2 + name1.length() + 2,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if ((clauseText2 != null) && (clauseText2.length() > 0)) {
                        index3 = privacyText.indexOf(name2, index2 + name1.length()) - 1;
                        spannableText.setSpan(clickableSpan3, index3, index3 + name2.length() + 2,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if ((clauseText3 != null) && (clauseText3.length() > 0)) {
                        index4 = privacyText.indexOf(name3, index3 + name2.length()) - 1;
                        spannableText.setSpan(clickableSpan4, index4, index4 + name3.length() + 2,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
            }

            // Layout is applied only after all spans are attached, so a failed span search skips
            // the layout as well.
            applyLayout(context, privacyLay, privacyTopYMargin, privacyBottomYMargin, privacyHorizontalMargin, shanYanUIConfig);
            // LinkMovementMethod is needed for taps on the spans to reach their onClick.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            // This colours the text outside the spans; inside the spans, updateDrawState applies
            // protocolColor.
            tv.setTextColor(protocolStartColor);
            // A transparent highlight removes the coloured block shown while a span is pressed.
            tv.setHighlightColor(Color.TRANSPARENT);
            if (shanYanUIConfig.isPrivacyOffsetGravityLeft()) {
                tv.setGravity(Gravity.LEFT);
            } else {
                tv.setGravity(Gravity.CENTER);
            }

            tv.setText(spannableText);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The shared builder is emptied of text and spans after every call, in the finally
            // block, whether or not setText was reached.
            spannableText.clear();
            spannableText.clearSpans();
        }
    }

}
