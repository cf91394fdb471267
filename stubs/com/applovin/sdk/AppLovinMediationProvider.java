// Stand-in for the AppLovin SDK (not served here): the mediation provider names the app uses.
package com.applovin.sdk;

public final class AppLovinMediationProvider {
    public static final String MAX = "max";

    private AppLovinMediationProvider() {}
}
