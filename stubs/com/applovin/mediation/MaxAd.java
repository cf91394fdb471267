// Stand-in for the AppLovin SDK (not served here): an ad handed to MaxAdListener callbacks.
package com.applovin.mediation;

public class MaxAd {
}
