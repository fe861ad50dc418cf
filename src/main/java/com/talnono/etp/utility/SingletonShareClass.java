package com.talnono.etp.utility;

import java.util.List;

/**
 * Holds the tracking point list while one screen hands it to the next.
 */
public class SingletonShareClass {

    public static List<?> sharedList;

    public static List<?> getSharedList() {
        return sharedList;
    }

    public static void setSharedList(List<?> list) {
        sharedList = list;
    }
}
