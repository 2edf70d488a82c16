/*
 * Declares an empty package-private class with no members or behaviour.
 */
package net.britelix.app.ui;

class EmptyPlaceholder {
}
