/*
 * Generic single-method interface, so a lambda can supply an R value.
 */
package app.supply;

public interface ValueSupplier<R> {
    R provide();
}
