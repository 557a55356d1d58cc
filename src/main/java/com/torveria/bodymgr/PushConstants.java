/*
 * Holds push constants; the nested Permission class names one permission string.
 */
package com.torveria.bodymgr;

public final class PushConstants {

    public static final class Permission {
        public static final String SINA_PUSH = "com.sina.push.demo.permission.SINA_PUSH";
    }

}
