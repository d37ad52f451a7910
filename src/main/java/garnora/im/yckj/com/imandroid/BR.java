/*
 * Holds a single binding-resource constant, _all, fixed at zero.
 */
package garnora.im.yckj.com.imandroid;

public class BR {
  public static final int _all = 0;
}
