/*
 * Declares an empty public class with no fields or methods.
 */
package se.lantatro.acesremain.update;

public class AcesRemainUpdater {
}
