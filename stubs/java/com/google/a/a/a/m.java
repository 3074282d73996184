// Stand-in for the callback interface of the licensing library, which no registry serves.
package com.google.a.a.a;

public interface m
{
	void a(int reason);

	void b(int reason);

	void c(int errorCode);
}
