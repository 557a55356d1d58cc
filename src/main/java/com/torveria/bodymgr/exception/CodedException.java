/*
 * Checked exception that carries an integer code; the message is built from that code, so code
 * 1001 reads "error 1001".
 */
package com.torveria.bodymgr.exception;

/**
 * 带错误码的异常: 1000 应答为空, 1001 会话失效, 1002 失败但没有错误码, 1003 应答不是 JSON,
 * 其他为服务器的错误码.
 */
public class CodedException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errorCode;

	public CodedException(int errorCode) {
		super("error " + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
