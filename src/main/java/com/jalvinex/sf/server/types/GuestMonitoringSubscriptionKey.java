package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

/**
 * Identifies a guest monitoring subscription by a guid string and also acts as the TypeHandler
 * that turns such strings back into keys.
 */
public class GuestMonitoringSubscriptionKey extends ObjectKey {
   public GuestMonitoringSubscriptionKey(String guid) {
      super(guid);
   }
   public GuestMonitoringSubscriptionKey(SfKey key) {
      this(key.getGuid());
   }

      /**
       * Builds a fresh id with GuidGenerator from the type's prefix "emns".
       */
      public GuestMonitoringSubscriptionKey() {
      this( GuidGenerator.newGuid(GuestMonitoringSubscriptionType.getType().getPrefix()) );
   }

      public static TypeHandler typeHandler() {
   // The id given here plays no part in conversion, because convertFromString builds a new key
   // from its own argument.
   final TypeHandler typeHandler = new GuestMonitoringSubscriptionKey( "emns0000" );
         return typeHandler;
   }

      @Override
      public ObjectType getObjectType() {
      return GuestMonitoringSubscriptionType.getType();
   }

   /**
    * @param value This object's string representation.
    * @return A GuestMonitoringSubscriptionKey for <code>value</code>.
    */
   @Override
   public Object convertFromString( String value ) {
         return new GuestMonitoringSubscriptionKey(value);
   }
}
