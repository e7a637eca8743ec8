/*
 * Declares three role categories that carry no values or behaviour of their own.
 */
package com.melvavio.nbport.tools;

public enum UserRoleCategory {
    DRIVER_SIDE,
    NON_DRIVER_SIDE,
    VISITOR
}
