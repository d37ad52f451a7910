package garnora.im.yckj.com.imandroid.entity.testbannerdata;

/**
 * Has no fields or methods.
 */
public class ImagesBean {

}
