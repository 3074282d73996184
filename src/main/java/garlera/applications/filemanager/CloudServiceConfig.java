package garlera.applications.filemanager;

// Keys of the cloud service, set by the application at its start.
public final class CloudServiceConfig
{
	public static String appId;
	public static String appSecret;
}
