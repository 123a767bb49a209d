/*
 * Plain fields that only the nested Builder writes and the public getters read. build returns the
 * same instance the builder has been filling, so calls to the builder after build still change the
 * config. Some getters return fixed values instead of fields: getClauseNameThree,
 * isOperatorPrivacyAtLast, isPrivacyNameUnderline and isPrivacySmhHidden. getMorePrivacy and
 * getPrivacyTitleArray derive their results from the two app clauses.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The auth page's look, built with Builder. Values the page doesn't set keep Java's defaults;
 * the privacy width -1 means unset.
 */
public class ShanYanUIConfig {
    /**
     * A null drawable means the builder never set one.
     */
    private Drawable authBgImg;
    private boolean authNavHidden;
    private String navText;
    private int navReturnBtnOffsetX;
    private Drawable logoImg;
    private int logoWidth;
    private int logoHeight;
    private int logoOffsetY;
    private boolean logoHidden;
    /**
     * Colour ints start at 0 when unset, which as an Android ARGB colour is fully transparent.
     */
    private int numberColor;
    private int numFieldOffsetY;
    private int numberSize;
    private boolean numberBold;
    private int numFieldHeight;
    private int numFieldWidth;
    private boolean sloganHidden;
    private int sloganTextColor;
    private int sloganTextSize;
    private int sloganOffsetY;
    /**
     * When clauseName is null, getMorePrivacy skips the first clause, but getPrivacyTitleArray
     * still returns null in its first slot.
     */
    private String clauseName;
    private String clauseUrl;
    private String clauseNameTwo;
    private String clauseUrlTwo;
    /**
     * setPrivacyText sets all five text pieces in one call, so setting one of them means passing
     * all five.
     */
    private String privacyTextHead;
    /**
     * getMorePrivacy uses MidTwo as the text after clause one and MidThree as the text after
     * clause two. MidOne, Head and End are only exposed through their getters.
     */
    private String privacyTextMidOne;
    private String privacyTextMidTwo;
    private String privacyTextMidThree;
    private String privacyTextEnd;
    private int privacyTextSize;
    private Drawable uncheckedImg;
    private Drawable checkedImg;
    private boolean checkBoxTipDisable;
    /**
     * false until setPrivacyState is called.
     */
    private boolean privacyState;
    private boolean checkBoxHidden;
    private int checkBoxWidth;
    private int checkBoxHeight;
    private int checkBoxMarginLeft;
    private int checkBoxMarginTop;
    private int checkBoxMarginRight;
    private int checkBoxMarginBottom;
    private int checkBoxOffsetX;
    private int checkBoxOffsetY;
    /**
     * isPrivacyGravityHorizontalCenter returns the negation of this field, so the default false
     * reads as centred.
     */
    private boolean privacyOffsetGravityLeft;
    /**
     * This is the only field with an explicit initializer. A width of 0 therefore differs from
     * unset.
     */
    private int privacyWidth = -1;
    private int privacyNormalColor;
    /**
     * Every ConfigPrivacyBean that getMorePrivacy builds takes this colour. setAppPrivacyColor
     * sets it together with the normal colour.
     */
    private int privacyHighlightColor;
    private boolean privacyActivityEnabled;
    private int privacyOffsetBottomY;
    private int privacyOffsetY;
    private View loadingView;
    private String logBtnText;
    private int logBtnTextColor;
    private int logBtnTextSize;
    private int logBtnWidth;
    private int logBtnHeight;
    private Drawable logBtnImg;
    private int logBtnOffsetY;
    private Drawable navReturnImg;
    private boolean navReturnImgHidden;
    private int navTextColor;
    private int navTextSize;
    private boolean navTextBold;
    /**
     * 0.0f until setDialogDimAmount is called.
     */
    private float dialogDimAmount;
    /**
     * setDialogTheme writes this flag together with the dialog size, position and bottom flag, so
     * any call to it overwrites all six.
     */
    private boolean dialogTheme;
    private int dialogWidth;
    private int dialogHeight;
    private int dialogX;
    private int dialogY;
    private boolean dialogBottom;
    /**
     * The list is final and created once. getCustomViews hands out this same list, not a copy, so
     * changes made by a caller show up in the config.
     */
    private final List<CustomView> customViews = new ArrayList<>();
    private View relativeCustomView;
    /**
     * getRelativeCustomViewMargins returns these four values as a new array in left, top, right,
     * bottom order.
     */
    private int relativeCustomViewLeft, relativeCustomViewTop, relativeCustomViewRight, relativeCustomViewBottom;

