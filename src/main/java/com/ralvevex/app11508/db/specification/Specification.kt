/*
 * Empty marker type that query specifications such as RealmSpecification extend.
 */
package com.ralvevex.app11508.db.specification

interface Specification
