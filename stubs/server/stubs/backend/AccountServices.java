// Part of the backend stand-in: a small replacement for the app's server, which can't be had here.
// This class answers the account services: profile, bank details, earnings, wallet, weekly bonus,
// referrals, help and contact messages.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Earnings come from the orders: the margin of each item (type 2), a commission on the items that
 * referred friends order (type 1, a percentage of the price, capped per friend) and the weekly
 * bonus of a finished week whose sales reached a bonus level (type 3). An earning is 1 earned once
 * its item is delivered and the return window has passed, 3 processing while delivered inside
 * the window, 2 pending before delivery; cancelled and returned items earn nothing. A margin or
 * commission that one of the user's payouts lists (earnTypeCode and itemId) is 4, sent to the bank.
 */
final class AccountServices extends ServiceSupport {

    private static final String[] EARN_STATUS = {"", "Earned", "Pending", "Processing", "Bank transfer"};

    AccountServices(BackendServer server) {
        super(server);
    }

    // ---- profile and bank -----------------------------------------------------------------------

    /** 23: the profile; referralCode is the code the user was referred by (empty if none). */
    JsonObject profile(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return failure("Please sign in again");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("fullName", str(user, "fullName"));
        entry.addProperty("gender", num(user, "gender"));
        entry.addProperty("profilePic", image(str(user, "profilePic")));
        entry.addProperty("emailAddress", str(user, "emailAddress"));
        entry.addProperty("mobileNo", str(user, "mobileNo"));
        entry.addProperty("referralCode", str(user, "referredBy"));
        entry.addProperty("dateOfBirth", str(user, "dateOfBirth"));
        JsonObject reply = success();
        reply.add("UserProfileService", one(entry));
        return reply;
    }

