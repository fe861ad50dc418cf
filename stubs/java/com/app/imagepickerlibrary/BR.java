// Stand-in for com.app.imagepickerlibrary.BR (an image picker library that no registry serves; BR is generated
// by the data-binding compiler): the bindable property ids its in-tree binder mapper names.
package com.app.imagepickerlibrary;

public class BR {
    public static final int _all = 0;
    public static final int clickHandler = 1;
    public static final int clickListener = 2;
    public static final int folder = 3;
    public static final int image = 4;
}
