/*
 * Typed key for wiki page versions, extending ObjectKey rather than ItemKey. Ids are given, copied
 * from another key's guid, or generated for WikiPageVersionType.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class WikiPageVersionKey extends ObjectKey {
  public WikiPageVersionKey(String id) {
    super(id);
  }

  public WikiPageVersionKey(SfKey key) {
    this(key.getGuid());
  }

  public WikiPageVersionKey() {
    this(IdGenerator.generateId(WikiPageVersionType.getType()));
  }

  /**
   * The fixed id starts with "wikiv", the five-letter prefix WikiPageVersionType returns.
   */
  public static TypeHandler typeHandler() {
    return new WikiPageVersionKey("wikiv0000");
  }

  public ObjectType getObjectType() {
    return WikiPageVersionType.getType();
  }

  public Object convertFromString(String value) {
    return new WikiPageVersionKey(value);
  }
}
