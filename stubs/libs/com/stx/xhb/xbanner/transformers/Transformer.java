// Stand-in for XBanner's com.stx.xhb.xbanner.transformers.Transformer (com.xhb:xbanner is not served): the page
// animations; only Default (the ViewPager's own slide) is used.
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    Default
}
