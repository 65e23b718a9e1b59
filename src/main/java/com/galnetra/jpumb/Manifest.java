package com.galnetra.jpumb;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE="com.galnetra.jpumb.permission.C2D_MESSAGE";
    }

}
