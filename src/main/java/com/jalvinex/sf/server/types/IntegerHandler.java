package com.jalvinex.sf.server.types;

public class IntegerHandler implements TypeHandler {
   /**
    * Determines if an object has the proper type to be an Integer
    * @param object
    */
   public boolean validate(Object object) {
      // A null object fails validation, since instanceof is false for null.
      return object instanceof Integer;
   }

   /**
    * Converts from a string to the appropriate object
    *
    * @param string string that is to be converted
    * @throws InvalidConversionException if the conversion fails.
    */
   @Override
   public Object convertFromString( String string ) {
      if (string == null) {
         return null;
      }
      try {
         // Accepts an optional sign and decimal digits only: "-42" gives -42, while " 42", "4.2"
         // or "2147483648" (beyond the int range) throw.
         return Integer.valueOf( string );
      } catch (NumberFormatException e) {
         throw new InvalidConversionException( "Error converting from a string to object: ", string, e );
      }
   }

   /**
    * Converts from an object to string
    *
    * @param object Object to be converted
    * @return Converted object
    * @throws InvalidConversionException if the conversion fails.
    */
   @Override
   public String convertToString( Object object ) {
      if (object == null) {
         return null;
      }
      try {
         // A non-Integer object raises ClassCastException here, which is reported as
         // InvalidConversionException.
         final Integer foo = (Integer) object;
         return foo.toString();
      } catch (Exception e) {
         throw new InvalidConversionException( "Error converting from object to string: ", object, e);
      }
   }
}