    /** A view the app adds to the page, and what a click on it does. */
    public static class CustomView {
        /**
         * finish and type are stored as passed. This class gives them no meaning of its own.
         */
        public final View view;
        public final boolean finish, type;
        /**
         * The listener is typed Object, so any kind of listener can be stored, and whoever reads
         * it has to cast it.
         */
        public final Object listener;

        /**
         * The constructor is package-private, so code outside this package gets instances only
         * through Builder.addCustomView.
         */
        CustomView(View view, boolean finish, boolean type, Object listener) {
            this.view = view;
            this.finish = finish;
            this.type = type;
            this.listener = listener;
        }
    }

    /**
     * Getters return the stored references, so drawables and views are the same objects that were
     * given to the builder.
     */
    public Drawable getAuthBgImg() { return authBgImg; }
    public String getNavText() { return navText; }
    public Drawable getLogoImg() { return logoImg; }
    public boolean isLogoHidden() { return logoHidden; }
    public int getNumberColor() { return numberColor; }
    public int getNumberSize() { return numberSize; }
    public String getClauseName() { return clauseName; }
    public String getClauseUrl() { return clauseUrl; }
    public String getClauseNameTwo() { return clauseNameTwo; }
    public String getClauseUrlTwo() { return clauseUrlTwo; }
    public String getPrivacyTextHead() { return privacyTextHead; }
    public String getPrivacyTextMidOne() { return privacyTextMidOne; }
    public String getPrivacyTextMidTwo() { return privacyTextMidTwo; }
    public String getPrivacyTextMidThree() { return privacyTextMidThree; }
    public String getPrivacyTextEnd() { return privacyTextEnd; }
    public int getPrivacyTextSize() { return privacyTextSize; }
    public Drawable getUncheckedImg() { return uncheckedImg; }
    public Drawable getCheckedImg() { return checkedImg; }
    public boolean isPrivacyState() { return privacyState; }
    public boolean isCheckBoxHidden() { return checkBoxHidden; }
    public boolean isPrivacyOffsetGravityLeft() { return privacyOffsetGravityLeft; }
    public int getPrivacyWidth() { return privacyWidth; }
    public int getPrivacyNormalColor() { return privacyNormalColor; }
    public int getPrivacyHighlightColor() { return privacyHighlightColor; }
    public boolean isPrivacyActivityEnabled() { return privacyActivityEnabled; }
    public View getLoadingView() { return loadingView; }
    public String getLogBtnText() { return logBtnText; }
    public int getLogBtnTextColor() { return logBtnTextColor; }
    public int getLogBtnTextSize() { return logBtnTextSize; }
    public Drawable getLogBtnImg() { return logBtnImg; }
    public boolean isDialogTheme() { return dialogTheme; }
    /**
     * Always null, since this config stores only two app clauses.
     */
    public String getClauseNameThree() { return null; }
    /**
     * Builds a new two-element array on each call, and slots for unset clauses stay null. With
     * only setAppPrivacyOne("A", u), the result is {"A", null}.
     */
    public String[] getPrivacyTitleArray() { return new String[]{clauseName, clauseNameTwo}; }
    /**
     * These three always return false.
     */
    public boolean isOperatorPrivacyAtLast() { return false; }
    public boolean isPrivacyNameUnderline() { return false; }
    public boolean isPrivacySmhHidden() { return false; }
    /**
     * true unless privacyOffsetGravityLeft was set to true.
     */
    public boolean isPrivacyGravityHorizontalCenter() { return !privacyOffsetGravityLeft; }
    /**
     * Builds a new list on each call with at most two entries, skipping only null names; an empty
     * name is kept. For example, setAppPrivacyOne("Terms", u1) with setPrivacyText(h, m1, "和",
     * "及", e) and no second clause gives one bean: Terms, u1, the highlight colour and "和".
     */
    public List<ConfigPrivacyBean> getMorePrivacy() {
        List<ConfigPrivacyBean> list = new ArrayList<>();
        if (clauseName != null) list.add(new ConfigPrivacyBean(clauseName, clauseUrl, privacyHighlightColor, privacyTextMidTwo));
        if (clauseNameTwo != null) list.add(new ConfigPrivacyBean(clauseNameTwo, clauseUrlTwo, privacyHighlightColor, privacyTextMidThree));
        return list;
    }
    public List<CustomView> getCustomViews() { return customViews; }
    public View getRelativeCustomView() { return relativeCustomView; }
    /**
     * Builds a new array on each call, so writing to it does not change the config.
     */
    public int[] getRelativeCustomViewMargins() { return new int[]{relativeCustomViewLeft, relativeCustomViewTop, relativeCustomViewRight, relativeCustomViewBottom}; }

