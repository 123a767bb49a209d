/*
 * Maps an exact brand string to a numeric code, then maps the code to an OaidProvider
 * implementation; several codes share one class.
 */
package com.chuanglan.shanyan_sdk.c;

/**
 * OAID提供者工厂
 */
public class OaidProviderFactory {
    /**
     * Static and never reset, so a brand that matches no string keeps the code set by the previous
     * call. The first unmatched call keeps 0 and gets the case-0 provider.
     */
    private static int code = 0x00;

    /**
     * 根据厂商类型，创建对应的OAID提供者
     */
    public static OaidProvider create(String brand) {
        // brand must be non-null because equals is called on it. Matching is exact and
        // case-sensitive.
        if (brand.equals("SAMSUNG")) {
            code = 0X0A;
        }
        if (brand.equals("XIAOMI")) {
            code = 0X05;
        }
        if (brand.equals("BLACKSHARK")) {
            code = 0X04;
        }
        if (brand.equals("IQOO")) {
            code = 0X01;
        }
        if (brand.equals("OPPO")) {
            code = 0X00;
        }
        if (brand.equals("VIVO")) {
            code = 0X02;
        }
        if (brand.equals("HONOR")) {
            code = 0X06;
        }
        if (brand.equals("MEIZU")) {
            code = 0X09;
        }
        if (brand.equals("REDMI")) {
            code = 0X03;
        }
        if (brand.equals("HUA_WEI")) {
            code = 0X07;
        }
        if (brand.equals("HUAWEI")) {
            code = 0X08;
        }
        switch (code) {
            case 0x00:
                return new OppoOaidProvider();

            case 0x01:
            case 0x02:
                return new VivoOaidProvider();

            case 0x03:
            case 0x04:
            case 0x05:
                return new XiaomiOaidProvider();

            case 0x06:
            case 0x07:
            case 0x08:
                return new HuaweiOaidProvider();

            case 0x09:
                return new MeizuOaidProvider();

            case 0x0A:
                return new SamsungOaidProvider();

            default:
                return null;
        }
    }

}
