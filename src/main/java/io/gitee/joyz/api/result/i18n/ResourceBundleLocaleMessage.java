/*
 * Resolves a message code to a MessageFormat by asking each configured base name's bundle for the
 * given locale in turn; the first bundle that holds the code wins, and null means none did.
 * Bundles load through a nested ResourceBundle.Control that reads properties files in the
 * configured default encoding and expires them after the cache time. Parsed formats are memoised
 * per bundle, code and locale, so repeated lookups skip parsing.
 */
package io.gitee.joyz.api.result.i18n;

import io.gitee.joyz.api.result.logging.Log;
import io.gitee.joyz.api.result.logging.LogFactory;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Looks codes up in the resource bundles of the configured base names, asked in turn.
 */
public class ResourceBundleLocaleMessage extends AbstractResourceLocaleMessage {

    private final Log log = LogFactory.getLogger(this.getClass());

    /**
     * Keyed by bundle, then by code, then by locale, so that a message is parsed only once. A
     * reloaded bundle is a new key.
     */
    private final Map<ResourceBundle, Map<String, Map<Locale, MessageFormat>>> cachedBundleMessageFormats =
            new ConcurrentHashMap<>();

    private final ResourceBundle.Control control = new MessageControl();

    @Override
    protected MessageFormat resolveMessage(String code, Locale locale) {
        // Stops at the first bundle containing the code, so for a key present in two bundles the
        // iteration order of getBaseNames decides which text is used.
        for (String baseName : getBaseNames()) {
            ResourceBundle bundle = getResourceBundle(baseName, locale);
            if (bundle != null && bundle.containsKey(code)) {
                // Each computeIfAbsent level creates its map or format only when absent, so
                // bundle.getString and parsing run once per bundle, code and locale under
                // concurrent calls too.
                return cachedBundleMessageFormats
                        .computeIfAbsent(bundle, key -> new ConcurrentHashMap<>())
                        .computeIfAbsent(code, key -> new ConcurrentHashMap<>())
                        .computeIfAbsent(locale, key -> createMessageFormat(bundle.getString(code), key));
            }
        }
        return null;
    }

    /**
     * Returns null, after a warning, when the base name has no bundle.
     */
    protected ResourceBundle getResourceBundle(String baseName, Locale locale) {
        // The loader is chosen in order: the configured one, then the thread's context loader,
        // then this class's own loader.
        ClassLoader classLoader = getClassLoader();
        if (classLoader == null) {
            classLoader = Thread.currentThread().getContextClassLoader();
        }
        if (classLoader == null) {
            classLoader = ResourceBundleLocaleMessage.class.getClassLoader();
        }
        try {
            // ResourceBundle caches the bundle per base name, locale and loader; the control's
            // time to live decides when that cache entry is rechecked.
            return ResourceBundle.getBundle(baseName, locale, classLoader, control);
        } catch (MissingResourceException ex) {
            log.warn("ResourceBundle [" + baseName + "] not found: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Reads properties files in the default encoding when one is set, and keeps bundles for the
     * cache time.
     */
    private class MessageControl extends ResourceBundle.Control {

        @Override
        public ResourceBundle newBundle(String baseName, Locale locale, String format,
                                        ClassLoader loader, boolean reload)
                throws IllegalAccessException, InstantiationException, IOException {
            String encoding = getDefaultEncoding();
            // Without a default encoding, or for class-based bundles, standard loading applies
            // unchanged.
            if (encoding == null || !"java.properties".equals(format)) {
                return super.newBundle(baseName, locale, format, loader, reload);
            }
            // The locale suffix is appended to the base name; for example, example/messages with
            // English becomes example/messages_en.properties.
            URL url = loader.getResource(toResourceName(toBundleName(baseName, locale), "properties"));
            if (url == null) {
                // Null lets ResourceBundle go on to the next candidate locale.
                return null;
            }
            URLConnection connection = url.openConnection();
            // A reload must read the changed file, not a cached copy.
            connection.setUseCaches(!reload);
            try (Reader reader = new InputStreamReader(connection.getInputStream(), encoding)) {
                return new PropertyResourceBundle(reader);
            }
        }

        @Override
        public long getTimeToLive(String baseName, Locale locale) {
            // A negative cache time keeps bundles forever; otherwise seconds become milliseconds,
            // so 10 gives 10000 and 0 makes every lookup ask whether to reload.
            return getCacheTime() < 0 ? TTL_NO_EXPIRATION_CONTROL : getCacheTime() * 1000L;
        }

    }

}
