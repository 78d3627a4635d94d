/*
 * Typed key for user objects. Every constructor funnels into the one taking an id, whether the id
 * is given, copied from another key's guid, or generated.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class UserKey extends ObjectKey {
  public UserKey(String id) {
    super(id);
  }

  public UserKey(SfKey key) {
    this(key.getGuid());
  }

  public UserKey() {
    this(IdGenerator.generateId(UserType.getType()));
  }

  /**
   * The fixed id starts with "user", the prefix UserType returns.
   */
  public static TypeHandler typeHandler() {
    return new UserKey("user0000");
  }

  public ObjectType getObjectType() {
    return UserType.getType();
  }

  public Object convertFromString(String value) {
    return new UserKey(value);
  }
}
