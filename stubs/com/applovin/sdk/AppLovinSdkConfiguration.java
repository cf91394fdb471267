// Stand-in for the AppLovin SDK (not served here): the configuration handed to the init callback.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
