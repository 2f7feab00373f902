package io.gitee.joyz.api.result;

/**
 * Common shape of a result: a numeric code plus a message.
 */
public interface Resultant {

    /**
     * Gets the result code.
     *
     * @return The result code.
     */
    Integer getCode();

    /**
     * Gets the result message.
     *
     * @return The result message.
     */
    String getMsg();
}
