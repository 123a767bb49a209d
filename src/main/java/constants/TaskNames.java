/*
 * Holds string names for initialisation tasks and loggers, plus two mutable static boolean flags.
 */
package constants;

public class TaskNames {
    /**
     * 初始化日志
     */
    public static final String logInfoTask = "LogInfoShanYanTask";
    /**
     * 初始化授权检测
     */
    public static final String checkAuthEnableTask = "CheckAuthEnableShanYanTask";
    /**
     * 初始化ui
     */
    public static final String uiTask = "UIShanYanTask";

    /**
     * 初始化注册activity生命周期
     */
    public static final String activityLifecycleTask = "ActivityLifecycleShanYanTask";

    /**
     * 检测权限
     */
    public static final String checkPermissionTask = "CheckPermissionShanYanTask";

    /**
     * 异常捕获
     */
    public static final String exceptionTask = "ExceptionShanYanTask";

    /**
     * 进程日志
     */
    public static final String processLogger = "ProcessShanYanLogger";

    /**
     * 网络日志
     */
    public static final String networkLogger = "NetworkShanYanLogger";

    /**
     * 预取dns
     */
    public static final String preFetchDnsTask = "PreFetchDnsShanYanTask";

    /**
     * Non-final static booleans, false until some code sets them, then visible to every reader of
     * this class.
     */
    public static boolean logInfo;
    public static boolean checkPermissionDone;

}
