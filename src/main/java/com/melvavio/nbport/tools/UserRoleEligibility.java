/*
 * Holds the outcome of a role eligibility check as an immutable status, a message and three
 * per-role flags. The factory methods build either an AVAILABLE result with chosen flags, or a
 * NOT_REGISTERED or UNKNOWN result with every flag false. The is-accessors gate the raw flags: the
 * driver check needs AVAILABLE status, and the cargo and guest checks each also need the driver
 * check to pass.
 */
package com.melvavio.nbport.tools;

public final class UserRoleEligibility {

    public enum Status {
        AVAILABLE,
        NOT_REGISTERED,
        UNKNOWN
    }

    public final Status status;
    public final String message;

    public final boolean driverAllowed;
    public final boolean cargoAllowed;
    public final boolean guestAllowed;

    public UserRoleEligibility(Status status,
                               String message,
                               boolean driverAllowed,
                               boolean cargoAllowed,
                               boolean guestAllowed) {
        this.status = status;
        this.message = message;
        this.driverAllowed = driverAllowed;
        this.cargoAllowed = cargoAllowed;
        this.guestAllowed = guestAllowed;
    }

    public static UserRoleEligibility available() {
        return of(true, true, true);
    }

    public static UserRoleEligibility of(boolean driverAllowed,
                                         boolean cargoAllowed,
                                         boolean guestAllowed) {
        // The message of a result built here is the literal text AVAILABLE.
        return new UserRoleEligibility(Status.AVAILABLE, "AVAILABLE", driverAllowed, cargoAllowed, guestAllowed);
    }

    public static UserRoleEligibility notRegistered(String message) {
        return new UserRoleEligibility(Status.NOT_REGISTERED, message, false, false, false);
    }

    public static UserRoleEligibility unknown(String message) {
        return new UserRoleEligibility(Status.UNKNOWN, message, false, false, false);
    }

    public boolean isAvailable() {
        return status == Status.AVAILABLE;
    }

    public boolean isDriverAllowed() {
        return isAvailable() && driverAllowed;
    }

    public boolean isCargoAllowed() {
        // Cargo also needs the driver check, so of(false, true, true) reports isCargoAllowed false
        // even though cargoAllowed is true; isGuestAllowed behaves the same way.
        return isDriverAllowed() && cargoAllowed;
    }

    public boolean isGuestAllowed() {
        return isDriverAllowed() && guestAllowed;
    }
}
