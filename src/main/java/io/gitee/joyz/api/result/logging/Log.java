/*
 * Thin wrapper over an SLF4J Logger that adds overloads taking the Throwable through a Supplier.
 */
package io.gitee.joyz.api.result.logging;

import java.util.function.Supplier;

import org.slf4j.Logger;

public class Log {

    private final Logger logger;

    public Log(Logger logger) {
        this.logger = logger;
    }

    /**
     * The supplier is invoked before the logger checks its level, so it runs even when error
     * output is off.
     */
    public void error(final String msg, final Supplier<Throwable> supplier) {
        logger.error(msg, supplier.get());
    }

    public void error(final String msg) {
        logger.error(msg);
    }

    public void warn(final String msg, final Supplier<Throwable> supplier) {
        logger.warn(msg, supplier.get());
    }

    public void warn(final String msg) {
        logger.warn(msg);
    }

    public void info(final String msg) {
        logger.info(msg);
    }

    public void info(final String msg, final Supplier<Throwable> supplier) {
        logger.info(msg, supplier.get());
    }

    /**
     * Skips the logger call entirely when debug is disabled.
     */
    public void debug(final String msg) {
        if (logger.isDebugEnabled()) {
            logger.debug(msg);
        }
    }

    public void trace(final String msg) {
        if (logger.isTraceEnabled()) {
            logger.trace(msg);
        }
    }

}
