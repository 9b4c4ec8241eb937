/*
 * Declares an empty public class with no fields or methods.
 */
package xueyuan.pingan.com.toaar;

public class Pragma {
}
