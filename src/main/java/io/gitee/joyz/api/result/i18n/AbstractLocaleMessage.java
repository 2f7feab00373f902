/*
 * Resolves localized messages by code: a subclass supplies a MessageFormat for a code and locale,
 * this class formats it with the arguments, and on a miss asks a parent LocaleMessage. Both
 * getMessage forms call resolveInternal first, then may return the code itself when
 * useCodeAsDefaultMessage is on. After that, the three-argument form throws and the other formats
 * the caller's default. The locale comes from the call, else from getDefaultLocale.
 */
package io.gitee.joyz.api.result.i18n;

import io.gitee.joyz.api.result.i18n.exception.NoSuchLocaleException;
import io.gitee.joyz.api.result.i18n.exception.NoSuchMessageException;
import io.gitee.joyz.api.result.util.ObjectUtils;

import java.text.MessageFormat;
import java.util.Locale;

public abstract class AbstractLocaleMessage extends MessageFormatSupport
        implements HierarchicalLocaleMessage {

    private Locale defaultLocale;

    /**
     * Lets getDefaultLocale use the JVM default when no default locale is set, instead of
     * returning null.
     */
    private boolean fallbackToSystemLocale = false;
    private boolean useCodeAsDefaultMessage = false;

    private LocaleMessage parentLocaleMessage;

    @Override
    public String getMessage(String code, Object[] arguments, String defaultMessage, Locale locale) {
        String msg = resolveInternal(code, arguments, locale);
        if (msg != null) {
            return msg;
        }
        // A default given by the caller wins over the code fallback; the code is only considered
        // when none is given.
        if (defaultMessage == null) {
            String fallBack = getDefaultMessage(code);
            if (fallBack != null) {
                return fallBack;
            }
        }
        return format(defaultMessage, arguments, locale);
    }

    @Override
    public String getMessage(String code, Object[] arguments, Locale locale)
            throws NoSuchMessageException {
        String msg = resolveInternal(code, arguments, locale);
        if (msg != null) {
            return msg;
        }
        String fallBack = getDefaultMessage(code);
        if (fallBack != null) {
            return fallBack;
        }
        throw new NoSuchMessageException(code, locale);
    }

    /**
     * Returns null on a miss rather than throwing, so callers can go on to the parent and the
     * defaults. Example: a null locale with no default locale set and fallback off throws
     * NoSuchLocaleException before any lookup.
     */
    protected String resolveInternal(String code, Object[] arguments, Locale locale) {
        if (code == null) {
            return null;
        }
        if (locale == null) {
            locale = getDefaultLocale();
            if (locale == null) {
                throw new NoSuchLocaleException();
            }
        }
        // Without arguments the pattern still goes through MessageFormat with an empty array, so
        // quotes are handled the same way in both branches.
        if (ObjectUtils.isEmpty(arguments)) {
            String msg = resolveWithoutArguments(code, locale);
            if (msg != null) {
                return msg;
            }
        } else {
            Object[] resolvedArguments = resolveArguments(arguments);
            MessageFormat messageFormat = resolveMessage(code, locale);
            if (messageFormat != null) {
                // MessageFormat is not thread-safe, so formatting holds the instance's lock in
                // case it is shared.
                synchronized (messageFormat) {
                    return messageFormat.format(resolvedArguments);
                }
            }
        }
        // Reached when this source has no pattern; the parent receives the original arguments, not
        // the resolved ones.
        return getMessageFromParent(code, arguments, locale);
    }

    protected String resolveWithoutArguments(String code, Locale locale) {
        MessageFormat msgFmt = resolveMessage(code, locale);
        if (msgFmt != null) {
            synchronized (msgFmt) {
                return msgFmt.format(resolveArguments(null));
            }
        }
        return null;
    }

    protected String getMessageFromParent(String code, Object[] arguments, Locale locale) {
        LocaleMessage parentLocaleMessage = getParent();
        if (parentLocaleMessage == null) {
            return null;
        }
        // A parent of this class is asked through resolveInternal, so a miss stays null and its
        // own code fallback does not end the chain early. Other parents get a null default.
        if (parentLocaleMessage instanceof AbstractLocaleMessage) {
            return ((AbstractLocaleMessage) parentLocaleMessage).resolveInternal(code, arguments, locale);
        }
        return parentLocaleMessage.getMessage(code, arguments, null, locale);
    }

    protected abstract MessageFormat resolveMessage(String code, Locale locale);

    public void setDefaultLocale(Locale defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    public void setFallbackToSystemLocale(boolean fallbackToSystemLocale) {
        this.fallbackToSystemLocale = fallbackToSystemLocale;
    }

    public void setUseCodeAsDefaultMessage(boolean useCodeAsDefaultMessage) {
        this.useCodeAsDefaultMessage = useCodeAsDefaultMessage;
    }

    @Override
    public void setParent(LocaleMessage parentLocaleMessage) {
        // A null parent fails here with NullPointerException, because equals is called on it.
        if (parentLocaleMessage.equals(this)) {
            throw new IllegalArgumentException("Cannot set the instance itself as the parent component");
        }
        this.parentLocaleMessage = parentLocaleMessage;
    }

    /**
     * Order is the explicit default locale, then the system locale if fallback is on, else null.
     */
    public Locale getDefaultLocale() {
        if (this.defaultLocale != null) {
            return this.defaultLocale;
        }
        if (fallbackToSystemLocale) {
            return Locale.getDefault();
        }
        return null;
    }

    protected String getDefaultMessage(String code) {
        if (isUseCodeAsDefaultMessage()) {
            return code;
        }
        return null;
    }

    protected boolean isUseCodeAsDefaultMessage() {
        return useCodeAsDefaultMessage;
    }

    @Override
    public LocaleMessage getParent() {
        return this.parentLocaleMessage;
    }

}
