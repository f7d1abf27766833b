/*
 * Empty class; Stats takes it as a constructor parameter type.
 */
package unnamed;

final class Placeholder3 {
}
