/*
 * Holds process-wide result settings: a default ResultantStatus and a Supplier for the current
 * Locale, on top of the inherited message lookup. instance() hands out one shared object built by
 * an enum holder, so every caller reads and writes the same fields.
 */
package io.gitee.joyz.api.result;

import io.gitee.joyz.api.result.i18n.ResourceBundleLocaleMessage;

import java.util.Locale;
import java.util.function.Supplier;

public class ResultContextHolder extends ResourceBundleLocaleMessage {

    private ResultantStatus defaultStatus;

    private Supplier<Locale> localeSupplier;

    /**
     * Asks the supplier on each call, so the locale can differ between calls; with no supplier set
     * it returns null.
     */
    public Locale getLocale() {
        return this.localeSupplier != null ? this.localeSupplier.get() : null;
    }

    public ResultantStatus getDefaultStatus() {
        return defaultStatus;
    }

    public void setDefaultStatus(ResultantStatus defaultStatus) {
        this.defaultStatus = defaultStatus;
    }

    public Supplier<Locale> getLocaleSupplier() {
        return localeSupplier;
    }

    public void setLocaleSupplier(Supplier<Locale> localeSupplier) {
        this.localeSupplier = localeSupplier;
    }

    private ResultContextHolder() {
    }

    /**
     * The enum constant, and with it the single holder, is created once when the enum is first
     * initialized, which is the first instance() call.
     */
    private enum SingletonBuilder {

        INSTANCE;

        private final ResultContextHolder context;

        SingletonBuilder() {
            this.context = new ResultContextHolder();
        }

        public ResultContextHolder getInstance() {
            return this.context;
        }

    }

    public static ResultContextHolder instance() {
        return SingletonBuilder.INSTANCE.getInstance();
    }

}
