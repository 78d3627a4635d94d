package com.jalvinex.sf.server.types;

public abstract class ItemKey extends ObjectKey {
   protected ItemKey(String itemId) {
      super(itemId);
   }

   /**
    * Converts a raw string into a ItemKey.
    */
   public static ItemKey createItemKey(String itemstamp) {
      // Throws ClassCastException when the string yields a key that is not an ItemKey.
      return (ItemKey) ObjectKey.createObjectKey(itemstamp);
   }

   /**
    * Creates an ItemKey of the given key class.
    *
    * @param type   class name of the key
    * @param itemKey This object's string representation.
    * @return An ItemKey for <code>itemKey</code> of class <code>type</code>.
    */
   public static ItemKey createItemKey(String type, String itemKey) {
      // Applies the same cast as above, for a key of the given class.
      return (ItemKey) ObjectKey.createObjectKey(type, itemKey);
   }

}
