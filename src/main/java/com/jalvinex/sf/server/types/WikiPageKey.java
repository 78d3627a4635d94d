/*
 * Typed item key for wiki pages. The id is given, copied from another key's guid, or generated for
 * WikiPageType, which getObjectType also returns.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class WikiPageKey extends ItemKey {
  public WikiPageKey(String id) {
    super(id);
  }

  public WikiPageKey(SfKey key) {
    this(key.getGuid());
  }

  public WikiPageKey() {
    this(IdGenerator.generateId(WikiPageType.getType()));
  }

  public static TypeHandler typeHandler() {
    return new WikiPageKey("wiki0000");
  }

  public ObjectType getObjectType() {
    return WikiPageType.getType();
  }

  /**
   * The string is used as the id as is.
   */
  public Object convertFromString(String value) {
    return new WikiPageKey(value);
  }
}
