// Stand-in for Facebook Audience Network (audience-network-sdk): not served here; only the members this app calls.
package com.facebook.ads;

public interface Ad {
}
