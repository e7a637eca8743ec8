/*
 * Adds nothing to Repository; a concrete type for features needing only the base storage.
 */
package com.baidu.navisdk.b4nav.framework.repository;

public class DefaultRepository extends Repository {
}
