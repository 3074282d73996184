package garlera.applications.filemanager.remote;

// Client id of the remote storage, set by the application at its start.
public final class RemoteStorageConfig
{
	public static String clientId;
}
