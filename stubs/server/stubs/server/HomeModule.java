/*
 * Part of the backend stand-in (see BackendServer): the "home" service under HOST ("/home"): the
 * app version check (upgrade/data/api/AppUpgradeQuery), answered from the seeded "versions".
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.io.IOException;

public class HomeModule {

    static final String PREFIX = "/home";

    /** AppUpgradePresenter.UPDATE_TYPE_IGNORE: nothing newer. */
    static final int UPDATE_TYPE_NONE = 0;

    private final Store store;

    public HomeModule(Store store) {
        this.store = store;
    }

    public void register(BackendServer server) {
        server.route("GET", PREFIX + "/app/version/upgrade/queryVersionUpgradeInfo", this::versionUpgrade);
    }

    // AppUpgradeQuery: apkType, appType, versionCode -> AppUpgradeEntity. The newest seeded version
    // for the app and apk type is offered when it is newer than the caller's; otherwise upgradeType 0.
    void versionUpgrade(Call c) throws IOException {
        int appType = c.queryInt("appType", 0);
        int apkType = c.queryInt("apkType", 0);
        String current = c.query("versionCode");
        JsonObject newest = null;
        for (JsonObject v : store.all("versions")) {
            if (Store.integer(v, "appType", -1) == appType && Store.integer(v, "apkType", -1) == apkType
                    && (newest == null || compareVersions(Store.str(v, "versionCode"), Store.str(newest, "versionCode")) > 0)) {
                newest = v;
            }
        }
        JsonObject body = new JsonObject();
        if (newest != null && current != null && compareVersions(Store.str(newest, "versionCode"), current) > 0) {
            body.addProperty("versionCode", Store.str(newest, "versionCode"));
            body.addProperty("upgradeType", Store.integer(newest, "upgradeType", UPDATE_TYPE_NONE));
            body.addProperty("description", Store.str(newest, "description"));
            body.addProperty("downloadUrl", Store.str(newest, "downloadUrl"));
            body.addProperty("downloadKey", Store.str(newest, "downloadKey"));
        } else {
            body.addProperty("versionCode", current);
            body.addProperty("upgradeType", UPDATE_TYPE_NONE);
            body.addProperty("description", "");
        }
        c.ok(body);
    }

    /** Compares dotted versions number by number ("1.10.0" > "1.9.2"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
