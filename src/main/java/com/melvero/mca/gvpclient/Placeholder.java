/*
 * Public final class with no fields, methods or constructors.
 */
package com.melvero.mca.gvpclient;

public final class Placeholder {
}
