// Stand-in for the StartApp SDK, an ad service that is not rebuilt here.
package com.startapp.sdk.adsbase;

public class Ad {
}
