/*
 * Declares an empty package-private final class with no members.
 */
package game;

final class ReservedA {
}
