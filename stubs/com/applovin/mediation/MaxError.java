// Stand-in for the AppLovin SDK (not served here): the error handed to a failed load or display.
package com.applovin.mediation;

public class MaxError {
}
