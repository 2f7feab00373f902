/*
 * Tests ResourceBundleLocaleMessage grouped by concern: lookup across base names, locale and code
 * fallbacks, parent delegation, pattern formatting, and loading. Most cases read the
 * example/messages and i18n/extra bundles from the test class path. The loading cases write
 * properties files into a temporary directory and point a parentless URLClassLoader at it, so only
 * those files are visible.
 */
package io.gitee.joyz.api.result.i18n;

import io.gitee.joyz.api.result.i18n.exception.NoSuchLocaleException;
import io.gitee.joyz.api.result.i18n.exception.NoSuchMessageException;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import static org.junit.jupiter.api.Assertions.*;

class ResourceBundleLocaleMessageTest {

    private static ResourceBundleLocaleMessage source(String... baseNames) {
        ResourceBundleLocaleMessage source = new ResourceBundleLocaleMessage();
        source.setBaseNames(baseNames);
        return source;
    }

    @Nested
    class Lookup {

        @Test
        void findsCodeOrGivesDefaultOrThrows() {
            ResourceBundleLocaleMessage source = source("example/messages");
            // The code exists, so the given default is ignored and 100 and 30 fill the pattern.
            assertEquals("At most 100 requests, try again in 30 seconds",
                    source.getMessage("status.too-many", new Object[]{100, 30}, "unused", Locale.ENGLISH));
            // With the code missing, the default itself is formatted with the arguments, giving
            // Default x.
            assertEquals("Default x", source.getMessage("nope", new Object[]{"x"}, "Default {0}", Locale.ENGLISH));
            // No default and no code fallback: the lookup throws.
            assertThrows(NoSuchMessageException.class, () -> source.getMessage("nope", null, Locale.ENGLISH));
        }

        @Test
        void asksEachBaseNameSkippingMissingBundles() {
            // The set below shows base names are trimmed and blank ones dropped; missing/bundle is
            // kept and only warned about at lookup time.
            ResourceBundleLocaleMessage source = source(" example/messages ", " ", "missing/bundle");
            source.addBaseNames("i18n/extra");
            assertEquals(new HashSet<>(Arrays.asList("example/messages", "missing/bundle", "i18n/extra")),
                    source.getBaseNames());
            assertEquals("Only in extra", source.getMessage("extra.only", null, Locale.ENGLISH));
            source.setBaseNames("i18n/extra");
            // With a null default and no bundle holding the code, this overload returns null
            // rather than throwing.
            assertNull(source.getMessage("status.ok", null, null, Locale.ENGLISH));
        }
    }

    @Nested
    class Fallbacks {

        @Test
        void nullLocaleTakesDefaultLocaleElseSystemLocaleElseThrows() {
            ResourceBundleLocaleMessage source = source("example/messages");
            // No locale given, no default locale set and system fallback off: the lookup throws.
            assertThrows(NoSuchLocaleException.class, () -> source.getMessage("status.ok", null, null));
            Locale system = Locale.getDefault();
            try {
                // The JVM default locale is restored in finally so later tests see the original
                // value.
                Locale.setDefault(Locale.CHINESE);
                source.setFallbackToSystemLocale(true);
                assertEquals("成功", source.getMessage("status.ok", null, null));
            } finally {
                Locale.setDefault(system);
            }
            // A configured default locale wins even with system fallback still on.
            source.setDefaultLocale(Locale.ENGLISH);
            assertEquals("Success", source.getMessage("status.ok", null, null));
        }

        @Test
        void codeAsDefaultMessage() {
            ResourceBundleLocaleMessage source = source("example/messages");
            source.setUseCodeAsDefaultMessage(true);
            // The unknown code itself comes back as the message instead of an exception.
            assertEquals("nope", source.getMessage("nope", null, Locale.ENGLISH));
        }
    }

    @Nested
    class Parents {

        @Test
        void missingCodeIsAskedOfParent() {
            ResourceBundleLocaleMessage source = source("i18n/extra");
            source.setParent(source("example/messages"));
            // The pattern comes from the parent source and is formatted with 1 and 2.
            assertEquals("At most 1 requests, try again in 2 seconds",
                    source.getMessage("status.too-many", new Object[]{1, 2}, Locale.ENGLISH));
            // A source can't be made its own parent.
            assertThrows(IllegalArgumentException.class, () -> source.setParent(source));
        }
    }

    @Nested
    class Formatting {

        @Test
        void formatsOnlyValidPatternsWithArguments() {
            ResourceBundleLocaleMessage source = new ResourceBundleLocaleMessage();
            Object[] arguments = {1, 2};
            // A blank pattern is returned as is.
            assertEquals(" ", source.format(" ", arguments, Locale.ENGLISH));
            // Without arguments the pattern is returned untouched, so the doubled quote is not
            // collapsed.
            assertEquals("It''s {0}", source.format("It''s {0}", null, Locale.ENGLISH));
            assertEquals("1 of 2", source.format("{0} of {1}", arguments, Locale.ENGLISH));
            PrintStream err = System.err;
            ByteArrayOutputStream logged = new ByteArrayOutputStream();
            try {
                // System.err is swapped so the error logged for the malformed pattern can be
                // checked, then restored in finally.
                System.setErr(new PrintStream(logged, true));
                // An unparseable pattern comes back unchanged instead of throwing.
                assertEquals("{0 of", source.format("{0 of", arguments, Locale.ENGLISH));
            } finally {
                System.setErr(err);
            }
            assertTrue(logged.toString().contains("ERROR"));
        }
    }

    @Nested
    class Loading {

        @TempDir
        Path dir;

        private ResourceBundleLocaleMessage sourceIn(String baseName) throws Exception {
            ResourceBundleLocaleMessage source = source(baseName);
            // A null parent loader means only the temporary directory is searched, so class-path
            // bundles can't interfere.
            source.setClassLoader(new URLClassLoader(new URL[]{dir.toUri().toURL()}, null));
            return source;
        }

        @Test
        void readsBundleFromClassLoaderInDefaultEncoding() throws Exception {
            // The file is written in GBK, so the assertion holds only if the bundle is read with
            // the configured encoding.
            Files.write(dir.resolve("gbk_zh.properties"), "greeting=你好".getBytes(Charset.forName("GBK")));
            ResourceBundleLocaleMessage source = sourceIn("gbk");
            source.setDefaultEncoding("GBK");
            assertEquals("你好", source.getMessage("greeting", null, Locale.CHINESE));
        }

        @Test
        void rereadsChangedBundleAfterCacheTime() throws Exception {
            Path file = dir.resolve("reload_en.properties");
            Files.write(file, "value=one".getBytes());
            ResourceBundleLocaleMessage source = sourceIn("reload");
            // A cache time of 0 gives a zero time to live, so every lookup asks whether the bundle
            // must be reloaded.
            source.setCacheTime(0);
            assertEquals("one", source.getMessage("value", null, Locale.ENGLISH));
            Files.write(file, "value=two".getBytes());
            // Moving the modification time a minute ahead makes the change visible even when the
            // rewrite falls within the file system's timestamp resolution.
            Files.setLastModifiedTime(file, FileTime.fromMillis(System.currentTimeMillis() + 60000));
            assertEquals("two", source.getMessage("value", null, Locale.ENGLISH));
        }
    }

}
