/*
 * Static facade over IdentifierSource for querying device identifiers such as OAID, VAID, AAID and
 * UDID. Every method looks up a source for the given context on each call and delegates to it. No
 * state is kept here. When the lookup returns null, boolean queries answer false and value getters
 * answer null, so callers must treat null as unavailable. The two supplier OAID and VAID getters
 * look up through getSupplierInstance instead of getInstance.
 */
package org.dranetix.com.vivo.identifier;

import android.content.Context;

import java.util.List;

public class IdentifierHelper {

    /**
     *
     * @return 当前系统是否支持
     */
    public static boolean isSupported(Context context){
        // The instance lookup only gates the answer. If it yields null the result is false;
        // otherwise the static IdentifierSource.isSupported() decides, without using the instance
        // itself.
        return IdentifierSource.getInstance(context) == null ? false : IdentifierSource.isSupported();
    }

    /**
     *
     * @param option id
     * @return 是否支持
     */
    public static boolean check(Context context, List<String> option){
        IdentifierSource impl = IdentifierSource.getInstance(context);
        // A null source gives false, so a false result can mean either that no source exists or
        // that the source rejected the option list.
        return impl == null ? false : impl.check(option);
    }

    /**
     *
     * @param option  参数
     * @return  返回参数值
     */
    public static List getValues(Context context, List<String> option){
        IdentifierSource impl = IdentifierSource.getInstance(context);
        // Returns null rather than an empty list when no source exists.
        return impl == null ? null : impl.getValues(option);
    }

    /**
     *
     * @return  OAID
     */
    public static String getOaid(Context context){
        IdentifierSource impl = IdentifierSource.getInstance(context);
        return impl == null ? null : impl.getOaid();
    }

    /**
     *
     * @return  VAID
     */
    public static String getVaid(Context context){
        IdentifierSource impl = IdentifierSource.getInstance(context);
        return impl == null ? null : impl.getVaid();
    }

    /**
     *
     * @return AAID
     */
    public static String getAaid(Context context){
        IdentifierSource impl = IdentifierSource.getInstance(context);
        return impl == null ? null : impl.getAaid();
    }

    /**
     *
     * @return  UDID
     */
    public static String getUdid(Context context){
        IdentifierSource impl = IdentifierSource.getInstance(context);
        return impl == null ? null : impl.getUdid();
    }

    /**
     *
     * @return UUID
     */
    public static String getUuid(Context context){
        IdentifierSource impl = IdentifierSource.getInstance(context);
        return impl == null ? null : impl.getUuid();
    }

    /**
     *
     * @return 供应商 UDID
     */
    public static String getSupplierUdid(Context context){
        IdentifierSource impl = IdentifierSource.getInstance(context);
        return impl == null ? null : impl.getSupplierUdid();
    }

    /**
     *
     * @return 供应商 OAID
     */
    public static String getSupplierOaid(Context context){
        // Unlike the plain getters, this looks up through getSupplierInstance, so the null check
        // applies to the supplier instance.
        IdentifierSource impl = IdentifierSource.getSupplierInstance(context);
        return impl == null ? null : impl.getSupplierOaid();
    }

    /**
     *
     * @return 供应商 VAID
     */
    public static String getSupplierVaid(Context context){
        IdentifierSource impl = IdentifierSource.getSupplierInstance(context);
        return impl == null ? null : impl.getSupplierVaid();
    }

    /**
     * Follows the same lookup-and-delegate pattern as the other getters and returns null when
     * getInstance yields no source.
     */
    public static String getSerial(Context context){
        IdentifierSource impl = IdentifierSource.getInstance(context);
        return impl == null ? null : impl.getSerial();
    }

    public static String getOuid(Context context){
        IdentifierSource impl = IdentifierSource.getInstance(context);
        return impl == null ? null : impl.getOuid();
    }
}
