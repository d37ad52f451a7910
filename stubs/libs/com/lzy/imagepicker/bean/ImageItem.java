// Stand-in for com.lzy.imagepicker.bean.ImageItem (com.lzy.widget:imagepicker is not served): one picked image.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
