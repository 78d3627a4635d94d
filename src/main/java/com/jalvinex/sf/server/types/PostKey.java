/*
 * Key for discussion posts, bound to PostType; it is built from an id, from another key's guid, or
 * from an id newly generated for PostType.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class PostKey extends ItemKey {
   //  Constructors

   public PostKey(final String id) {
      super(id);
   }

   public PostKey(final SfKey key) {
      this(key.getGuid());
   }

   public PostKey() {
      // IdGenerator receives the post type, so generated ids belong to posts.
      this(IdGenerator.generateId(PostType.getType()));
   }

   //  Methods

   public static TypeHandler typeHandler() {
      // The handler's placeholder id starts with PostType's "post" prefix.
      return new PostKey("post0000");
   }

   public ObjectType getObjectType() {
      return PostType.getType();
   }

   public Object convertFromString(final String value) {
      return new PostKey(value);
   }
}
