/*
 * Groups string constants used as short parameter names, endpoint paths and full endpoint strings,
 * and single-word field names, plus one int. There are no methods; callers read the fields
 * directly. Many fields are not final, so their values can be reassigned at runtime and every
 * later reader sees the change. Only accountInitV4Url is built from other fields; the other full
 * endpoint strings are written out as literals.
 */
package constants;

public class ParamKeys {
    public static final String paramRt = "rt";
    public static final String paramRu = "ru";
    public static final String paramRw = "rw";
    public static final String paramRx = "rx";
    public static final String paramRy = "ry";
    public static final String paramRz = "rz";
    public static final String paramS1 = "s1";
    public static final String paramS2 = "s2";
    public static final String paramSc = "sc";



    /**
     * Not final, and its text equals hostCl2m plus thinAccountInitV3Path, but it is a separate
     * literal, so editing either of those does not change it.
     */
    public static String thinAccountInitV3Url = "https://sy.cl2m.cn/flash/thin/accountInit/v3";
    private static final String hostCl2m = "https://sy.cl2m.cn";
    /**
     * logFdrUrl below begins with this same host text but is a full literal, so changing this
     * field leaves it unchanged.
     */
    private static final String hostSdk = "https://sysdk.cl2009.com";

    public static final String accountInitV4Path = "/flash/accountInit/v4";

    public static final String thinAccountInitV3Path = "/flash/thin/accountInit/v3";

    public static final String logFdrUrl = "https://sysdk.cl2009.com/log/fdr/v3";

    /**
     * Every field from here through messageKey is non-final, so any class can overwrite these
     * names at runtime. Each value is a single word, except that the three fieldSeparator values
     * are a letter followed by a comma.
     */
    public static String resultCodeKey = "resultCode";
    public static String descKey = "desc";
    public static String traceIdKey = "traceId";
    public static String innerCodeKey = "innerCode";
    public static String innerDescKey = "innerDesc";
    public static String fieldA = "A";
    public static String resultKey = "result";
    public static String fieldSeparatorU = "u,";
    public static String msgKey = "msg";
    public static String fieldSeparatorT = "t,";
    public static String fieldSeparatorM = "m,";
    public static String dataKey = "data";
    public static String accessCodeKey = "accessCode";
    public static String fakeMobileKey = "fakeMobile";
    public static String tokenKey = "token";
    public static String gwAuthKey = "gwAuth";
    public static String messageKey = "message";

    /**
     * Both operands are compile-time constants, so the concatenation yields host plus path
     * regardless of declaration order; the result itself is not final and can be reassigned.
     */
    public static String accountInitV4Url = hostCl2m + accountInitV4Path;

    /**
     * From here to the end, apParam, tkParam, auParam, ddParam, udParam, vsParam, tpParam and
     * nltParam are non-final while the rest are final.
     */
    public static String apParam = "ap";
    public static final String acParam = "ac";
    public static String tkParam = "tk";
    public static final String a5Param = "a5";
    public static String auParam = "au";
    public static final String r1Param = "r1";
    public static String ddParam = "dd";
    /**
     * The only int in a class of strings; it is final, so its 0 is inlined into callers at compile
     * time.
     */
    public static final int zeroValue = 0;
    public static String udParam = "ud";
    public static final String r3Param = "r3";
    public static String vsParam = "vs";
    public static final String r4Param = "r4";
    public static String tpParam = "tp";
    public static final String r5Param = "r5";
    public static String nltParam = "nlt";
    /**
     * Holds the same text "r5" as r5Param, so the two are interchangeable wherever only the value
     * is used.
     */
    public static final String r5bParam = "r5";
    public static final String i1Param = "i1";
    public static final String r6Param = "r6";
    public static final String appIdKey = "appId";
    public static final String r7Param = "r7";
    public static final String i2Param = "i2";
    public static final String r8Param = "r8";
    public static final String randomsKey = "randoms";
    public static final String r9Param = "r9";
    public static final String i3Param = "i3";
    public static final String raParam = "ra";
    public static final String clientKey = "client";
    public static final String rbParam = "rb";
    public static final String i5Param = "i5";
    public static final String rcParam = "rc";
    public static final String versionKey = "version";
    public static final String rdParam = "rd";
    public static final String i6Param = "i6";
    public static final String rhParam = "rh";
    public static final String deviceKey = "device";
    public static final String riParam = "ri";
    public static final String i7Param = "i7";
    public static final String rjParam = "rj";
    public static final String i8Param = "i8";
    public static final String rkParam = "rk";
    public static final String packageNameKey = "packageName";
    public static final String rmParam = "rm";
    public static final String i9Param = "i9";
    public static final String rnParam = "rn";
    public static final String packageSignKey = "packageSign";
    public static final String roParam = "ro";
    public static final String a7Param = "a7";
    public static final String rpParam = "rp";
    public static final String a8Param = "a8";
    public static final String rqParam = "rq";
    public static final String abParam = "ab";
    public static final String rsParam = "rs";

}
