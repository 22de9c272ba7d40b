// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.openadsdk.preload.geckox.model;

public interface UpdatePackage {

    String getChannel();

    String getAccessKey();

    String getGroupName();

    Package getFullPackage();

    Package getPatch();

    interface Package {
        long getId();
    }
}
