package garlera.applications.allmakers;

// Hands a licence callback to the dialog manager on the main loop.
final class RelayRunnable implements Runnable
{
	final ProgressRelay relay;
	final int what;
	final int arg1;

	RelayRunnable(ProgressRelay relay, int what, int arg1)
	{
		this.relay = relay;
		this.what = what;
		this.arg1 = arg1;
	}

	@Override public final void run()
	{
		relay.owner.relayResult(relay, what, arg1);
	}
}