    /**
     * Each setter writes straight into the single config and returns this for chaining. Calling a
     * setter twice keeps the last value.
     */
    public static class Builder {
        /**
         * Created once per builder. Every build call returns this same object.
         */
        private final ShanYanUIConfig c = new ShanYanUIConfig();

        public Builder setAuthBGImgPath(Drawable authBgImg) { c.authBgImg = authBgImg; return this; }
        public Builder setAuthNavHidden(boolean authNavHidden) { c.authNavHidden = authNavHidden; return this; }
        public Builder setNavText(String navText) { c.navText = navText; return this; }
        public Builder setNavReturnBtnOffsetX(int navReturnBtnOffsetX) { c.navReturnBtnOffsetX = navReturnBtnOffsetX; return this; }
        public Builder setLogoImgPath(Drawable logoImg) { c.logoImg = logoImg; return this; }
        public Builder setLogoWidth(int logoWidth) { c.logoWidth = logoWidth; return this; }
        public Builder setLogoHeight(int logoHeight) { c.logoHeight = logoHeight; return this; }
        public Builder setLogoOffsetY(int logoOffsetY) { c.logoOffsetY = logoOffsetY; return this; }
        public Builder setLogoHidden(boolean logoHidden) { c.logoHidden = logoHidden; return this; }
        public Builder setNumberColor(int numberColor) { c.numberColor = numberColor; return this; }
        public Builder setNumFieldOffsetY(int numFieldOffsetY) { c.numFieldOffsetY = numFieldOffsetY; return this; }
        public Builder setNumberSize(int numberSize) { c.numberSize = numberSize; return this; }
        public Builder setNumberBold(boolean numberBold) { c.numberBold = numberBold; return this; }
        public Builder setNumFieldHeight(int numFieldHeight) { c.numFieldHeight = numFieldHeight; return this; }
        public Builder setNumFieldWidth(int numFieldWidth) { c.numFieldWidth = numFieldWidth; return this; }
        public Builder setSloganHidden(boolean sloganHidden) { c.sloganHidden = sloganHidden; return this; }
        public Builder setSloganTextColor(int sloganTextColor) { c.sloganTextColor = sloganTextColor; return this; }
        public Builder setSloganTextSize(int sloganTextSize) { c.sloganTextSize = sloganTextSize; return this; }
        public Builder setSloganOffsetY(int sloganOffsetY) { c.sloganOffsetY = sloganOffsetY; return this; }
        /**
         * Name and url are set together. A null name makes getMorePrivacy leave the first clause
         * out.
         */
        public Builder setAppPrivacyOne(String clauseName, String clauseUrl) { c.clauseName = clauseName; c.clauseUrl = clauseUrl; return this; }
        /**
         * As with clause one, a null name leaves the second clause out of getMorePrivacy.
         */
        public Builder setAppPrivacyTwo(String clauseNameTwo, String clauseUrlTwo) { c.clauseNameTwo = clauseNameTwo; c.clauseUrlTwo = clauseUrlTwo; return this; }
        /**
         * Arguments are in order: head, then the texts after the operator term, after clause one
         * and after clause two, then the end.
         */
        public Builder setPrivacyText(String privacyTextHead, String privacyTextMidOne, String privacyTextMidTwo, String privacyTextMidThree, String privacyTextEnd) { c.privacyTextHead = privacyTextHead; c.privacyTextMidOne = privacyTextMidOne; c.privacyTextMidTwo = privacyTextMidTwo; c.privacyTextMidThree = privacyTextMidThree; c.privacyTextEnd = privacyTextEnd; return this; }
        public Builder setPrivacyTextSize(int privacyTextSize) { c.privacyTextSize = privacyTextSize; return this; }
        public Builder setUncheckedImgPath(Drawable uncheckedImg) { c.uncheckedImg = uncheckedImg; return this; }
        public Builder setCheckedImgPath(Drawable checkedImg) { c.checkedImg = checkedImg; return this; }
        public Builder setCheckBoxTipDisable(boolean checkBoxTipDisable) { c.checkBoxTipDisable = checkBoxTipDisable; return this; }
        public Builder setPrivacyState(boolean privacyState) { c.privacyState = privacyState; return this; }
        public Builder setCheckBoxHidden(boolean checkBoxHidden) { c.checkBoxHidden = checkBoxHidden; return this; }
        /**
         * Width comes first, then height.
         */
        public Builder setCheckBoxWH(int checkBoxWidth, int checkBoxHeight) { c.checkBoxWidth = checkBoxWidth; c.checkBoxHeight = checkBoxHeight; return this; }
        public Builder setCheckBoxMargin(int checkBoxMarginLeft, int checkBoxMarginTop, int checkBoxMarginRight, int checkBoxMarginBottom) { c.checkBoxMarginLeft = checkBoxMarginLeft; c.checkBoxMarginTop = checkBoxMarginTop; c.checkBoxMarginRight = checkBoxMarginRight; c.checkBoxMarginBottom = checkBoxMarginBottom; return this; }
        /**
         * The method name starts with a lowercase c. Callers must spell it exactly that way.
         */
        public Builder setcheckBoxOffsetXY(int checkBoxOffsetX, int checkBoxOffsetY) { c.checkBoxOffsetX = checkBoxOffsetX; c.checkBoxOffsetY = checkBoxOffsetY; return this; }
        public Builder setPrivacyOffsetGravityLeft(boolean privacyOffsetGravityLeft) { c.privacyOffsetGravityLeft = privacyOffsetGravityLeft; return this; }
        /**
         * Passing -1 returns the width to its unset state.
         */
        public Builder setPrivacyWidth(int privacyWidth) { c.privacyWidth = privacyWidth; return this; }
        /**
         * The normal colour comes first and the highlight colour second. Only the highlight colour
         * goes into the privacy beans.
         */
        public Builder setAppPrivacyColor(int privacyNormalColor, int privacyHighlightColor) { c.privacyNormalColor = privacyNormalColor; c.privacyHighlightColor = privacyHighlightColor; return this; }
        public Builder setPrivacyActivityEnabled(boolean privacyActivityEnabled) { c.privacyActivityEnabled = privacyActivityEnabled; return this; }
        public Builder setPrivacyOffsetBottomY(int privacyOffsetBottomY) { c.privacyOffsetBottomY = privacyOffsetBottomY; return this; }
        public Builder setPrivacyOffsetY(int privacyOffsetY) { c.privacyOffsetY = privacyOffsetY; return this; }
        public Builder setLoadingView(View loadingView) { c.loadingView = loadingView; return this; }
        public Builder setLogBtnText(String logBtnText) { c.logBtnText = logBtnText; return this; }
        public Builder setLogBtnTextColor(int logBtnTextColor) { c.logBtnTextColor = logBtnTextColor; return this; }
        public Builder setLogBtnTextSize(int logBtnTextSize) { c.logBtnTextSize = logBtnTextSize; return this; }
        public Builder setLogBtnWidth(int logBtnWidth) { c.logBtnWidth = logBtnWidth; return this; }
        public Builder setLogBtnHeight(int logBtnHeight) { c.logBtnHeight = logBtnHeight; return this; }
        public Builder setLogBtnImgPath(Drawable logBtnImg) { c.logBtnImg = logBtnImg; return this; }
        public Builder setLogBtnOffsetY(int logBtnOffsetY) { c.logBtnOffsetY = logBtnOffsetY; return this; }
        public Builder setNavReturnImgPath(Drawable navReturnImg) { c.navReturnImg = navReturnImg; return this; }
        public Builder setNavReturnImgHidden(boolean navReturnImgHidden) { c.navReturnImgHidden = navReturnImgHidden; return this; }
        public Builder setNavTextColor(int navTextColor) { c.navTextColor = navTextColor; return this; }
        public Builder setNavTextSize(int navTextSize) { c.navTextSize = navTextSize; return this; }
        public Builder setNavTextBold(boolean navTextBold) { c.navTextBold = navTextBold; return this; }
        public Builder setDialogDimAmount(float dialogDimAmount) { c.dialogDimAmount = dialogDimAmount; return this; }
        /**
         * All six dialog values are replaced at once, even when only the flag should change.
         */
        public Builder setDialogTheme(boolean dialogTheme, int dialogWidth, int dialogHeight, int dialogX, int dialogY, boolean dialogBottom) { c.dialogTheme = dialogTheme; c.dialogWidth = dialogWidth; c.dialogHeight = dialogHeight; c.dialogX = dialogX; c.dialogY = dialogY; c.dialogBottom = dialogBottom; return this; }
        /**
         * Views are appended in call order, and the same view can be added more than once.
         */
        public Builder addCustomView(View view, boolean finish, boolean type, Object listener) { c.customViews.add(new CustomView(view, finish, type, listener)); return this; }
        /**
         * Replaces any earlier relative view, since only one is held. Margins are stored in left,
         * top, right, bottom order.
         */
        public Builder setRelativeCustomView(View view, boolean finish, int left, int top, int right, int bottom, Object listener) {
            c.relativeCustomView = view;
            c.relativeCustomViewLeft = left; c.relativeCustomViewTop = top; c.relativeCustomViewRight = right; c.relativeCustomViewBottom = bottom;
            return this;
        }
        /**
         * Returns the live instance, not a snapshot.
         */
        public ShanYanUIConfig build() { return c; }
    }
}
