// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.openadsdk.preload.geckox.statistic.model;

import com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.StatisticModel.PackageStatisticModel.DownloadFailRecords;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// One channel's results through the patch and full-package steps.
public class ChannelStatisticModel {
    public boolean patchSuccess;
    public long patchTime;
    public String patchErrorMessage;
    public boolean patchDownloadSuccess;
    public long patchDownloadTime;
    public long patchDownloadRecordTime;
    public List<DownloadFailRecords> patchDownloadFailRecords = new ArrayList<>();
    public String patchUrl;
    public long patchId;
    public boolean patchProcessSuccess;
    public long patchProcessTime;
    public String patchProcessErrorMessage;
    public long patchVerifyTime;
    public boolean patchApplySuccess;
    public long patchApplyTime;
    public String patchApplyErrorMessage;
    public boolean fullDownloadSuccess;
    public long fullDownloadTime;
    public long fullDownloadRecordTime;
    public List<DownloadFailRecords> fullDownloadFailRecords = new ArrayList<>();
    public String fullPackageUrl;
    public long fullPackageId;
    public boolean fullPackageSuccess;
    public long fullPackageTime;
    public String fullPackageErrorMessage;
    public boolean fullVerifySuccess;
    public long fullVerifyTime;
    public String fullVerifyErrorMessage;
    public JSONObject appInfo;
    public String channel;
    public String accessKey;
    public String groupName;
}
