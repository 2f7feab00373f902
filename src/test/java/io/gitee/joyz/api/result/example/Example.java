/*
 * Demo program that configures the shared ResultContextHolder singleton once, then, for English
 * and then Chinese, swaps in a locale supplier and prints success and failure results serialized
 * by Jackson. Status, base names and encoding are all set before any ResultUtils call, and each
 * call reads the locale through the supplier.
 */
package io.gitee.joyz.api.result.example;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import io.gitee.joyz.api.result.ResultContextHolder;
import io.gitee.joyz.api.result.ResultantStatus;
import io.gitee.joyz.api.result.util.ResultUtils;

import java.util.Arrays;
import java.util.Locale;

/**
 * Sets the holder up as a caller does, then prints results as JSON in English and in Chinese.
 */
public class Example {

    /**
     * The caller's statuses: a code and a message key each.
     */
    public enum Status implements ResultantStatus {

        /**
         * Each msg is a key into the example/messages bundles rather than display text; the
         * resolved text replaces it in the result.
         */
        OK(200, "status.ok"),
        NOT_FOUND(404, "status.not-found"),
        TOO_MANY(429, "status.too-many"),
        UNKNOWN(500, "status.unknown");

        private final Integer code;
        private final String msg;

        Status(Integer code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        @Override
        public Integer getCode() {
            return code;
        }

        @Override
        public String getMsg() {
            return msg;
        }
    }

    public static void main(String[] args) throws JsonProcessingException {
        ResultContextHolder holder = ResultContextHolder.instance();
        holder.setDefaultStatus(Status.OK);
        // Bundles are looked up under this base name on the class path, for example
        // example/messages_en.properties.
        holder.setBaseNames("example/messages");
        // Makes the bundle properties files be read as UTF-8, which the Chinese texts depend on.
        holder.setDefaultEncoding("UTF-8");
        ObjectMapper mapper = new ObjectMapper();
        for (Locale locale : new Locale[]{Locale.ENGLISH, Locale.CHINESE}) {
            // In a web application the supplier would return the current request's locale.
            holder.setLocaleSupplier(() -> locale);
            System.out.println("-- " + locale.getDisplayLanguage(locale));
            System.out.println(mapper.writeValueAsString(ResultUtils.success()));
            System.out.println(mapper.writeValueAsString(ResultUtils.success(Arrays.asList("a", "b"))));
            System.out.println(mapper.writeValueAsString(ResultUtils.failure(Status.NOT_FOUND)));
            System.out.println(mapper.writeValueAsString(
                    ResultUtils.failure(Status.TOO_MANY, 30, new Object[]{100, 30})));
            System.out.println(mapper.writeValueAsString(
                    ResultUtils.failure(Status.UNKNOWN, null, new Object[]{"disk"}, "Failure in {0}")));
        }
    }

}
