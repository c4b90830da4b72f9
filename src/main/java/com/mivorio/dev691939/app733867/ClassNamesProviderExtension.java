/*
 * Extends ClassNamesProvider without adding any method of its own.
 */
package com.mivorio.dev691939.app733867;

public interface ClassNamesProviderExtension extends ClassNamesProvider {
}
