/*
 * Handles two click actions of the Mumbai SP/DP/TP bet screen, chosen by action: action 0 turns
 * the entered motor number or ank and the amount into bet groups in the activity's betGroups, and
 * any other action posts those groups to the server. Both read and write fields of the shared
 * MumbaiSpDpTpActivity, so betGroups must be filled by action 0 before a submit can go through.
 * The submit locks the form through the activity's submitting flag and button, and
 * BetResponseCallback takes the reply.
 */
package app.betting;

import com.jaltevia.app.R;
import network.ApiClient;
import com.jaltevia.app.ui.betting.mumbai.MumbaiSpDpTpActivity;
import com.jaltevia.app.util.FormUtils;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class BetSubmitListener implements View.OnClickListener {
    public final int action;
    public final MumbaiSpDpTpActivity activity;

    public BetSubmitListener(MumbaiSpDpTpActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                String motor = FormUtils.textOf(activity.numberInput);
                String amtStr = FormUtils.textOf(activity.amountInput);
                // Checks run in a fixed order and stop at the first failure with a message,
                // leaving betGroups as it was, since it is cleared only after the amount passes.
                if (motor.isEmpty()) {
                    activity.showMessage("sp".equals(activity.motorType) || "dp".equals(activity.motorType) ? "Motor Number enter karo (4-6 digits)!" : "Motor Ank enter karo (0-9)!");
                } else if (amtStr.isEmpty()) {
                    activity.showMessage("Amount enter karo!");
                } else {
                    long amount;
                    try {
                        amount = Long.parseLong(amtStr);
                    } catch (NumberFormatException e) {
                        activity.showMessage("Amount galat hai!");
                        return;
                    }
                    if (amount <= 0) {
                        activity.showMessage("Amount 0 se zyada hona chahiye!");
                        return;
                    }
                    // A maxBid of zero or less falls back to the session's maximum; e.g. maxBid 0
                    // and a session maximum of 10000 allow minBid through 10000 inclusive.
                    long maxAmt = activity.maxBid;
                    if (maxAmt <= 0) {
                        maxAmt = activity.session.getMaxBet();
                    }
                    if (amount < activity.minBid || amount > maxAmt) {
                        activity.showMessage("Bet amount must be between " + ((char) 8377) + activity.minBid + " and " + ((char) 8377) + maxAmt);
                        return;
                    }
                    // Earlier bets are discarded here, so a later failure in the motor checks
                    // below leaves betGroups empty rather than holding the previous groups.
                    activity.betGroups.clear();
                    if ("sp".equals(activity.motorType) || "dp".equals(activity.motorType)) {
                        // SP and DP motors need 4 to 6 digits, all distinct; a motor such as 1123
                        // is rejected before any combination is built.
                        if (motor.length() < 4 || motor.length() > 6) {
                            activity.showMessage("Motor Number kam se kam 4 aur jyada se jyada 6 digits ka hona chahiye!");
                            return;
                        }
                        Set<Character> seen = new HashSet<>();
                        for (char ch : motor.toCharArray()) {
                            if (!seen.add(Character.valueOf(ch))) {
                                activity.showMessage("Motor Number mein koi digit repeat ho raha hai! Sabhi digits unique honi chahiye.");
                                return;
                            }
                        }
                        // Only triples found in the list loaded for the motor type become bets,
                        // and they all share one group and the entered amount.
                        List<String> validPool = "sp".equals(activity.motorType) ? activity.singlePannaNumbers : activity.doublePannaNumbers;
                        BetGroup group = new BetGroup("sp".equals(activity.motorType) ? "SP" : "DP", "sp".equals(activity.motorType) ? 3 : 4, "sp".equals(activity.motorType) ? "Single Panna" : "Double Panna");
                        Set<String> seenPannas = new HashSet<>();
                        char[] digits = motor.toCharArray();
                        int length = digits.length;
                        // Every triple of the entered digits, sorted with 0 moved last, that is a known panna
                        int i = 0;
                        // Indices may repeat, so a digit can appear two or three times in a
                        // triple; a 4-digit motor gives 64 triples and a 6-digit one 216 before
                        // duplicates drop out. That is how a motor of distinct digits such as 1230
                        // still yields candidates like 112, 120 or 300.
                        while (i < length) {
                            char d1 = digits[i];
                            int i2 = 0;
                            while (i2 < length) {
                                char d2 = digits[i2];
                                int i3 = 0;
                                while (i3 < length) {
                                    char d3 = digits[i3];
                                    int[] arr = new int[]{Character.getNumericValue(d1), Character.getNumericValue(d2), Character.getNumericValue(d3)};
                                    Arrays.sort(arr);
                                    // Every 0 goes last, so 0,0,1 gives 100 (a single shift gave 010).
                                    while (arr[0] == 0 && arr[1] + arr[2] > 0) {
                                        arr[0] = arr[1];
                                        arr[1] = arr[2];
                                        arr[2] = 0;
                                    }
                                    String panna = "" + arr[0] + arr[1] + arr[2];
                                    // seenPannas keeps a panna reached through another order of
                                    // digits from being added twice; e.g. 1,2,3 and 3,2,1 both
                                    // give 123.
                                    if (!seenPannas.contains(panna) && validPool.contains(panna)) {
                                        seenPannas.add(panna);
                                        group.bets.add(new Bet(panna, amount));
                                    }
                                    i3++;
                                }
                                i2++;
                            }
                            i++;
                        }
                        // A group with no matching pannas is left out, so the emptiness check
                        // below reports that no combination was found.
                        if (!group.bets.isEmpty()) {
                            activity.betGroups.add(group);
                        }
                    } else {
                        // Other motor types take a single ank digit; a non-numeric entry or one
                        // out of range such as 12 gets the same message.
                        int ank;
                        try {
                            ank = Integer.parseInt(motor);
                        } catch (NumberFormatException e) {
                            activity.showMessage("Motor Ank 0-9 hona chahiye!");
                            return;
                        }
                        if (ank < 0 || ank > 9) {
                            activity.showMessage("Motor Ank 0-9 hona chahiye!");
                            return;
                        }
                        // At least one of the three type checkboxes must be ticked, or no group
                        // could be built.
                        if (!activity.dpCheckBox.isChecked() && !activity.spCheckBox.isChecked() && !activity.tpCheckBox.isChecked()) {
                            activity.showMessage("Kam se kam ek type select karo!");
                            return;
                        }
                        // spCheckBox maps to SP and dpCheckBox to DP. Groups are always added in SP,
                        // DP, TP order.
                        if (activity.spCheckBox.isChecked()) {
                            activity.addBetGroup("SP", "Single Panna", 3, activity.singlePannaNumbers, ank, amount);
                        }
                        if (activity.dpCheckBox.isChecked()) {
                            activity.addBetGroup("DP", "Double Panna", 4, activity.doublePannaNumbers, ank, amount);
                        }
                        if (activity.tpCheckBox.isChecked()) {
                            activity.addBetGroup("TP", "Triple Panna", 5, activity.triplePannaNumbers, ank, amount);
                        }
                    }
                    // With no group built, the message names the entered ank for single-ank input;
                    // otherwise refreshBetList runs on the new groups.
                    if (activity.betGroups.isEmpty()) {
                        activity.showMessage("sp".equals(activity.motorType) || "dp".equals(activity.motorType) ? "Is number se koi valid combination nahi bana!" : FormUtils.concat("Is ank (", motor, ") se koi valid panna nahi mila!"));
                    } else {
                        activity.refreshBetList();
                    }
                }
                return;
            }
            default:
                // The submitting flag set below makes a click while a request is pending do
                // nothing.
                if (!activity.submitting) {
                    if (activity.betGroups.isEmpty()) {
                        activity.showMessage("Pehle bets create karo!");
                        return;
                    }
                    // The total comes from refreshSummary, not the inputs, so it matches
                    // betGroups at send time.
                    activity.refreshSummary();
                    // A total of zero or less stops the submit before the form is locked.
                    if (activity.totalAmount <= 0) {
                        activity.showMessage("Total amount 0 hai!");
                        return;
                    }
                    // The same Open or Close choice is sent as both bet_type and play_type.
                    String selectedBetType = activity.openRadio.isChecked() ? "Open" : "Close";
                    // These three steps lock the form before the request;
                    // BetResponseCallback.onFailure reverses them.
                    activity.submitting = true;
                    activity.submitButton.setEnabled(false);
                    activity.submitButton.setText(activity.getString(R.string.please_wait));
                    JsonObject body;
                    // For "all", every group is sent in betting_groups with its own game id, name
                    // and total; e.g. bets of 10 and 20 give that group a totalLotteriesAmount of
                    // 30, while the top-level total is activity.totalAmount from refreshSummary.
                    if ("all".equals(activity.motorType)) {
                        JsonArray groupsArr = new JsonArray();
                        for (BetGroup group2 : activity.betGroups) {
                            JsonArray bettingArr = new JsonArray();
                            long totalGroupAmt = 0;
                            for (Bet bet : group2.bets) {
                                JsonObject betObj = new JsonObject();
                                betObj.addProperty("number", bet.number);
                                betObj.addProperty("amount", Long.valueOf(bet.amount));
                                bettingArr.add(betObj);
                                totalGroupAmt += bet.amount;
                            }
                            JsonObject groupObj = new JsonObject();
                            groupObj.addProperty("mumbai_game_id", Integer.valueOf(group2.gameId));
                            groupObj.addProperty("game_name", group2.gameName);
                            groupObj.addProperty("totalLotteriesAmount", Long.valueOf(totalGroupAmt));
                            groupObj.add("mumbai_betting", bettingArr);
                            groupsArr.add(groupObj);
                        }
                        body = new JsonObject();
                        FormUtils.addMemberId(activity.session, body, "member_id");

                        body.addProperty("auth_token", activity.session.getAuthToken());
                        body.addProperty("market_id", Integer.valueOf(activity.marketId));
                        body.addProperty("market_name", activity.marketName);
                        body.addProperty("totalLotteriesAmount", Long.valueOf(activity.totalAmount));
                        body.addProperty("status", "Active");
                        body.addProperty("bet_type", selectedBetType);
                        body.addProperty("play_type", selectedBetType);
                        body.add("betting_groups", groupsArr);
                        // Callback action 0 marks this grouped request; the return keeps the
                        // single-group body below from being built as well.
                        activity.enqueueTrackedCall(ApiClient.getService().placeMumbaiSpDpTpBet(body), new BetResponseCallback(activity, 0));
                        return;
                    }
                    // Other motor types send only the first group, with its game id and name at
                    // the top level of the body; the sp and dp branch of action 0 never adds more
                    // than one group.
                    BetGroup group = activity.betGroups.get(0);
                    JsonArray arr2 = new JsonArray();
                    for (Bet bet : group.bets) {
                        JsonObject obj2 = new JsonObject();
                        obj2.addProperty("number", bet.number);
                        obj2.addProperty("amount", Long.valueOf(bet.amount));
                        arr2.add(obj2);
                    }
                    body = new JsonObject();
                    FormUtils.addMemberId(activity.session, body, "member_id");

                    body.addProperty("auth_token", activity.session.getAuthToken());
                    body.addProperty("market_id", Integer.valueOf(activity.marketId));
                    body.addProperty("market_name", activity.marketName);
                    body.addProperty("totalLotteriesAmount", Long.valueOf(activity.totalAmount));
                    body.addProperty("mumbai_game_id", Integer.valueOf(group.gameId));
                    body.addProperty("game_name", group.gameName);
                    body.addProperty("status", "Active");
                    body.addProperty("bet_type", selectedBetType);
                    body.addProperty("play_type", selectedBetType);
                    body.add("mumbai_betting", arr2);
                    // Callback action 1 marks the single-group request.
                    activity.enqueueTrackedCall(ApiClient.getService().placeMumbaiSpDpTpBet(body), new BetResponseCallback(activity, 1));
                }
                return;
        }
    }
}
