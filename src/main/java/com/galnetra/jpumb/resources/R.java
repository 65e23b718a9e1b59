package com.galnetra.jpumb.resources;

public final class R {
    public static final class drawable {
        public static final int notification_large_icon=0x7f05001f;
        public static final int notification_small_icon=0x7f050020;
    }
}
