/*
 * Maps numeric web service error codes to log entries. Codes 100 through 110 and 11 each log a
 * fixed message and return true; any other number returns false without logging.
 */
package com.sydarix.businesslogicproject.dialog;

import android.util.Log;

/**
 * Check webservice error messages
 */
public final class WebServiceErrors {

    /**
     * The code must be a decimal integer string. Integer.valueOf throws NumberFormatException for
     * null, blank or non-numeric input, and that exception is not caught here. Example: "104" logs
     * and returns true, "200" returns false.
     */
    public static boolean reportError(String errorCode) {
        boolean reported = false;
        switch (Integer.valueOf(errorCode)) {
        case 100:
            Log.e("调用webservice接口发生异常", "被调方法数据返回为空-------------内存溢出等情况");
            reported = true;
            break;
        case 101:
            Log.e("调用webservice接口发生异常", "参数不合法-----------------------------参数类型与被掉接口不一致");
            reported = true;
            break;
        case 102:
            Log.e("调用webservice接口发生异常", "存在安全侵犯-------------------------调用了服务端私有方法");
            reported = true;
            break;
        case 103:
            Log.e("调用webservice接口发生异常", "无法访问-------------------------------调用了服务端私有方法");
            reported = true;
            break;
        case 104:
            Log.e("调用webservice接口发生异常", "被调方法内部发生错误-----------其他原因造成");
            reported = true;
            break;
        case 105:
            Log.e("调用webservice接口发生异常", "找不到指定方法---------------------method参数错误");
            reported = true;
            break;
        case 106:
            Log.e("调用webservice接口发生异常", "newInstance失败，对象不能实例化--------其他原因造成");
            reported = true;
            break;
        case 107:
            Log.e("调用webservice接口发生异常", "找不到指定方法---------------------method参数错误");
            reported = true;
            break;
        case 108:
            Log.e("调用webservice接口发生异常", "参数为空------------------------------message参数错误");
            reported = true;
            break;
        case 109:
            Log.e("调用webservice接口发生异常", "没有启用数据库--------------------服务端没有启动数据库或配置错误");
            reported = true;
            break;
        case 110:
            Log.e("调用webservice接口发生异常", "参数为空，登陆号码没有值---message参数无userTel字段");
            reported = true;
            break;
        // Code 11 sits outside the 100 to 110 run but is handled the same way, logging and
        // returning true.
        case 11:
            Log.e("调用webservice接口发生异常", "imsi验证失败");
            reported = true;
            break;
        }

        return reported;
    }
}
