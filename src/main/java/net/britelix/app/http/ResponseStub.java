/*
 * Declares an empty package-private class with no fields or methods.
 */
package net.britelix.app.http;

class ResponseStub {}
