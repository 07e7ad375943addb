/*
 * Holds three permission name strings as constants in a nested permission class, with the same
 * values as the other Manifest classes here.
 */
package com.Company.ProductName;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.cyrelix.gqlton.permission.C2D_MESSAGE";
        public static final java.lang.String RECEIVE = "com.amazon.device.messaging.permission.RECEIVE";
        public static final java.lang.String RECEIVE_ADM_MESSAGE = "com.cyrelix.gqlton.permission.RECEIVE_ADM_MESSAGE";
    }
}
