/*
 * Unit of work whose run method may throw any exception to its caller.
 */
package com.torveria.bodymgr.service;

public interface ThrowingTask {
	void run() throws Exception;
}
