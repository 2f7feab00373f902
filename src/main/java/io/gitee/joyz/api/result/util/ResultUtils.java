package io.gitee.joyz.api.result.util;

import io.gitee.joyz.api.result.ResultContextHolder;
import io.gitee.joyz.api.result.ResultVO;
import io.gitee.joyz.api.result.Resultant;
import io.gitee.joyz.api.result.ResultantStatus;

/**
 * 结果工具类
 *
 * @see ResultantStatus
 * @see Resultant
 */
public final class ResultUtils {

    /**
     * The holder is looked up once, when the class initializes, and reused for every result.
     */
    private static final ResultContextHolder contextHolder = ResultContextHolder.instance();

    /**
     * 成功
     *
     * @return 结果
     */
    public static Resultant success() {
        return ResultUtils.success(null);
    }

    /**
     * 成功
     *
     * @param data 数据
     * @return 结果
     */
    public static <T> ResultVO<T> success(T data) {
        // Success always takes the holder's default status, with no message arguments and no
        // default message.
        return locale(true, contextHolder.getDefaultStatus(), data, null, null);
    }

    /**
     * 失败
     *
     * @param status 状态
     * @return 结果
     */
    public static Resultant failure(ResultantStatus status) {
        return failure(status, null);
    }

    /**
     * 失败
     *
     * @param status 状态
     * @param data   数据
     * @param <T>    数据类型
     * @return 结果
     */
    public static <T> ResultVO<T> failure(ResultantStatus status, T data) {
        return failure(status, data, null);
    }

    /**
     * 失败
     *
     * @param status    状态
     * @param data      数据
     * @param arguments 消息参数
     * @param <T>       数据类型
     * @return 结果
     */
    public static <T> ResultVO<T> failure(ResultantStatus status, T data, Object[] arguments) {
        return failure(status, data, arguments, null);
    }

    /**
     * 失败
     *
     * @param status         状态
     * @param data           数据
     * @param arguments      消息参数
     * @param defaultMessage 默认消息
     * @param <T>            数据类型
     * @return 结果
     */
    public static <T> ResultVO<T> failure(ResultantStatus status, T data, Object[] arguments, String defaultMessage) {
        return locale(false, status, data, arguments, defaultMessage);
    }

    /**
     * 国际化语言
     *
     * @param success        是否成功
     * @param status         状态
     * @param data           数据
     * @param arguments      消息参数
     * @param defaultMessage 默认消息
     * @param <T>            数据类型
     * @return 结果
     */
    public static <T> ResultVO<T> locale(Boolean success, ResultantStatus status, T data, Object[] arguments, String defaultMessage) {
        ResultVO<T> vo = new ResultVO<>();
        // The status must not be null, or this call throws NullPointerException.
        vo.setCode(status.getCode());
        // The status message is used as a key and resolved for the holder's current locale,
        // filling in the arguments. The default message is passed along for the holder to use.
        vo.setMsg(contextHolder.getMessage(status.getMsg(), arguments, defaultMessage, contextHolder.getLocale()));
        vo.setData(data);
        // The flag comes only from the caller, not from the status code, so a failure built with
        // the default status still reports false.
        vo.setSuccess(success);
        return vo;
    }
}
