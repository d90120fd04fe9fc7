package selvinia.Exceptions;

/**
 * Thrown when a tolerance is asked for a category that it does not support.
 */
public class InvalidCategoryException extends Exception {

   public InvalidCategoryException(String category) {
      // The category goes into the message as passed, so null shows as "null".
      super("Invalid category: " + category);
   }
}