    /** 24: saves the profile; a picture comes as a data URL, a referral code is applied once. */
    JsonObject saveProfile(JsonObject request) {
        JsonObject user = user(request);
        JsonObject sent = objectOf(request, "objUserProfile");
        if (user == null) {
            return failure("Please sign in again");
        }
        String email = textOf(sent, "emailAddress");
        String dob = textOf(sent, "dateOfBirth");
        int gender = intOf(sent, "gender", num(user, "gender"));
        if (textOf(sent, "fullName").isEmpty()) {
            return failure("Please enter your name");
        }
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}")) {
            return failure("Please enter a valid email address");
        }
        if (!dob.isEmpty() && !dob.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return failure("Please enter a valid date of birth");
        }
        String code = textOf(sent, "referralCode");
        if (!code.isEmpty() && !code.equalsIgnoreCase(str(user, "referredBy"))) {
            JsonObject refused = referralRefusal(user, code);
            if (refused != null) {
                return refused;
            }
            applyReferral(user, code);
        }
        String picture = textOf(sent, "profilePic");
        if (picture.startsWith("data:")) {
            String stored = server.uploads().storeDataUrl(picture);
            if (stored == null) {
                return failure("The picture could not be read");
            }
            user.addProperty("profilePic", stored);
        }
        user.addProperty("fullName", textOf(sent, "fullName"));
        user.addProperty("emailAddress", email);
        user.addProperty("dateOfBirth", dob);
        user.addProperty("gender", gender == 1 || gender == 2 ? gender : num(user, "gender"));
        return success("Your profile is saved");
    }

    /** 25: saves the bank account the earnings are paid to; the proof picture comes as a data URL. */
    JsonObject saveBank(JsonObject request) {
        JsonObject user = user(request);
        JsonObject sent = objectOf(request, "objBankDetails");
        if (user == null) {
            return failure("Please sign in again");
        }
        String ifsc = textOf(sent, "ifscCode").toUpperCase();
        if (textOf(sent, "accountName").isEmpty()) {
            return failure("Please enter the account holder's name");
        }
        if (!textOf(sent, "accountNo").matches("\\d{9,18}")) {
            return failure("Please enter a valid account number");
        }
        if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return failure("Please enter a valid IFSC code");
        }
        JsonObject bank = user.has("bank") && user.get("bank").isJsonObject() ? user.getAsJsonObject("bank") : new JsonObject();
        String proof = textOf(sent, "bankProofImg");
        if (proof.startsWith("data:")) {
            String stored = server.uploads().storeDataUrl(proof);
            if (stored == null) {
                return failure("The picture could not be read");
            }
            bank.addProperty("bankProofImg", stored);
        } else if (str(bank, "bankProofImg").isEmpty()) {
            return failure("Please add a picture of a cheque or passbook");
        }
        bank.addProperty("accountName", textOf(sent, "accountName"));
        bank.addProperty("accountNo", textOf(sent, "accountNo"));
        bank.addProperty("ifscCode", ifsc);
        user.add("bank", bank);
        return success("Your bank details are saved");
    }

    /** 26: the bank account, or an empty list when none is saved. */
    JsonObject bank(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return failure("Please sign in again");
        }
        JsonArray list = new JsonArray();
        if (user.has("bank") && user.get("bank").isJsonObject()) {
            JsonObject bank = user.getAsJsonObject("bank");
            JsonObject entry = new JsonObject();
            entry.addProperty("accountName", str(bank, "accountName"));
            entry.addProperty("accountNo", str(bank, "accountNo"));
            entry.addProperty("ifscCode", str(bank, "ifscCode"));
            entry.addProperty("bankProofImg", image(str(bank, "bankProofImg")));
            list.add(entry);
        }
        JsonObject reply = success();
        reply.add("UserBankProfileService", list);
        return reply;
    }

    // ---- earnings -------------------------------------------------------------------------------

    /** The earning status (1 earned, 2 pending, 3 processing) of an order item. */
    private int earnStatus(JsonObject item) {
        return isSettled(item) ? 1 : num(item, "statusId") == 3 ? 3 : 2;
    }

    /** Did one of the user's payouts send the earning of type typeCode on item itemId to the bank? */
    private static boolean paidOut(JsonObject user, int typeCode, int itemId) {
        for (JsonObject payout : objects(arr(user, "payouts"))) {
            for (JsonObject paid : objects(arr(payout, "earnings"))) {
                if (num(paid, "earnTypeCode") == typeCode && num(paid, "itemId") == itemId) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject earning(String orderId, int amount, String date, int typeCode, String type, int status) {
        JsonObject entry = new JsonObject();
        entry.addProperty("orderId", orderId);
        entry.addProperty("earnAmt", String.valueOf(amount));
        entry.addProperty("earnDate", date);
        entry.addProperty("paidType", status == 4 ? 1 : 0);
        entry.addProperty("earningType", type);
        entry.addProperty("earnStatusCode", status);
        entry.addProperty("earnStatus", EARN_STATUS[status]);
        entry.addProperty("earnTypeCode", typeCode);
        return entry;
    }

    private static String itemDate(JsonObject order, JsonObject item) {
        return item.has("deliveredOn") ? str(item, "deliveredOn") : str(order, "orderDate");
    }

    /** Every earning of the user, newest first. */
    private List<JsonObject> earningsOf(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : ordersOf(num(user, "userId"))) {
            for (JsonObject item : objects(arr(order, "items"))) {
                if (!isClosed(num(item, "statusId")) && num(item, "margin") > 0) {
                    list.add(earning(str(order, "orderId"), num(item, "margin"), itemDate(order, item), 2,
                            "Order margin", paidOut(user, 2, num(item, "itemId")) ? 4 : earnStatus(item)));
                }
            }
        }
        for (JsonObject friend : friends(user)) {
            for (JsonObject commission : commissions(friend)) {
                list.add(earning(str(commission, "orderId"), num(commission, "earnAmt"), str(commission, "earnDate"), 1,
                        "Referral: " + friendName(friend),
                        paidOut(user, 1, num(commission, "itemId")) ? 4 : num(commission, "status")));
            }
        }
        LocalDate thisWeek = weekStart(LocalDate.now());
        for (Map.Entry<LocalDate, List<JsonObject[]>> week : salesByWeek(user).entrySet()) {
            int bonus = bonusFor(weekSales(week.getValue()));
            if (week.getKey().isBefore(thisWeek) && bonus > 0) {
                boolean settled = week.getValue().stream().allMatch(p -> isSettled(p[1]));
                list.add(earning("", bonus, week.getKey().plusDays(6).toString(), 3, "Weekly bonus", settled ? 1 : 2));
            }
        }
        list.sort(Comparator.comparing((JsonObject e) -> str(e, "earnDate")).reversed());
        return list;
    }

    /** 36: total earned and the earnings, optionally only those with status earnStatus. */
    JsonObject earnings(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return failure("Please sign in again");
        }
        int wanted = intOf(request, "earnStatus", 0);
        int total = 0;
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject earning : earningsOf(user)) {
            if (num(earning, "earnStatusCode") == 1) {
                total += num(earning, "earnAmt");
            }
            if (wanted == 0 || num(earning, "earnStatusCode") == wanted) {
                shown.add(earning);
            }
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("amount", total);
        JsonObject reply = success();
        reply.add("TotalEarningListService", one(sum));
        reply.add("UserEarningsService", array(shown));
        return reply;
    }

    /**
     * 43: weeklyNo 0 lists the weeks with earnings; otherwise the earnings of week weeklyNo of
     * weekYear ("UserEarningsService", always present).
     */
    JsonObject weeklyEarnings(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return failure("Please sign in again");
        }
        int weekNo = intOf(request, "weeklyNo", 0);
        int weekYear = intOf(request, "weekYear", 0);
        Map<LocalDate, List<JsonObject>> weeks = new LinkedHashMap<>();
        for (JsonObject earning : earningsOf(user)) {
            weeks.computeIfAbsent(weekStart(LocalDate.parse(str(earning, "earnDate"))), k -> new ArrayList<>()).add(earning);
        }
        JsonArray weekList = new JsonArray();
        List<JsonObject> chosen = new ArrayList<>();
        for (Map.Entry<LocalDate, List<JsonObject>> week : weeks.entrySet()) {
            LocalDate start = week.getKey();
            int no = start.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
            int year = start.get(IsoFields.WEEK_BASED_YEAR);
            int amount = week.getValue().stream().mapToInt(e -> num(e, "earnAmt")).sum();
            boolean earned = week.getValue().stream().allMatch(e -> num(e, "earnStatusCode") == 1 || num(e, "earnStatusCode") == 4);
            JsonObject entry = new JsonObject();
            entry.addProperty("weeklyNo", no);
            entry.addProperty("weekYear", String.valueOf(year));
            entry.addProperty("weekStartDate", start.toString());
            entry.addProperty("weekEndDate", start.plusDays(6).toString());
            entry.addProperty("earnAmt", String.valueOf(amount));
            entry.addProperty("paidStatus", earned ? "Earned" : "Pending");
            weekList.add(entry);
            if (no == weekNo && year == weekYear) {
                chosen.addAll(week.getValue());
            }
        }
        JsonObject reply = success();
        reply.add("UserWeeklyEarningsService", weekList);
        reply.add("UserEarningsService", array(chosen));
        return reply;
    }

    // ---- weekly bonus ---------------------------------------------------------------------------

    private static LocalDate weekStart(LocalDate day) {
        return day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
    }

    /** The user's open (not cancelled or returned) order items, as {order, item}, by order week. */
    private Map<LocalDate, List<JsonObject[]>> salesByWeek(JsonObject user) {
        Map<LocalDate, List<JsonObject[]>> weeks = new java.util.TreeMap<>(Comparator.reverseOrder());
        for (JsonObject order : ordersOf(num(user, "userId"))) {
            LocalDate start = weekStart(LocalDate.parse(str(order, "orderDate")));
            for (JsonObject item : objects(arr(order, "items"))) {
                if (!isClosed(num(item, "statusId"))) {
                    weeks.computeIfAbsent(start, k -> new ArrayList<>()).add(new JsonObject[] {order, item});
                }
            }
        }
        return weeks;
    }

    private static int weekSales(List<JsonObject[]> items) {
        return items.stream().mapToInt(p -> num(p[1], "price") * num(p[1], "quantity")).sum();
    }

    /** The bonus of the highest level that the sales reach, 0 below the first. */
    private int bonusFor(int sales) {
        int bonus = 0;
        for (JsonObject level : objects(state.list("weeklyBonusLevels"))) {
            if (sales >= num(level, "targetSalesAmt")) {
                bonus = Math.max(bonus, num(level, "bonusAmt"));
            }
        }
        return bonus;
    }

    /** 42: this week's sales against the next bonus level, the levels, and the past weeks. */
    JsonObject weeklyBonus(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return failure("Please sign in again");
        }
        LocalDate start = weekStart(LocalDate.now());
        Map<LocalDate, List<JsonObject[]>> weeks = salesByWeek(user);
        int sales = weekSales(weeks.getOrDefault(start, List.of()));
        List<JsonObject> levels = objects(state.list("weeklyBonusLevels"));
        JsonObject target = levels.get(levels.size() - 1);
        for (int i = levels.size() - 1; i >= 0; i--) {
            if (sales < num(levels.get(i), "targetSalesAmt")) {
                target = levels.get(i);
            }
        }
        JsonObject current = new JsonObject();
        current.addProperty("weekStartDate", start.toString());
        current.addProperty("weekEndDate", start.plusDays(6).toString());
        current.addProperty("targetSalesAmt", num(target, "targetSalesAmt"));
        current.addProperty("totalSaleOfWeek", sales);
        current.addProperty("bonusAmt", num(target, "bonusAmt"));

        JsonArray offers = new JsonArray();
        for (int i = 0; i < levels.size(); i++) {
            JsonObject offer = new JsonObject();
            offer.addProperty("name", "Level " + (i + 1));
            offer.addProperty("target", String.valueOf(num(levels.get(i), "targetSalesAmt")));
            offer.addProperty("amount", String.valueOf(num(levels.get(i), "bonusAmt")));
            offers.add(offer);
        }
        JsonArray past = new JsonArray();
        for (Map.Entry<LocalDate, List<JsonObject[]>> week : weeks.entrySet()) {
            if (!week.getKey().isBefore(start)) {
                continue;
            }
            List<JsonObject[]> items = week.getValue();
            long orders = items.stream().map(p -> num(p[0], "orderId")).distinct().count();
            long verified = items.stream().filter(p -> isSettled(p[1])).map(p -> num(p[0], "orderId")).distinct().count();
            JsonObject entry = new JsonObject();
            entry.addProperty("weekStartDate", week.getKey().toString());
            entry.addProperty("weekEndDate", week.getKey().plusDays(6).toString());
            entry.addProperty("totalSaleAmt", weekSales(items));
            entry.addProperty("bonusAmt", bonusFor(weekSales(items)));
            entry.addProperty("totalOrders", orders);
            entry.addProperty("verifiedOrders", verified);
            entry.addProperty("pendingOrders", orders - verified);
            past.add(entry);
        }
        JsonObject reply = success();
        reply.add("UserOfferService", one(current));
        reply.add("WeeklyOfferService", offers);
        reply.add("AllWeeklyBonusService", past);
        return reply;
    }

    // ---- wallet ---------------------------------------------------------------------------------

    /** 37: the wallet balance and its entries, newest first; transactionStatus 1 credits, 2 debits. */
    JsonObject wallet(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return failure("Please sign in again");
        }
        int wanted = intOf(request, "transactionStatus", 0);
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject tx : objects(arr(user, "walletTransactions"))) {
            int mode = bool(tx, "credit") ? 1 : 2;
            if (wanted != 0 && wanted != mode) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("transactionId", str(tx, "transactionId"));
            entry.addProperty("type", str(tx, "title"));
            entry.addProperty("date", str(tx, "date"));
            entry.addProperty("amount", str(tx, "amount"));
            entry.addProperty("mode", mode);
            entry.addProperty("status", str(tx, "status").isEmpty() ? "Completed" : str(tx, "status"));
            entries.add(0, entry);
        }
        JsonObject reply = success();
        reply.addProperty("UserWalletBalance", String.valueOf(num(user, "walletBalance")));
        reply.add("UserWalletTransactionService", array(entries));
        return reply;
    }

    // ---- referrals ------------------------------------------------------------------------------

    /** The users who signed up with this user's referral code. */
    private List<JsonObject> friends(JsonObject user) {
        List<JsonObject> friends = new ArrayList<>();
        for (JsonObject other : objects(state.list("users"))) {
            if (!str(user, "referralCode").isEmpty() && str(other, "referredBy").equalsIgnoreCase(str(user, "referralCode"))) {
                friends.add(other);
            }
        }
        return friends;
    }

    private static String friendName(JsonObject friend) {
        String name = str(friend, "fullName");
        String mobile = str(friend, "mobileNo");
        return name.isEmpty() ? "xxxxxx" + mobile.substring(Math.max(0, mobile.length() - 4)) : name;
    }

    /**
     * The commission on each open item a friend ordered, oldest first: referralCommissionPercent
     * of the item's price, until referralEarnLimit is reached. Entries: orderId, itemId,
     * productName, earnAmt, earnDate, status.
     */
    private List<JsonObject> commissions(JsonObject friend) {
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> orders = ordersOf(num(friend, "userId"));
        orders.sort(Comparator.comparing(o -> str(o, "orderDate")));
        int left = setting("referralEarnLimit");
        for (JsonObject order : orders) {
            for (JsonObject item : objects(arr(order, "items"))) {
                int amount = Math.min(left, num(item, "price") * num(item, "quantity") * setting("referralCommissionPercent") / 100);
                if (isClosed(num(item, "statusId")) || amount <= 0) {
                    continue;
                }
                left -= amount;
                JsonObject variant = variant(num(item, "productVariantId"));
                JsonObject entry = new JsonObject();
                entry.addProperty("orderId", str(order, "orderId"));
                entry.addProperty("itemId", num(item, "itemId"));
                entry.addProperty("productName", variant == null ? "" : str(variant, "name"));
                entry.addProperty("earnAmt", amount);
                entry.addProperty("earnDate", itemDate(order, item));
                entry.addProperty("status", earnStatus(item));
                list.add(entry);
            }
        }
        return list;
    }

    private JsonObject friendEntry(JsonObject friend) {
        int earned = commissions(friend).stream().mapToInt(c -> num(c, "earnAmt")).sum();
        List<JsonObject> orders = ordersOf(num(friend, "userId"));
        int cost = 0;
        for (JsonObject order : orders) {
            for (JsonObject item : objects(arr(order, "items"))) {
                cost += isClosed(num(item, "statusId")) ? 0 : num(item, "price") * num(item, "quantity");
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("refUserId", num(friend, "userId"));
        entry.addProperty("refUser", friendName(friend));
        entry.addProperty("profileImg", image(str(friend, "profilePic")));
        entry.addProperty("totalRefEarn", earned);
        entry.addProperty("totalOrderByRefUser", orders.size());
        entry.addProperty("totalOrdCostByRefUser", cost);
        return entry;
    }

    /** 18: the refer-and-earn page: the user's code, the terms and the friends' totals. */
    JsonObject referAndEarn(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return failure("Please sign in again");
        }
        int earned = 0;
        int pending = 0;
        JsonArray friendList = new JsonArray();
        for (JsonObject friend : friends(user)) {
            for (JsonObject commission : commissions(friend)) {
                if (num(commission, "status") == 1) {
                    earned += num(commission, "earnAmt");
                } else {
                    pending += num(commission, "earnAmt");
                }
            }
            friendList.add(friendEntry(friend));
        }
        int percent = setting("referralCommissionPercent");
        JsonObject page = new JsonObject();
        page.addProperty("referralCode", str(user, "referralCode"));
        page.addProperty("earnUpToAmount", String.valueOf(setting("referralEarnLimit")));
        page.addProperty("firstDescLine", "Invite your friends to resell with your referral code");
        page.addProperty("secondDescLine", "Earn " + percent + "% of every order they place, up to ₹"
                + setting("referralEarnLimit") + " per friend");
        page.addProperty("termsDesc", "A friend enters your code once, in the profile. The commission is earned when "
                + "the order is delivered and its " + setting("returnDays") + " day return window has passed; "
                + "cancelled and returned orders earn nothing. Your friend gets ₹" + setting("referralBonus")
                + " in the wallet.");
        page.addProperty("termsUrl", server.baseUrl() + "/terms");
        page.addProperty("totalReferral", friendList.size());
        page.addProperty("totalEarning", earned);
        page.addProperty("pendingEarning", pending);
        JsonObject reply = success();
        reply.add("ReferAndEarnPageService", one(page));
        reply.add("refUserList", friendList);
        return reply;
    }

    /** Why the code can't be applied for the user, or null when it can. */
    private JsonObject referralRefusal(JsonObject user, String code) {
        if (code.equalsIgnoreCase(str(user, "referralCode"))) {
            return failure("You can't use your own referral code");
        }
        if (!str(user, "referredBy").isEmpty()) {
            return failure("You have already used a referral code");
        }
        for (JsonObject other : objects(state.list("users"))) {
            if (str(other, "referralCode").equalsIgnoreCase(code)) {
                return null;
            }
        }
        return failure("The referral code " + code + " is not valid");
    }

    private void applyReferral(JsonObject user, String code) {
        for (JsonObject other : objects(state.list("users"))) {
            if (str(other, "referralCode").equalsIgnoreCase(code)) {
                user.addProperty("referredBy", str(other, "referralCode"));
            }
        }
        if (setting("referralBonus") > 0) {
            walletEntry(user, setting("referralBonus"), "Referral bonus", "Completed");
        }
    }

    /** 19: the user enters a friend's referral code; the user gets the referral bonus. */
    JsonObject applyReferralCode(JsonObject request) {
        JsonObject user = user(request);
        String code = textOf(request, "referralCode");
        if (user == null) {
            return failure("Please sign in again");
        }
        if (code.isEmpty()) {
            return failure("Please enter a referral code");
        }
        JsonObject refused = referralRefusal(user, code);
        if (refused != null) {
            return refused;
        }
        applyReferral(user, code);
        return success("Referral code applied, ₹" + setting("referralBonus") + " added to your wallet");
    }

    /** 56: the referred friends; earnStatus 2 keeps those with commission still pending. */
    JsonObject referredFriends(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return failure("Please sign in again");
        }
        boolean pendingOnly = intOf(request, "earnStatus", 0) == 2;
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject friend : friends(user)) {
            if (!pendingOnly || commissions(friend).stream().anyMatch(c -> num(c, "status") != 1)) {
                entries.add(friendEntry(friend));
            }
        }
        return paged(entries, intOf(request, "pageNo", 1), 1, "refUserList");
    }

    /** 57: the commission from friend earnFrom: listType 0 one line per order, 1 one per item. */
    JsonObject friendCommissions(JsonObject request) {
        JsonObject user = user(request);
        JsonObject friend = state.user(intOf(request, "earnFrom", 0));
        if (user == null || friend == null || !friends(user).contains(friend)) {
            return failure("This user did not join with your referral code");
        }
        List<JsonObject> lines = new ArrayList<>();
        Map<String, JsonObject> byOrder = new LinkedHashMap<>();
        for (JsonObject commission : commissions(friend)) {
            JsonObject line = byOrder.get(str(commission, "orderId"));
            if (intOf(request, "listType", 0) == 1 || line == null) {
                line = new JsonObject();
                line.addProperty("orderId", str(commission, "orderId"));
                line.addProperty("productName", str(commission, "productName"));
                line.addProperty("earnAmt", str(commission, "earnAmt"));
                line.addProperty("earnDate", str(commission, "earnDate"));
                line.addProperty("earnStatus", EARN_STATUS[num(commission, "status")]);
                line.addProperty("_items", 1);
                byOrder.put(str(commission, "orderId"), line);
                lines.add(0, line);
            } else {
                line.addProperty("earnAmt", String.valueOf(num(line, "earnAmt") + num(commission, "earnAmt")));
                line.addProperty("productName", str(line, "productName").replaceAll(" and \\d+ more$", "")
                        + " and " + num(line, "_items") + " more");
                line.addProperty("_items", num(line, "_items") + 1);
                if (num(commission, "status") != 1) {
                    line.addProperty("earnStatus", EARN_STATUS[num(commission, "status")]);
                }
            }
        }
        lines.forEach(l -> l.remove("_items"));
        return paged(lines, intOf(request, "pageNo", 1), 1, "commListArr");
    }

    // ---- help -----------------------------------------------------------------------------------

    /** 32: how to reach support, and the learning topics. */
    JsonObject help(JsonObject request) {
        JsonObject help = state.section("help");
        JsonObject support = new JsonObject();
        for (String key : new String[] {"supportTime", "supportNo", "supportWpNp", "supportLine", "supportMail",
                "learnTitle", "learnSubTitle"}) {
            support.addProperty(key, str(help, key));
        }
        JsonArray topics = new JsonArray();
        for (JsonObject topic : objects(arr(help, "learningTopics"))) {
            JsonObject entry = topic.deepCopy();
            entry.addProperty("thumbnail", image(str(topic, "thumbnail")));
            topics.add(entry);
        }
        JsonObject reply = success();
        reply.add("CommonHelpService", one(support));
        reply.add("LearningTopicService", topics);
        return reply;
    }

    /** 49: keeps a message to support. */
    JsonObject contactUs(JsonObject request) {
        JsonObject user = user(request);
        String message = textOf(objectOf(request, "objContactUs"), "message");
        if (user == null) {
            return failure("Please sign in again");
        }
        if (message.isEmpty()) {
            return failure("Please write your message");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", num(user, "userId"));
        entry.addProperty("message", message);
        entry.addProperty("date", today());
        state.list("contactMessages").add(entry);
        return success("Thank you, we will get back to you soon");
    }
}
