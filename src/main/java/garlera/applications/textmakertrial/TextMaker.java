package garlera.applications.textmakertrial;

import android.os.Bundle;

import garlera.applications.allmakers.MainGarleRaClass;
import garlera.applications.filemanager.CloudAppKeys;
import garlera.applications.filemanager.CloudServiceConfig;
import garlera.applications.filemanager.remote.RemoteStorageConfig;

// activity of TextMaker trial; configures MainGarleRaClass for this application
public class TextMaker extends MainGarleRaClass {

    // application initialization
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initialize settings
        APPLIB = "tmlib";
        // These are assigned before super.onCreate runs. Moving them after it leaves them unset
        // while the base class initializes.
        mAppName = "garlera.applications.textmakertrial";
        appNameShort = "tm";
        appVersion = 12;

        // initialize base functionality
        super.onCreate(savedInstanceState);

        // instantiate application controller
        apc = new TextMakerMain(guiClass);

        // keys of the online storage services used by the file manager
        CloudAppKeys.appKey = "YOUR_APP_KEY";
        // Static keys read by the file manager classes. They are assigned again on every onCreate.
        CloudAppKeys.appSecret = "YOUR_APP_SECRET";
        CloudServiceConfig.appId = "YOUR_SERVICE_APP_ID";
        CloudServiceConfig.appSecret = "YOUR_SERVICE_APP_SECRET";
        RemoteStorageConfig.clientId = "YOUR_CLIENT_ID";
    }
}
