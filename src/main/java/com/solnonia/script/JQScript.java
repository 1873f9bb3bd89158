/*
 * Declares an empty class in the script package with no members.
 */
package com.solnonia.script;

public class JQScript {
}
