/*
 * Declares a class with no fields or methods.
 */
package org.alvetro.ruth.modifiedCloud;

public class Institution{
}
