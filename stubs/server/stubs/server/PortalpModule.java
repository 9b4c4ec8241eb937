/*
 * Part of the backend stand-in (see BackendServer): the user centre's account calls of the parent
 * sign-in screens (portalp) under HOST_LOGIN ("/user"): guardian registration in three steps
 * (portal/register/RegisterApi), password reset by SMS code (ResetPwdNotLoginApi, PwReset), the
 * first-login password (ResetPwdFirstLoginApi, PwNew) and binding a new phone (PhoneBind). The
 * teacher/student screens call the same paths with the same fields.
 *
 * Registration keeps a "registrations" record a request id: step 1 checks the SMS code sent to the
 * phone and opens it, step 2 creates the parent account (identity 2) with that phone, step 3 binds
 * a seeded student (by student number and name) to the parent, as a child with the chosen
 * relation. A signed-in parent (token) binds a child the same way without a request id. Passwords
 * arrive RSA-encrypted (see UserCenterModule) and are not kept: the sign-in stand-in does not read
 * them.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.UUID;

public class PortalpModule {

    static final String PREFIX = UserCenterModule.PREFIX;

    static final String CODE_NO_REGISTRATION = "300002001";
    static final String CODE_PHONE_TAKEN = "300002002";
    static final String CODE_NO_STUDENT = "300002003";

    /** SmsCodeGet biz types: sign-in (also registration), phone binding, password reset. */
    static final int SMS_BIZ_LOGIN = 0;
    static final int SMS_BIZ_BIND_PHONE = 1;
    static final int SMS_BIZ_RESET_PW = 2;

    static final int IDENTITY_STUDENT = 1;
    static final int IDENTITY_PARENT = 2;
    /** ParentRelationEnum.OTHER. */
    static final int RELATION_OTHER = 6;

    private final Store store;

    public PortalpModule(Store store) {
        this.store = store;
    }

    public void register(BackendServer server) {
        server.route("POST", PREFIX + "/app/usercenter/registerGuardian", this::registerGuardian);
        server.route("POST", PREFIX + "/app/usercenter/resetPasswordNoLogin", this::resetPasswordNoLogin);
        server.route("POST", PREFIX + "/app/usercenter/resetPasswordByFirstLogin", this::resetPasswordByFirstLogin);
        server.route("POST", PREFIX + "/app/usercenter/bindPhone", this::bindPhone);
    }

    // RegisterApi: step 1 (phoneNum, verCode), 2 (requestId, password), 3 (requestId or token,
    // studentNo, studentName, studentRelation) -> {requestId}.
    void registerGuardian(Call c) throws IOException {
        JsonObject req = c.json();
        int step = Store.integer(req, "step", 0);
        String requestId = Store.str(req, "requestId");
        synchronized (store) {
            if (step == 1) {
                String phone = Store.str(req, "phoneNum");
                if (isEmpty(phone)) {
                    c.fail(UserCenterModule.CODE_BAD_REQUEST, "Phone number is required");
                    return;
                }
                if (parentByPhone(phone) != null) {
                    c.fail(CODE_PHONE_TAKEN, "This phone number is already registered, please sign in");
                    return;
                }
                if (!store.useSmsCode(phone, SMS_BIZ_LOGIN, Store.str(req, "verCode"))) {
                    c.fail(UserCenterModule.CODE_BAD_SMS_CODE, "Wrong SMS code");
                    return;
                }
                JsonObject registration = new JsonObject();
                registration.addProperty("requestId", UUID.randomUUID().toString().replace("-", ""));
                registration.addProperty("phoneNum", phone);
                store.list("registrations").add(registration);
                c.ok(requestIdBody(registration));
                return;
            }
            JsonObject registration = isEmpty(requestId) ? null : store.find("registrations", "requestId", requestId);
            if (step == 2) {
                if (registration == null) {
                    c.fail(CODE_NO_REGISTRATION, "Registration has expired, please start again");
                    return;
                }
                if (isEmpty(Store.str(req, "password"))) {
                    c.fail(UserCenterModule.CODE_BAD_REQUEST, "Password is required");
                    return;
                }
                if (Store.str(registration, "personId") == null) {
                    registration.addProperty("personId", newParent(Store.str(registration, "phoneNum")));
                }
                c.ok(requestIdBody(registration));
            } else if (step == 3) {
                JsonObject parent = registration != null ? store.person(Store.str(registration, "personId"))
                        : store.sessionPerson(c.token());
                if (parent == null) {
                    c.fail(CODE_NO_REGISTRATION, "Please register or sign in first");
                    return;
                }
                JsonObject child = student(Store.str(req, "studentNo"), Store.str(req, "studentName"));
                if (child == null) {
                    c.fail(CODE_NO_STUDENT, "No student has this number and name");
                    return;
                }
                bindChild(parent, Store.str(child, "personId"), relation(Store.str(req, "studentRelation")));
                JsonObject body = new JsonObject();
                body.addProperty("requestId", requestId);
                c.ok(body);
            } else {
                c.fail(UserCenterModule.CODE_BAD_REQUEST, "Unknown registration step");
            }
        }
    }

    // ResetPwdNotLoginApi / PwReset: phoneNum, phoneVerCode (biz type 2), password -> true.
    void resetPasswordNoLogin(Call c) throws IOException {
        JsonObject req = c.json();
        String phone = Store.str(req, "phoneNum");
        synchronized (store) {
            JsonObject person = isEmpty(phone) ? null : store.find("persons", "phoneNum", phone);
            if (person == null) {
                c.fail(UserCenterModule.CODE_NO_ACCOUNT, "No account has this phone number");
                return;
            }
            if (!store.useSmsCode(phone, SMS_BIZ_RESET_PW, Store.str(req, "phoneVerCode"))) {
                c.fail(UserCenterModule.CODE_BAD_SMS_CODE, "Wrong SMS code");
                return;
            }
            // A password chosen by its owner needs no first-login change any more.
            for (JsonObject p : store.all("persons")) {
                if (phone.equals(Store.str(p, "phoneNum"))) {
                    p.addProperty("needUpdatePassword", false);
                }
            }
            c.ok(true);
        }
    }

    // ResetPwdFirstLoginApi / PwNew: token, newPassword -> true; the first-login change is done.
    void resetPasswordByFirstLogin(Call c) throws IOException {
        JsonObject req = c.json();
        synchronized (store) {
            JsonObject person = store.sessionPerson(c.token());
            if (person == null) {
                c.fail(UserCenterModule.CODE_TOKEN_INVALID, "Your sign-in has expired, please sign in again");
                return;
            }
            if (isEmpty(Store.str(req, "newPassword"))) {
                c.fail(UserCenterModule.CODE_BAD_REQUEST, "Password is required");
                return;
            }
            person.addProperty("needUpdatePassword", false);
            c.ok(true);
        }
    }

    // PhoneBind: token, phoneNum, verCode (biz type 1), loginPassword -> true; the profile then
    // carries the new phone.
    void bindPhone(Call c) throws IOException {
        JsonObject req = c.json();
        String phone = Store.str(req, "phoneNum");
        synchronized (store) {
            JsonObject person = store.sessionPerson(c.token());
            if (person == null) {
                c.fail(UserCenterModule.CODE_TOKEN_INVALID, "Your sign-in has expired, please sign in again");
                return;
            }
            if (isEmpty(phone)) {
                c.fail(UserCenterModule.CODE_BAD_REQUEST, "Phone number is required");
                return;
            }
            JsonObject holder = store.find("persons", "phoneNum", phone);
            if (holder != null && holder != person) {
                c.fail(CODE_PHONE_TAKEN, "This phone number is bound to another account");
                return;
            }
            if (!store.useSmsCode(phone, SMS_BIZ_BIND_PHONE, Store.str(req, "verCode"))) {
                c.fail(UserCenterModule.CODE_BAD_SMS_CODE, "Wrong SMS code");
                return;
            }
            person.addProperty("phoneNum", phone);
            c.ok(true);
        }
    }

    // ---- records

    private JsonObject parentByPhone(String phone) {
        for (JsonObject p : store.all("persons")) {
            if (phone.equals(Store.str(p, "phoneNum")) && Store.integer(p, "identity", -1) == IDENTITY_PARENT) {
                return p;
            }
        }
        return null;
    }

    /** A new parent account for the phone; returns its personId. */
    private String newParent(String phone) {
        long max = 0;
        for (JsonObject p : store.all("persons")) {
            max = Math.max(max, parseLong(Store.str(p, "personId")));
            max = Math.max(max, parseLong(Store.str(p, "userId")));
        }
        JsonObject parent = new JsonObject();
        parent.addProperty("personId", String.valueOf(max + 1));
        parent.addProperty("userId", String.valueOf(max + 2));
        parent.addProperty("personName", phone);
        parent.addProperty("personCode", phone);
        parent.addProperty("phoneNum", phone);
        parent.addProperty("identity", IDENTITY_PARENT);
        parent.addProperty("sex", 0);
        parent.addProperty("needUpdatePassword", false);
        parent.add("children", new JsonArray());
        store.list("persons").add(parent);
        return Store.str(parent, "personId");
    }

    /** The seeded student whose student number (or account) and name are given, or null. */
    private JsonObject student(String studentNo, String studentName) {
        if (isEmpty(studentNo) || isEmpty(studentName)) {
            return null;
        }
        for (JsonObject p : store.all("persons")) {
            boolean numbered = studentNo.equals(Store.str(p, "stuRollNo")) || studentNo.equals(Store.str(p, "personCode"));
            if (Store.integer(p, "identity", -1) == IDENTITY_STUDENT && numbered
                    && studentName.equals(Store.str(p, "personName"))) {
                return p;
            }
        }
        return null;
    }

    /** Adds the child to the parent's children, or updates the relation when already bound. */
    private void bindChild(JsonObject parent, String childId, int relationType) {
        JsonElement e = parent.get("children");
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            parent.add("children", e);
        }
        for (JsonElement link : e.getAsJsonArray()) {
            if (childId.equals(Store.str(link.getAsJsonObject(), "personId"))) {
                link.getAsJsonObject().addProperty("relationType", relationType);
                return;
            }
        }
        JsonObject link = new JsonObject();
        link.addProperty("personId", childId);
        link.addProperty("relationType", relationType);
        e.getAsJsonArray().add(link);
    }

    private static JsonObject requestIdBody(JsonObject registration) {
        JsonObject body = new JsonObject();
        body.addProperty("requestId", Store.str(registration, "requestId"));
        return body;
    }

    private static int relation(String value) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return RELATION_OTHER;
        }
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
