// Stand-in for Google Mobile Ads (play-services-ads): not served here; only the members this app calls.
// Named only as the key of the request's network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
