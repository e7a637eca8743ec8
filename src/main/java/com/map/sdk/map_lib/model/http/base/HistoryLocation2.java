/*
 * Empty class with no fields, constructors beyond the default, or methods.
 */
package com.map.sdk.map_lib.model.http.base;

public class HistoryLocation2 {
}
