package com.draderex.kvcore.api;

/**
 * Creates checkers.
 */
public interface Factory {

	/**
	 * Returns a checker that still has to be opened before it can update or scan.
	 */
	KVChecker createKVChecker();

}
