package io.gitee.joyz.api.result.i18n;

/**
 * A message source that can hand unresolved codes to a parent source.
 */
public interface HierarchicalLocaleMessage extends LocaleMessage {

    void setParent(LocaleMessage parent);

    LocaleMessage getParent();

}
