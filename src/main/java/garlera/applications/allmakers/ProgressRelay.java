/*
 * Forwards each callback to the main loop handler as a RelayRunnable carrying a message code and
 * an integer. a posts code 3, c posts code 1, and b posts code 3 for 256 and code 2 for any other
 * value.
 */
package garlera.applications.allmakers;

// Callback that posts its results to the main loop.
public final class ProgressRelay implements com.google.a.a.a.m
{
	public String title;
	public String detail;

	final DialogManager owner;
	
	public ProgressRelay(DialogManager caller)
	{
		owner = caller;
	}

	private void postMessage(final int what, final int arg1)
	{
		// Posting runs the work on the handler's thread rather than the caller's.
		MainGarleRaClass.mainLoopHandler.post(new RelayRunnable(this, what, arg1));
	}
	
	@Override public final void a(int pos)
	{
		postMessage(3, pos);
	}

	@Override public final void b(int i)
	{
		if (i == 256)
			postMessage(3, i);
		else
			postMessage(2, i);
	}

	@Override public final void c(int what)
	{
		postMessage(1, what);
	}
}
