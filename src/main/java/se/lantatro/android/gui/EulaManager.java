/*
 * Declares a class with no fields or methods beyond the default constructor.
 */
package se.lantatro.android.gui;

public class EulaManager
{
}
