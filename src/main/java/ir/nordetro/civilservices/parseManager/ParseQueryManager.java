package ir.nordetro.civilservices.parseManager;

import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import ir.nordetro.civilservices.parsModels.BankAccount;
import ir.nordetro.civilservices.parsModels.Car;
import ir.nordetro.civilservices.parsModels.Comment;
import ir.nordetro.civilservices.parsModels.Doc;
import ir.nordetro.civilservices.parsModels.Feature;
import ir.nordetro.civilservices.parsModels.Insurance;
import ir.nordetro.civilservices.parsModels.NationalCode;
import ir.nordetro.civilservices.parsModels.Package;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's calls to its Parse server: the signed-in user's cards, the shop's lists and the cloud
 * functions of the look-ups and invite codes. Parse delivers every answer on the UI thread.
 */
public class ParseQueryManager {

    public static void getUserBankAccounts(IQueryParse<BankAccount> callback) {
        findUserObjects(BankAccount.class, callback);
    }

    public static void getUserCars(IQueryParse<Car> callback) {
        findUserObjects(Car.class, callback);
    }

    public static void getUserDocs(IQueryParse<Doc> callback) {
        findUserObjects(Doc.class, callback);
    }

    public static void getUserInsurances(IQueryParse<Insurance> callback) {
        findUserObjects(Insurance.class, callback);
    }

    public static void getUserNationalCodes(IQueryParse<NationalCode> callback) {
        findUserObjects(NationalCode.class, callback);
    }

    public static void getAllFeatures(IQueryParse<Feature> callback) {
        find(ParseQuery.getQuery(Feature.class), callback);
    }

    public static void getAllPackages(IQueryParse<Package> callback) {
        find(ParseQuery.getQuery(Package.class), callback);
    }

    public static void getAllComments(IQueryParse<Comment> callback) {
        find(ParseQuery.getQuery(Comment.class), callback);
    }

    /** Technical inspection certificate of a VIN: HashMap {value, date}. */
    public static void getResultSymfa(String vin, IFunctionParse callback) {
        call("getResultSymfa", params("vin", vin), callback);
    }

    /** Parcel tracking: HashMap {data: [{ShippedDate, DeliveryDate, LastSate}]}. */
    public static void getRahgiry(String number, IFunctionParse callback) {
        call("getRahgiry", params("number", number), callback);
    }

    /** Whether the national code's check digit is right: Boolean. */
    public static void checkNationalCode(String code, IFunctionParse callback) {
        call("checkNationalCode", params("code", code), callback);
    }

    /** Health-insurance booklet of a national code: "کد ملی اشتباه است" or HashMap {data: {result, refrenceCode, nationalId}}. */
    public static void checkTamin(String code, IFunctionParse callback) {
        call("checkTamin", params("code", code), callback);
    }

    /** The invite code of a phone number and how many have used it: HashMap {redeem, count}. */
    public static void getRedeemCode(String phone, IFunctionParse callback) {
        call("getRedeemCode", params("phone", phone), callback);
    }

    /** Counts someone else's invite code for this phone number once: "success" when it counted. */
    public static void updateRedeemCount(String code, String phone, IFunctionParse callback) {
        Map<String, Object> params = params("code", code);
        params.put("phone", phone);
        call("updateRedeemCount", params, callback);
    }

    /** The signed-in user's objects of a card class, oldest first; none without a user. */
    private static <T extends ParseObject> void findUserObjects(Class<T> type, IQueryParse<T> callback) {
        if (ParseUser.getCurrentUser() == null) {
            callback.done(new ArrayList<>());
            return;
        }
        find(ParseQuery.getQuery(type).whereEqualTo("userId", ParseUser.getCurrentUser()), callback);
    }

    private static <T extends ParseObject> void find(ParseQuery<T> query, IQueryParse<T> callback) {
        query.orderByAscending("createdAt").findInBackground((list, e) -> {
            if (e == null) {
                callback.done(list);
            } else {
                callback.error(e);
            }
        });
    }

    private static Map<String, Object> params(String name, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put(name, value);
        return params;
    }

    private static void call(String function, Map<String, Object> params, IFunctionParse callback) {
        ParseCloud.callFunctionInBackground(function, params, (Object result, ParseException e) -> {
            if (e == null) {
                callback.done(result);
            } else {
                callback.error(e);
            }
        });
    }
}
