// Stand-in for an outside service the Pangle ad SDK reads (com.external.sdk): not served here; only the members its fragments call.
package com.external.sdk.core.api.service;

public class ExternalProvider {

    private static final ExternalProvider instance = new ExternalProvider();

    public static ExternalProvider getInstance() {
        return instance;
    }

    // No outside service is bound here, so it has no value to give.
    public String getValue() {
        return null;
    }
}
