/*
 * An empty class with no fields or methods.
 */
package com.solnonia.core;

public class PublicConfig
{
}
