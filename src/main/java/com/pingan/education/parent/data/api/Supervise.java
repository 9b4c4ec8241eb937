/*
 * Posts a supervise action on behalf of the currently supervised child to "/app/common/supervise"
 * on the parent host, returning a result string in Entity. Field initializers take the parent id
 * from UserCenter and the child id from SwitchChildManager. The constructor then looks that child
 * up to fill its name, corp id and class id, and parses the numeric arguments. build() sends all
 * @ApiParam fields as a JSON body.
 */
package com.pingan.education.parent.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.user.UserCenter;
import com.pingan.education.utils.CommonUtils;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class Supervise extends BaseApi<GenericResp<Supervise.Entity>> {
    @ApiParam
    private String parentId = UserCenter.getUserInfo().getPersonId();

    /**
     * 被督导的孩子id
     */
    @ApiParam
    private String childId = SwitchChildManager.getInstance().getSuperviseChildId();

    /**
     * 被督导的孩子名字
     */
    @ApiParam
    private String childName;

    /**
     * 家长角色父母
     */
    @ApiParam
    private String role;

    @ApiParam
    private String name;

    @ApiParam
    private int type;

    @ApiParam
    private long corpId;

    @ApiParam
    private long bizId;

    @ApiParam
    private String classId;

    @ApiParam
    private long rootId;

    /**
     * Field initializers run before this body, so childId is already set when it is passed to
     * UserCenter.getChildInfo. The class id comes from the first entry of the child's class list,
     * so that list must be non-empty, or get(0) throws IndexOutOfBoundsException.
     */
    public Supervise(String role, String name, String type, String id, String rootId) {
        // This local corpId shadows the long field; it holds the child's raw string value, which
        // is parsed into this.corpId below.
        String corpId = UserCenter.getChildInfo(childId).getCorpId();
        this.childName = UserCenter.getChildInfo(childId).getPersonName();
        this.role = role;
        this.name = name;
        // type, id and rootId arrive as strings and are converted here; id is stored as bizId.
        this.type = CommonUtils.stringToInt(type);
        this.corpId = CommonUtils.stringToLong(corpId);
        this.bizId = CommonUtils.stringToLong(id);
        this.classId = UserCenter.getChildInfo(childId).getClassInfoList().get(0).getClassId();
        this.rootId = CommonUtils.stringToLong(rootId);
    }
    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api api = createApi(Api.class);
        return api.of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PARENT, "/app/common/supervise"), getJsonBody());
    }

    public static class Entity {

        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token,
                                         @Url String url,
                                         @Body RequestBody body);
    }
}
