package garlera.applications.filemanager;

// Keys of the online storage service, set by the application at its start.
public final class CloudAppKeys
{
	public static String appKey;
	public static String appSecret;
}
