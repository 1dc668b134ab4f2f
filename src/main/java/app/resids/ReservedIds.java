/*
 * Declares an empty final class with no fields, methods or constants.
 */
package app.resids;

public final class ReservedIds {
}
