/*
 * Part of the backend stand-in (see BackendServer): the user centre under HOST_LOGIN ("/user"):
 * server time, school search, captcha image, SMS codes, phone check, sign-in, token refresh,
 * profile and sign-out (the app's user/data/api and portal/base/data/remote/api/SchoolList).
 *
 * Sign-in is a sign-in service: the app RSA-encrypts account passwords with a public key
 * (core/http/api/ApiParseFactory) whose private half nobody has, so this plain stand-in cannot
 * read them. It knows the seeded accounts and accepts an account login by account name alone
 * (personCode, or phone number, within the school when a corpId is sent). SMS-code logins are
 * checked against the code it issued; a captcha, when one is sent, against the one it drew.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

public class UserCenterModule {

    static final String PREFIX = "/user";

    /** Codes the app's ApiErrorHandler reads: "-4" means the session is over. */
    static final String CODE_TOKEN_INVALID = "-4";
    static final String CODE_NO_ACCOUNT = "300001001";
    static final String CODE_BAD_CAPTCHA = "300001003";
    static final String CODE_BAD_SMS_CODE = "300001004";
    static final String CODE_BAD_REQUEST = "300001000";

    /** Login.loginType values. */
    static final int LOGIN_TYPE_ACCOUNT = 0;
    static final int LOGIN_TYPE_SMS_CODE = 1;
    /** SmsCodeGet.TYPE_SMS_CODE_LOG_IN. */
    static final int SMS_BIZ_LOGIN = 0;
    static final int IDENTITY_PARENT = 2;

    private static final String[] IDENTITY_NAMES = {"Teacher", "Student", "Parent"};
    private static final String[] SEX_NAMES = {"", "Male", "Female"};
    private static final long TOKEN_LIFE_MS = 7L * 24 * 3600 * 1000;

    private final Store store;

    public UserCenterModule(Store store) {
        this.store = store;
    }

    public void register(BackendServer server) {
        server.route("GET", PREFIX + "/usercenter/datetime/getGlobalTimestamp", this::globalTimestamp);
        server.route("GET", PREFIX + "/app/usercenter/getCorpList", this::corpList);
        server.route("GET", PREFIX + "/usercenter/captcha/get", this::captcha);
        server.route("GET", PREFIX + "/usercenter/smscode/send", this::smsCodeSend);
        server.route("GET", PREFIX + "/app/usercenter/checkPhoneNum", this::checkPhoneNum);
        server.route("POST", PREFIX + "/app/usercenter/login", this::login);
        server.route("GET", PREFIX + "/app/usercenter/refreshToken", this::refreshToken);
        server.route("GET", PREFIX + "/app/usercenter/getPersonDetail", this::personDetail);
        server.route("GET", PREFIX + "/app/usercenter/logout", this::logout);
    }

    // GetGlobalTimeStamp: body is the server time in ms.
    void globalTimestamp(Call c) throws IOException {
        c.ok(System.currentTimeMillis());
    }

    // SchoolList: pageNO (from 1), pageSize, searchText -> {list: [{corpId, corpName}]}.
    void corpList(Call c) throws IOException {
        String text = c.query("searchText");
        int pageNo = Math.max(1, c.queryInt("pageNO", 1));
        int pageSize = Math.max(1, c.queryInt("pageSize", 10));
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject school : store.all("schools")) {
            String name = Store.str(school, "corpName");
            if (text == null || (name != null && name.toLowerCase().contains(text.toLowerCase()))) {
                matches.add(school);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < matches.size() && i < pageNo * pageSize; i++) {
            JsonObject school = new JsonObject();
            school.addProperty("corpId", Store.str(matches.get(i), "corpId"));
            school.addProperty("corpName", Store.str(matches.get(i), "corpName"));
            list.add(school);
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        c.ok(body);
    }

    // Captcha image for ?userName= (and corpId=): a new 4-character code drawn into a PNG.
    void captcha(Call c) throws IOException {
        String text = store.issueCaptcha(c.query("userName"));
        c.send(200, "image/png", drawCaptcha(text));
    }

    // SmsCodeGet: bizType, phoneNum, optional captcha -> true once the code is "sent".
    void smsCodeSend(Call c) throws IOException {
        String phone = c.query("phoneNum");
        String captcha = c.query("captcha");
        if (phone == null || phone.isEmpty() || c.query("bizType") == null) {
            c.fail(CODE_BAD_REQUEST, "Phone number and business type are required");
            return;
        }
        if (captcha != null && !captcha.isEmpty() && !store.useCaptcha(phone, captcha)) {
            c.fail(CODE_BAD_CAPTCHA, "Wrong image code");
            return;
        }
        store.issueSmsCode(phone, c.queryInt("bizType", SMS_BIZ_LOGIN));
        c.ok(true);
    }

    // PhoneCheck: phoneNum -> true when an account has this phone bound.
    void checkPhoneNum(Call c) throws IOException {
        c.ok(store.find("persons", "phoneNum", c.query("phoneNum")) != null);
    }

    // Login (JSON body) -> GenericResp<LoginEntity>, the new token in response header "token".
    void login(Call c) throws IOException {
        JsonObject req = c.json();
        int loginType = Store.integer(req, "loginType", LOGIN_TYPE_ACCOUNT);
        String userName = Store.str(req, "userName");
        String password = Store.str(req, "password");
        String corpId = Store.str(req, "corpId");
        String captcha = Store.str(req, "captcha");
        String userId = Store.str(req, "userId");
        if (userName == null || userName.isEmpty()) {
            c.fail(CODE_BAD_REQUEST, "Account is required");
            return;
        }
        if (captcha != null && !captcha.isEmpty() && !store.useCaptcha(userName, captcha)) {
            c.fail(CODE_BAD_CAPTCHA, "Wrong image code");
            return;
        }
        if (loginType == LOGIN_TYPE_SMS_CODE && !store.useSmsCode(userName, SMS_BIZ_LOGIN, password)) {
            c.fail(CODE_BAD_SMS_CODE, "Wrong SMS code");
            return;
        }
        // The app asks for {2} from the parent sign-in and {1} from the school sign-in (teacher or
        // student): the accounts of that side that the name (or phone) names.
        boolean parentSide = false;
        JsonElement wanted = req.get("loginIdentityList");
        if (wanted != null && wanted.isJsonArray()) {
            for (JsonElement e : wanted.getAsJsonArray()) {
                parentSide |= e.getAsInt() == IDENTITY_PARENT;
            }
        }
        List<JsonObject> persons = new ArrayList<>();
        for (JsonObject p : store.all("persons")) {
            boolean named = loginType == LOGIN_TYPE_SMS_CODE
                    ? userName.equals(Store.str(p, "phoneNum"))
                    : userName.equals(Store.str(p, "personCode")) || userName.equals(Store.str(p, "phoneNum"));
            boolean inCorp = corpId == null || corpId.isEmpty() || corpId.equals(Store.str(p, "corpId"));
            boolean side = (Store.integer(p, "identity", -1) == IDENTITY_PARENT) == parentSide;
            boolean user = userId == null || userId.isEmpty() || userId.equals(Store.str(p, "userId"));
            if (named && inCorp && side && user) {
                persons.add(p);
            }
        }
        if (persons.isEmpty()) {
            c.fail(CODE_NO_ACCOUNT, "Wrong account or password");
            return;
        }
        JsonObject person = persons.get(0);
        JsonArray identityList = new JsonArray();
        for (JsonObject p : persons) {
            identityList.add(loginInfo(p));
        }
        JsonObject body = new JsonObject();
        body.add("identityList", identityList);
        body.add("childList", childList(person));
        body.addProperty("needUpdatePassword", Store.bool(person, "needUpdatePassword"));
        c.responseHeader("token", store.openSession(Store.str(person, "personId")));
        c.ok(body);
    }

    // TokenRefresh: header token -> {token, expireAt, needUpdatePassword}. The old token stays
    // valid too, so calls already under way with it are still answered.
    void refreshToken(Call c) throws IOException {
        JsonObject person = store.sessionPerson(c.token());
        if (person == null) {
            c.fail(CODE_TOKEN_INVALID, "Your sign-in has expired, please sign in again");
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("token", store.openSession(Store.str(person, "personId")));
        body.addProperty("expireAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + TOKEN_LIFE_MS)));
        body.addProperty("needUpdatePassword", Store.bool(person, "needUpdatePassword"));
        c.ok(body);
    }

    // GetPersonDetail: header token -> UserInfo of the signed-in person with classes and children.
    void personDetail(Call c) throws IOException {
        JsonObject person = store.sessionPerson(c.token());
        if (person == null) {
            c.fail(CODE_TOKEN_INVALID, "Your sign-in has expired, please sign in again");
            return;
        }
        JsonObject info = userInfo(person);
        info.add("childList", childList(person));
        c.ok(info);
    }

    // Logout: ends the session of the header token.
    void logout(Call c) throws IOException {
        if (c.token() != null) {
            store.endSession(c.token());
        }
        c.ok(true);
    }

    // ---- shapes the app parses (user.data.entity.UserInfo, ClassInfo, LoginInfo)

    /** UserInfo: the person's own fields, its school's name and logo, and classInfoList. */
    JsonObject userInfo(JsonObject person) {
        JsonObject info = person.deepCopy();
        info.remove("classIds");
        info.remove("children");
        info.remove("needUpdatePassword");
        int identity = Store.integer(person, "identity", -1);
        int sex = Store.integer(person, "sex", 0);
        info.addProperty("identityName", identity >= 0 && identity < IDENTITY_NAMES.length ? IDENTITY_NAMES[identity] : "");
        info.addProperty("sexName", sex >= 0 && sex < SEX_NAMES.length ? SEX_NAMES[sex] : "");
        JsonObject school = store.find("schools", "corpId", Store.str(person, "corpId"));
        info.addProperty("corpName", Store.str(school, "corpName"));
        info.addProperty("corpLogo", Store.str(school, "corpLogo"));
        info.add("classInfoList", classInfoList(person));
        return info;
    }

    /** ClassInfo list: the seeded classes the person belongs to, tagged with the person's id. */
    JsonArray classInfoList(JsonObject person) {
        JsonArray list = new JsonArray();
        JsonElement ids = person.get("classIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject clazz = store.find("classes", "classId", id.getAsString());
                if (clazz != null) {
                    JsonObject info = clazz.deepCopy();
                    info.addProperty("personId", Store.str(person, "personId"));
                    list.add(info);
                }
            }
        }
        return list;
    }

    /** A parent's children as UserInfo, each with the parent's relationType to that child. */
    JsonArray childList(JsonObject person) {
        JsonArray list = new JsonArray();
        JsonElement children = person.get("children");
        if (children != null && children.isJsonArray()) {
            for (JsonElement e : children.getAsJsonArray()) {
                JsonObject link = e.getAsJsonObject();
                JsonObject child = store.person(Store.str(link, "personId"));
                if (child != null) {
                    JsonObject info = userInfo(child);
                    info.addProperty("relationType", Store.integer(link, "relationType", PortalpModule.RELATION_OTHER));
                    list.add(info);
                }
            }
        }
        return list;
    }

    /** LoginInfo: one identity the signed-in account holds. */
    JsonObject loginInfo(JsonObject person) {
        JsonObject info = new JsonObject();
        int identity = Store.integer(person, "identity", -1);
        info.addProperty("identity", identity);
        info.addProperty("identityName", identity >= 0 && identity < IDENTITY_NAMES.length ? IDENTITY_NAMES[identity] : "");
        for (String field : new String[]{"personId", "personName", "personCode", "phoneNum", "userId", "corpId"}) {
            info.addProperty(field, Store.str(person, field));
        }
        info.addProperty("corpName", Store.str(store.find("schools", "corpId", Store.str(person, "corpId")), "corpName"));
        return info;
    }

    static byte[] drawCaptcha(String text) throws IOException {
        int w = 120;
        int h = 44;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xF2F4F7));
        g.fillRect(0, 0, w, h);
        Random random = new Random();
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + random.nextInt(80), 150 + random.nextInt(80), 150 + random.nextInt(80)));
            g.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(random.nextInt(90), random.nextInt(90), 60 + random.nextInt(120)));
            g.drawString(String.valueOf(text.charAt(i)), 10 + i * 27, 32 + random.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
