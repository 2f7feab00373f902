/*
 * Static factory that wraps SLF4J loggers, looked up by class or by name, in Log.
 */
package io.gitee.joyz.api.result.logging;

import org.slf4j.LoggerFactory;

public class LogFactory {
    private LogFactory() {
    }

    public static Log getLogger(Class<?> clazz) {
        return new Log(LoggerFactory.getLogger(clazz));
    }

    public static Log getLogger(String name) {
        return new Log(LoggerFactory.getLogger(name));
    }
}
