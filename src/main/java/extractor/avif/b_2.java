/*
 * Empty interface carrying the D_2 annotation; it declares no members.
 */
package extractor.avif;

import V1.D_2;

@D_2
public interface b_2 {}
