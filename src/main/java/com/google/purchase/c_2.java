package com.google.purchase;

/**
 * The QPay listener: a(code) gives a pay result, b(code) the init result.
 */
public interface c_2 {
	void a(int code);

	void b(int code);
}
