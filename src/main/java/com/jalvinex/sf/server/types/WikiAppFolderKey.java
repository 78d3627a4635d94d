/*
 * Typed key for WikiAppFolder objects, built on FolderKey. The id is given, taken from another
 * key's guid, or generated by IdGenerator for WikiAppFolderType.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class WikiAppFolderKey extends FolderKey {
  public WikiAppFolderKey(String id) {
    super(id);
  }

  public WikiAppFolderKey(SfKey key) {
    this(key.getGuid());
  }

  public WikiAppFolderKey() {
    this(IdGenerator.generateId(WikiAppFolderType.getType()));
  }

  /**
   * The fixed id begins with "WikiApp", the prefix WikiAppFolderType returns.
   */
  public static TypeHandler typeHandler() {
    return new WikiAppFolderKey("WikiApp0000");
  }

  public ObjectType getObjectType() {
    return WikiAppFolderType.getType();
  }

  public Object convertFromString(String value) {
    return new WikiAppFolderKey(value);
  }
}
