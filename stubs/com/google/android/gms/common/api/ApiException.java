// Stand-in for the Google services' API failure: the exception a failed task carries, e.g. a
// cancelled sign-in.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
