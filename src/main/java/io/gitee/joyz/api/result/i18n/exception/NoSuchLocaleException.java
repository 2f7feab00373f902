package io.gitee.joyz.api.result.i18n.exception;

/**
 * Exception thrown if no Locale can be determined for a lookup.
 */
public class NoSuchLocaleException extends RuntimeException {

    private static final long serialVersionUID = -4769481136319084294L;

    /**
     * Thrown when a lookup has no locale and neither a default locale nor the system fallback is
     * configured.
     */
    public NoSuchLocaleException() {
        super("Unable get locale, you can use 'setDefaultLocale' method configure a default Locale instance, or use 'setFallbackToSystemLocale' method configure allow use locale of the system ");
    }

}
