/*
 * Declares an interface that has no methods or constants.
 */
package se.lantatro.android.gui;

public interface EulaInterface
{	
}
