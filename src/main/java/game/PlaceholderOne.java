/*
 * Declares an empty package-private class with no fields or methods.
 */
package game;

final class PlaceholderOne {
}
