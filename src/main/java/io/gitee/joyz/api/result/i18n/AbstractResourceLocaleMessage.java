/*
 * Adds resource-bundle settings to the message lookup: a set of base names plus a class loader, an
 * encoding and a cache time, which subclasses read through the protected getters.
 */
package io.gitee.joyz.api.result.i18n;

import io.gitee.joyz.api.result.util.ObjectUtils;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

public abstract class AbstractResourceLocaleMessage extends AbstractLocaleMessage {

    public final static int CACHE_TIME_NEVER_EXPIRE = -1;

    /**
     * Keeps insertion order across calls, and duplicates collapse.
     */
    private final Set<String> baseNamesSet = new LinkedHashSet<>(2);

    private ClassLoader classLoader;
    private String defaultEncoding;
    private int cacheTime = CACHE_TIME_NEVER_EXPIRE;

    public void setBaseName(String baseName) {
        setBaseNames(baseName);
    }

    public void setBaseNames(String... baseNames) {
        baseNamesSet.clear();
        addBaseNames(baseNames);
    }

    /**
     * Names are trimmed and blank ones dropped. Within one call they pass through an unordered
     * set, so their relative order is not guaranteed.
     */
    public void addBaseNames(String... baseNames) {
        if (!ObjectUtils.isEmpty(baseNames)) {
            baseNamesSet.addAll(Arrays.stream(baseNames).map(String::trim)
                    .filter(ObjectUtils::hasText).collect(Collectors.toSet()));
        }
    }

    /**
     * Returns the live set, so changes made by callers alter the configured names.
     */
    public Set<String> getBaseNames() {
        return baseNamesSet;
    }

    protected ClassLoader getClassLoader() {
        return classLoader;
    }

    protected String getDefaultEncoding() {
        return defaultEncoding;
    }

    protected int getCacheTime() {
        return cacheTime;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public void setDefaultEncoding(String defaultEncoding) {
        this.defaultEncoding = defaultEncoding;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

}
