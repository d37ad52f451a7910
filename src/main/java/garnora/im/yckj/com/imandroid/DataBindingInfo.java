/*
 * Declares an empty public class with no fields or methods.
 */
package garnora.im.yckj.com.imandroid;

public class DataBindingInfo {
}
