/*
 * Marker interface with no members whose Restriction annotation limits it to library scope.
 */
package app.annotations;

import annotation.Restriction;

@Restriction(Restriction.Scope.LIBRARY)
public interface LibraryMarker {}
