/*
 * An empty interface that declares no methods, so implementing it requires nothing.
 */
package com.zl.properties;

public interface ICall {
}
