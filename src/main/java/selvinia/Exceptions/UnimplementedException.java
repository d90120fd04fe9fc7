package selvinia.Exceptions;

/**
 * Thrown by a chart whose tolerance drawing is not implemented.
 */
public class UnimplementedException extends Exception {
}
