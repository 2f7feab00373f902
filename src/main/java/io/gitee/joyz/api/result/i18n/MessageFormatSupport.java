/*
 * Formats patterns with arguments for the locale message classes, caching one MessageFormat per
 * pattern and locale and logging patterns that fail to parse.
 */
package io.gitee.joyz.api.result.i18n;

import io.gitee.joyz.api.result.logging.Log;
import io.gitee.joyz.api.result.logging.LogFactory;
import io.gitee.joyz.api.result.util.ObjectUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class MessageFormatSupport {

    private final Log log = LogFactory.getLogger(this.getClass());

    /**
     * Maps pattern to locale to parsed format; guarded by locking this map.
     */
    private final Map<String, Map<Locale, MessageFormat>> cachedMessageFormats = new HashMap<>(2);

    protected Object[] resolveArguments(Object[] args) {
        return (args != null ? args : new Object[0]);
    }

    public String format(String pattern, Object[] arguments, Locale locale) {
        if (!ObjectUtils.hasText(pattern)) {
            return pattern;
        }
        // Without arguments the pattern comes back untouched, so quotes and braces in it are not
        // processed.
        if (ObjectUtils.isEmpty(arguments)) {
            return pattern;
        }
        // A null locale means the JVM default, which then also serves as the cache key.
        if (locale == null) {
            locale = Locale.getDefault();
        }
        MessageFormat messageFormat = null;
        synchronized (this.cachedMessageFormats) {
            Map<Locale, MessageFormat> localeMap = cachedMessageFormats.get(pattern);
            if (localeMap != null) {
                messageFormat = localeMap.get(locale);
            } else {
                localeMap = new HashMap<>(2);
                cachedMessageFormats.put(pattern, localeMap);
            }
            if (messageFormat == null) {
                try {
                    messageFormat = new MessageFormat(pattern, locale);
                } catch (IllegalArgumentException ex) {
                    log.error(ex.getMessage() + " Pattern: '" + pattern + "'");
                    return pattern;
                }
                localeMap.put(locale, messageFormat);
            }
        }
        // Formatting runs outside the cache lock but under the instance's own lock, since
        // MessageFormat is not thread-safe.
        synchronized (messageFormat) {
            return messageFormat.format(resolveArguments(arguments));
        }
    }

    protected MessageFormat createMessageFormat(String msg, Locale locale) {
        return new MessageFormat(msg, locale);
    }

}
