/*
 * Declares an empty class with no fields and no methods.
 */
package ads;

public class AdPlaceholder {
}
