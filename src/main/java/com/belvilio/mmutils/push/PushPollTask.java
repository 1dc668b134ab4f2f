/*
 * Fetches new push items from the server and broadcasts each one as a show-notification intent. It
 * reads an on/off flag and the last handled id from the key-value cache, then requests pushUrl
 * with device parameters and that id. It parses the reply as a JSON array and saves the highest id
 * seen back to the cache, so the next poll asks only for newer items. Every cache access opens and
 * closes its DAO inside CacheConfig.LOCK.
 */
package com.belvilio.mmutils.push;

import android.content.Intent;
import android.text.TextUtils;

import com.belvilio.mmutils.AppConfig;
import com.belvilio.mmutils.HttpDownloader;
import com.belvilio.mmutils.Logger;
import com.belvilio.mmutils.cache.CacheConfig;
import com.belvilio.mmutils.cache.KeyValueDao;

import org.json.JSONArray;
import org.json.JSONObject;

class PushPollTask implements Runnable {
    final PushService service;
    PushPollTask(PushService service) {
        this.service = service;
    }
    @Override
    public void run() {
        String open = null;
        // The lock keeps this read from interleaving with other holders of CacheConfig.LOCK that
        // open the same database.
        synchronized (CacheConfig.LOCK) {
            KeyValueDao dao = new KeyValueDao(AppConfig.getContext(), true);
            open = dao.getValue("Is_Push_Open");
            dao.close();
        }
        // A missing or empty flag counts as enabled. Any other value except "YES" in any letter
        // case, for example "no", disables polling.
        boolean isOpenPush = true;
        if (!TextUtils.isEmpty(open)) {
            if (!open.equalsIgnoreCase("YES")) {
                isOpenPush = false;
            }
        }
        if (isOpenPush) {
            Logger.info("请求推送");
            String lastRow = null;
            synchronized (CacheConfig.LOCK) {
                KeyValueDao dao = new KeyValueDao(AppConfig.getContext(), true);
                lastRow = dao.getValue("KEY_SP_Push_lastid");
                dao.close();
            }
            // With no stored id, the server is asked for items from 0.
            if (TextUtils.isEmpty(lastRow)) {
                lastRow = "0";
            }
            
            // Example with a stored id of 12:
            // pushUrl&sku=<channel>&version=<versionName>&lastid=12&deviceid=...&mac=..., with
            // each value appended unencoded.
            String url = PushConstants.pushUrl + "&sku="
                    + AppConfig.channel + "&version=" + AppConfig.versionName
                    + "&lastid=" + lastRow + "&deviceid=" + AppConfig.deviceId
                    + "&mac=" + AppConfig.macAddress;
            Logger.info("" + url);
            String result = HttpDownloader.fetchText(url);
            Logger.info("" + result);
            // lastRowId starts at the stored id and only grows, so items the server returns out of
            // order still leave the highest id.
            int lastRowId = Integer.valueOf(lastRow);
            try {
                JSONArray items = new JSONArray(result);
                if (items != null && items.length() > 0) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        if (item != null) {
                            String rowId = "";
                            if (item.isNull("id")) {
                                rowId = "";
                            } else {
                                rowId = item.getString("id");
                            }
                            String actionType = "";
                            if (item.isNull("action_type")) {
                                actionType = "";
                            } else {
                                actionType = item.getString("action_type");
                            }
                            // Items lacking an id or an action type are skipped and do not move
                            // lastRowId.
                            if (!TextUtils.isEmpty(rowId)
                                    && !TextUtils.isEmpty(actionType)) {
                                // Example: with a stored id of 5 and items 7 then 6, lastRowId
                                // becomes 7 and stays 7. The id is counted before the other fields
                                // are read, so an item whose message fails to parse still advances
                                // it.
                                int currentRowId = Integer.valueOf(rowId);
                                if (currentRowId > lastRowId) {
                                    lastRowId = currentRowId;
                                }
                                String message = "";
                                String issueID = "";
                                String title = "";
                                String json_url = "";
                                // Type "1" uses the message text directly. Type "2" carries a JSON
                                // string in message holding issueID, title and json_url, and shows
                                // the title as its text. Other types send empty fields.
                                if (actionType.equals("1")) {
                                    if (item.isNull("message")) {
                                        message = "";
                                    } else {
                                        message = item.getString("message");
                                    }
                                } else if (actionType.equals("2")) {
                                    JSONObject object = null;
                                    if (!item.isNull("message")) {
                                        object = new JSONObject(item
                                                .getString("message"));
                                    }
                                    if (object != null) {
                                        if (object.isNull("issueID")) {
                                            issueID = "";
                                        } else {
                                            issueID = object
                                                    .getString("issueID");
                                        }
                                        if (object.isNull("title")) {
                                            title = "";
                                        } else {
                                            title = object.getString("title");
                                        }
                                        if (object.isNull("json_url")) {
                                            json_url = "";
                                        } else {
                                            json_url = object
                                                    .getString("json_url");
                                        }
                                        // 此类推送以标题作为提示内容
                                        message = title;
                                    }
                                }
                                Intent intent = new Intent(
                                        PushConstants.ACTION_SHOW_NOTIFICATION);
                                intent.putExtra("id", rowId);
                                intent.putExtra("action_type", actionType);
                                intent.putExtra("message", message);
                                intent.putExtra("issueID", issueID);
                                intent.putExtra("title", title);
                                intent.putExtra("json_url", json_url);
                                boolean isSend = true;
                                // Type "2" items are broadcast only while pushMode is not
                                // MODE_ENABLED; every other type is always broadcast.
                                if (actionType.equals("2")
                                        && (PushConstants.pushMode == PushConstants.MODE_ENABLED)) {
                                    isSend = false;
                                } else {
                                    isSend = true;
                                }
                                if (isSend) {
                                    // PushService registers NotificationReceiver for this action,
                                    // which leads on to PushIntentTask and a notification.
                                    service.sendBroadcast(intent);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            // A parse error ends the loop early, but the id reached so far is still saved here. If
            // the reply is not a JSON array at all, the stored id is written back unchanged.
            synchronized (CacheConfig.LOCK) {
                // Opened writable here, unlike the read-only opens above.
                KeyValueDao dao = new KeyValueDao(AppConfig.getContext(), false);
                dao.putValue("KEY_SP_Push_lastid", "" + lastRowId);
                dao.close();
            }
        }
    }
}
