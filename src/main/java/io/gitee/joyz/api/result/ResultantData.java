package io.gitee.joyz.api.result;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A result carrying a payload; Jackson leaves data out when it is null or empty.
 */
public interface ResultantData<T> extends Resultant {

    /**
     * Gets the result data.
     *
     * @return The result data.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    T getData();
}
