/*
 * An empty class, used by SoundPromptHandler only as a constructor parameter type.
 */
package game;

final class PlaceholderTwo {
}
