// Stand-in for Fetch2's Error (com.tonyodev.fetch2, an enum there): why a download failed; here it
// carries the failure's text, which toString gives.
package com.tonyodev.fetch2;

public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
