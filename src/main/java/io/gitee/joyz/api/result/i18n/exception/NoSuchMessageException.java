/*
 * Unchecked exception whose message names the code and locale that could not be resolved.
 */
package io.gitee.joyz.api.result.i18n.exception;

import java.util.Locale;

/**
 * Exception thrown if a message can't be resolved.
 */
public class NoSuchMessageException extends RuntimeException {

    private static final long serialVersionUID = 3790843271476307455L;

    /**
     * Thrown when no source in the chain knows the code and no code fallback applies.
     */
    public NoSuchMessageException(String code, Locale locale) {
        // For code nope and Locale.ENGLISH this reads: No message found under code 'nope' for
        // locale 'en'.
        super("No message found under code '" + code + "' for locale '" + locale + "'.");
    }

}
