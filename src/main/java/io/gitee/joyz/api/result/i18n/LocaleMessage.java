package io.gitee.joyz.api.result.i18n;

import io.gitee.joyz.api.result.i18n.exception.NoSuchMessageException;

import java.util.Locale;

/**
 * Resolves localized messages by code.
 */
public interface LocaleMessage {

    /**
     * Try to resolve the message with the given code.
     *
     * @param code the code to lookup up
     * @param args array of arguments that will be filled in for parameters within the message
     * @param defaultMessage the default message to return if no message was found
     * @param locale the Locale in which to do the lookup
     * @return the resolved message if the lookup was successful; otherwise the default message
     */
    String getMessage(String code, Object[] args, String defaultMessage, Locale locale);

    /**
     * Try to resolve the message with the given code.
     *
     * @param code the code to lookup up
     * @param args array of arguments that will be filled in for parameters within the message
     * @param locale the Locale in which to do the lookup
     * @return the resolved message
     * @throws NoSuchMessageException if the message wasn't found
     */
    String getMessage(String code, Object[] args, Locale locale) throws NoSuchMessageException;

}
