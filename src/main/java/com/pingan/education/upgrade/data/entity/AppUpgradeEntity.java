/*
 * Holds the upgrade-info body returned by AppUpgradeQuery: the target version as a string, an
 * integer upgrade type, description text, and a download URL and key. Each value is exposed both
 * as a public field and through a getter.
 */
package com.pingan.education.upgrade.data.entity;

public class AppUpgradeEntity {
    public String versionCode;
    public int upgradeType;
    public String description;
    public String downloadUrl;
    public String downloadKey;

    public String getDescription() {
        return description;
    }

    public String getDownloadKey() {
        return downloadKey;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
