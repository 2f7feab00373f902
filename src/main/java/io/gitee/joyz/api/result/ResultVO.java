/*
 * Plain mutable holder for one call's outcome: status code, resolved message, payload and a
 * success flag. Setters fill it, and the ResultantData getters plus getSuccess read it.
 */
package io.gitee.joyz.api.result;

/**
 * The result that ResultUtils builds: code, message, data and whether the call succeeded.
 */
public class ResultVO<T> implements ResultantData<T> {

    private Integer code;

    private String msg;

    private T data;

    /**
     * Boxed, so it stays null until it is set.
     */
    private Boolean success;

    @Override
    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
