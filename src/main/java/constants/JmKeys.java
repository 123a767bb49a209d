/*
 * Defines string constants whose values are "cl_jm_" followed by a letter from a to f and a digit,
 * plus one value without that prefix. The class has no methods, so other code reads these fields
 * directly by name. All values are distinct, so no two fields hold the same text. Every field but
 * one is final, which makes that one the only value here that can change at runtime.
 */
package constants;

public class JmKeys {

    public static final String jmFileKey = "cl_jm_file";
    /**
     * Unlike its neighbours this field is not final, so any class may reassign it and every later
     * reader sees the new text instead of "cl_jm_a1".
     */
    public static  String jmA1Key ="cl_jm_a1";
    public static final String jmA2Key = "cl_jm_a2";
    public static final String jmA3Key = "cl_jm_a3";
    public static final String jmA4Key = "cl_jm_a4";
    public static final String jmA5Key = "cl_jm_a5";
    public static final String jmA6Key = "cl_jm_a6";
    public static final String jmA7Key = "cl_jm_a7";
    public static final String jmA8Key = "cl_jm_a8";
    public static final String jmA9Key = "cl_jm_a9";

    public static final String jmB1Key = "cl_jm_b1";
    public static final String jmB2Key = "cl_jm_b2";
    public static final String jmB3Key = "cl_jm_b3";
    public static final String jmB4Key = "cl_jm_b4";
    public static final String jmB5Key = "cl_jm_b5";
    public static final String jmB6Key = "cl_jm_b6";
    public static final String jmB7Key = "cl_jm_b7";
    public static final String jmB8Key = "cl_jm_b8";
    public static final String jmB9Key = "cl_jm_b9";

    /**
     * This block holds c1 to c7 and c9 but no c8; the eighth through tenth slots carry f6, f7 and
     * f8 instead.
     */
    public static final String jmC1Key = "cl_jm_c1";
    public static final String jmC2Key = "cl_jm_c2";
    public static final String jmC3Key = "cl_jm_c3";
    public static final String jmC4Key = "cl_jm_c4";
    public static final String jmC5Key = "cl_jm_c5";
    public static final String jmC6Key = "cl_jm_c6";
    public static final String jmC7Key = "cl_jm_c7";
    public static final String jmF6Key = "cl_jm_f6";
    public static final String jmC9Key = "cl_jm_c9";
    public static final String jmF7Key = "cl_jm_f7";
    public static final String jmF8Key = "cl_jm_f8";

    public static final String jmD1Key = "cl_jm_d1";
    /**
     * This value has no "cl_jm_" prefix even though it sits among the d keys, so code that filters
     * on that prefix will not match it.
     */
    public static final String securityPhoneKey = "securityphone";
    public static final String jmD2Key = "cl_jm_d2";
    public static final String jmD3Key = "cl_jm_d3";
    public static final String jmD4Key = "cl_jm_d4";
    public static final String jmD5Key = "cl_jm_d5";
    public static final String jmD6Key = "cl_jm_d6";
    public static final String jmD7Key = "cl_jm_d7";
    public static final String jmD8Key = "cl_jm_d8";
    public static final String jmD9Key = "cl_jm_d9";

    public static final String jmE1Key = "cl_jm_e1";
    public static final String jmE2Key = "cl_jm_e2";
    public static final String jmE3Key = "cl_jm_e3";
    public static final String jmE4Key = "cl_jm_e4";
    public static final String jmE5Key = "cl_jm_e5";
    public static final String jmE6Key = "cl_jm_e6";
    public static final String jmE7Key = "cl_jm_e7";
    public static final String jmE8Key = "cl_jm_e8";
    public static final String jmE9Key = "cl_jm_e9";

    /**
     * Only f1 to f5 are declared here; f6, f7 and f8 are in the c block above.
     */
    public static final String jmF1Key = "cl_jm_f1";
    public static final String jmF2Key = "cl_jm_f2";
    public static final String jmF3Key = "cl_jm_f3";
    public static final String jmF4Key = "cl_jm_f4";
    public static final String jmF5Key = "cl_jm_f5";


}
